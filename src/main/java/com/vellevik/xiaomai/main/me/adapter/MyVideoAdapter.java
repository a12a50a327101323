/*
 * Shows video thumbnails through a plain BaseAdapter, capped at four. setDataSource copies the
 * videos into the adapter's own list and redraws. getView reuses a row view when one is passed in
 * and uses Glide to load the video's thumb into its image.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends BaseAdapter {
    Context context;
    List<VideoBean> list = new ArrayList<VideoBean>();

    public MyVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given videos are copied, not kept, so passing an empty list empties the grid.
     */
    public void setDataSource(List<VideoBean> data) {
        this.list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    // shows at most 4 videos
    @Override
    public int getCount() {
        // With 7 videos, only positions 0 to 3 are requested, so getItem and getView never reach
        // the other three.
        return list.size() > 4 ? 4 : list.size();
    }

    @Override
    public VideoBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no old view is given; otherwise the old row is reused
        // and its image is loaded again below.
        if (view == null) {
            view = View.inflate(context, R.layout.view_myvideo_item, null);
        }

        ImageView img = view.findViewById(R.id.myvideo_img);
        // asBitmap makes Glide decode the thumbnail as a single still image, and the load is tied
        // to the adapter's context.
        Glide.with(context).asBitmap().load(getItem(i).thumb).into(img);

        return view;
    }
}
