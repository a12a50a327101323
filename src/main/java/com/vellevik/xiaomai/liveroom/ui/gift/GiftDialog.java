/*
 * Shows a bottom-anchored dialog where the viewer picks a gift from a horizontally paged list and
 * sends it to the current stream. When the activity is created it requests the gift list and the
 * coin balance, fills the list shared with GiftRecyclerViewAdapter, and keeps the gift the adapter
 * reports in mSelectedGift. The send button posts that gift with a count of one, using the stream
 * and room ids from mGiftInterface. It then updates the balance text and passes the gift back to
 * mGiftInterface. The charge button opens ChargeActivity, and the GuideView dots follow the page
 * the adapter reports as attached.
 */
package com.vellevik.xiaomai.liveroom.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;
import com.vellevik.xiaomai.liveroom.bean.gift.SendGiftResult;
import com.vellevik.xiaomai.liveroom.roomutil.http.GiftManager;
import com.vellevik.xiaomai.liveroom.ui.gift.utils.GiftInterf;
import com.vellevik.xiaomai.main.me.activitys.money.ChargeActivity;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;
import com.vellevik.xiaomai.main.me.http.MoneyManager;
import com.vellevik.xiaomai.main.video.MyLayoutManager;
import com.vellevik.xiaomai.myviews.GuideView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftDialog extends BaseDialogFragment implements GiftRecyclerViewAdapter.onGiftSelectedListener
{
    //礼物
   public static HashMap<String,Integer> giftmap = new HashMap<String,Integer>(){
        {
            put("54", R.drawable.gift_lspc);
            put("53", R.drawable.gift_srkl);
            put("52", R.drawable.gift_hj);
            put("51", R.drawable.gift_hc);
            put("50", R.drawable.gift_hdc);
            put("49", R.drawable.gift_gz);
            put("48", R.drawable.gift_lwdp);
            put("46", R.drawable.gift_jy);
            put("45", R.drawable.gift_lyp);
            put("44", R.drawable.gift_bx);
            put("43", R.drawable.gift_520);
            put("42", R.drawable.gift_zj);
            put("22", R.drawable.gift_lw);
            put("21", R.drawable.gift_djs);
            put("19", R.drawable.gift_ngc);
            put("9", R.drawable.gift_pc);
        }
    };

  private static final String TAG = GiftDialog.class.getSimpleName();

  /**
   * The same list instance is handed to the adapter, so the gift-list callback must change it in
   * place with clear and addAll; assigning a new list would leave the adapter paging the old one.
   */
  private List<GiftBean> mGiftList = new ArrayList<>();
  @BindView(R.id.gift_recycler_view) RecyclerView gift_recycler_view;
  @BindView(R.id.guideview_gift) GuideView guideview_gift;
  @BindView(R.id.coin_count) TextView mCoin_count;

  /**
   * Supplies the stream and room ids for sending and receives onGiftSent; it comes from the
   * constructor or, when the no-argument constructor was used, from the hosting activity.
   */
  private GiftInterf.GiftInterface mGiftInterface;
  GiftManager giftManager = new GiftManager();

  public GiftDialog(GiftInterf.GiftInterface gift){
    this.mGiftInterface = gift;
  }

  /**
   * Used when the system re-creates the dialog; the room is then taken from the activity.
   */
  public GiftDialog(){
  }

  @Override
  protected boolean isCanceledOnTouchOutside()
  {
    return true;
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.view_gift_dialog;
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The activity cast throws ClassCastException if the host does not implement
    // GiftInterf.GiftInterface.
    if (mGiftInterface == null) mGiftInterface = (GiftInterf.GiftInterface) getActivity();

    //设置布局
    MyLayoutManager linearLayoutManager = new MyLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    gift_recycler_view.setLayoutManager(linearLayoutManager);

    //设置适配器
    GiftRecyclerViewAdapter adapter = new GiftRecyclerViewAdapter(mGiftList,getContext());
    gift_recycler_view.setAdapter(adapter);
    adapter.setGiftSelectedListener(this);
    // The adapter passes the attached holder's pos, which is -1 until that holder has been bound,
    // so such calls are skipped.
    adapter.setOnPageChangeListener(new GiftRecyclerViewAdapter.MyPageChangedListener() {
      @Override
      public void onChange(int position) {
        if(position<0)return;
        guideview_gift.check(position);
      }
    });

    //请求数据
    giftManager.GetGiftList(new ResultCallBack<List<GiftBean>>() {
      @Override
      public void onSuccess(List<GiftBean> data) {

        mGiftList.clear();
        mGiftList.addAll(data);
        gift_recycler_view.getAdapter().notifyDataSetChanged();

        //初始化点
        guideview_gift.init(gift_recycler_view.getAdapter().getItemCount());
        mSelectedGift = null;
      }
    });


    //请求余额
    MoneyManager moneyManager = new MoneyManager();
    moneyManager.getGetBalance(new ResultCallBack<MoneyBean>() {
      @Override
      public void onSuccess(MoneyBean data) {
        // mCoin_count is nulled once the view bindings are cleared, so a response arriving after
        // the dialog is gone skips the update.
        if(mCoin_count == null)return;
        mCoin_count.setText(String.format("余额:%s",data.coin));
      }
    });

  }

  @Override
  public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params)
  {
    // Anchors the dialog to the bottom edge at full width, with its height following the content.
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    return params;
  }

  @OnClick({R.id.send_gift,R.id.gift_charge})
  public void sendGift(View view){

    // Returns early when AntiShakeUtils reports the click as invalid, given a 600 ms window.
    if(AntiShakeUtils.isInvalidClick(view,600))return;

    if(view.getId()==R.id.send_gift){

      if(mSelectedGift == null){
        showToast("选择要赠送的礼物");
        return;
      }

      //发送礼物
      final GiftBean gift = mSelectedGift;
      // The quantity 1 here matches the count passed to onGiftSent below.
      giftManager.SendGift(mGiftInterface.getStream4Gift(), mGiftInterface.getRoomId4Gift(), gift.id, 1, new ResultCallBack<SendGiftResult>() {
        @Override
        public void onSuccess(SendGiftResult data) {
          mCoin_count.setText(String.format("余额:%s",data.coin));
          showToast( "赠送 成功,剩余" + data.coin + "钻石");
          mGiftInterface.onGiftSent(gift,1);
        }
      });

    }else if(view.getId()==R.id.gift_charge){
      ChargeActivity.start(getContext(),0);
    }

  }

  /**
   * Null means nothing is chosen; the adapter sets it on a tap and clears it whenever a page
   * attaches, so the user must tap a gift on the visible page before sending.
   */
  private GiftBean mSelectedGift = null;
  @Override
  public void onGiftSelected(GiftBean gift) {
    mSelectedGift = gift;
  }

  @Override
  public void beforeUnbind() {
    // Runs giftManager.dis() before the view bindings are cleared.
    giftManager.dis();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void showToast(String s){ Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();}
}
