/*
 * Pages the gift list across a horizontal RecyclerView, where each item is a GridView that shows
 * up to eight gifts through GiftAdapter. Each GridView carries its page index as a tag, so the
 * shared radio click listener can turn a cell position into an index in the full list and report
 * that gift to onGiftSelectedListener. Whenever a page attaches, the page listener gets that
 * page's index and the selection is reset to null. The list is held by reference, so the owner
 * changes it and then calls notifyDataSetChanged.
 */
package com.vellevik.xiaomai.liveroom.ui.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.adapter.GiftAdapter;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;
import com.vellevik.xiaomai.myviews.MyRadioGroupClickListener;

import java.util.List;

public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.ViewHolder>
{

    private static final String TAG = "GiftRecyclerViewAdapter";
    /**
     * Used for the page count, the slice each page shows and the mapping of clicks back to the
     * list, so all three stay consistent with one value.
     */
    private static final int PAGE_ITEM_COUNT = 8;//每页的个数
    private List<GiftBean> list;
    private Context context;

    private MyPageChangedListener myPageChangeListener;//页面滑动监听对象
    public void setOnPageChangeListener(MyPageChangedListener listener){
      this.myPageChangeListener = listener;
    }


    private onGiftSelectedListener mGiftSelectedListener;
    public void setGiftSelectedListener(onGiftSelectedListener listener){
        this.mGiftSelectedListener = listener;
    }


    public GiftRecyclerViewAdapter(List<GiftBean> list, Context context)
    {

        this.list = list;
        this.context = context;
    }

    @Override
    public GiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gift_recyclerview_item, parent, false);
        return new GiftRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // holder.pos is -1 for a holder not yet bound; the null selection drops any gift chosen on
        // another page.
        if(myPageChangeListener!=null)
          myPageChangeListener.onChange(holder.pos);
        if(mGiftSelectedListener!=null)
          mGiftSelectedListener.onGiftSelected(null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // For example, with 17 gifts, page 2 gives endpos 24, which is clamped to 17, so the page
        // shows subList(16, 17), a single gift.
        int endpos = ((position+1) * PAGE_ITEM_COUNT);

        if(endpos > list.size() )endpos = list.size();
        //设置适配器
        holder.mGiftView.setAdapter(new GiftAdapter(list.subList(position*PAGE_ITEM_COUNT,endpos),context));
        // The page index stored here is read back by the click listener to find the gift's place
        // in the full list.
        holder.mGiftView.setTag(R.id.gift_gridview_page_position,position);
        holder.mGiftView.setOnItemClickListener(myRadioGroupClickListener);
        holder.pos = position;

    }

    //单选点击事件
    MyRadioGroupClickListener myRadioGroupClickListener = new MyRadioGroupClickListener() {
        @Override
        public void RadioBtnClick(AdapterView<?> parent, View view, int position, long id) {

            //获取当前的index
            int index = (int) parent.getTag(R.id.gift_gridview_page_position);

            // For example, cell 3 on page 1 maps to list index 1 * 8 + 3 = 11.
            GiftBean gift = list.get( index * PAGE_ITEM_COUNT + position );

            if(mGiftSelectedListener == null)return;
            mGiftSelectedListener.onGiftSelected(gift);
        }

        @Override
        public int getRadioBtnId() {

            return R.id.gift_item_radio_btn;
        }

    };

    @Override
    public int getItemCount()
    {
        // Rounds up to whole pages: 16 gifts give 15 / 8 + 1 = 2 pages, 17 give 3 pages, and an
        // empty list gives 0.
        return list.isEmpty()?0:(list.size()-1)/PAGE_ITEM_COUNT+1;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {


        @BindView(R.id.gift_view) GridView mGiftView;
        /**
         * Page index of the last bind; it stays -1 until onBindViewHolder runs.
         */
        public int pos = -1;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
            // Keeps the holder out of RecyclerView's reuse pool, so a holder is not re-bound to a
            // different page.
            setIsRecyclable(false);
        }

    }

    /**
     * 页面切换监听
     */
    public interface MyPageChangedListener{

       public void  onChange(int position);
    }

  public interface onGiftSelectedListener{

    void onGiftSelected(GiftBean gift);

  }
}
