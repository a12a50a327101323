package com.vellevik.xiaomai.common.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of {@link com.vellevik.xiaomai.common.adapter.MBaseAdapter}: binds the subclass's
 * views with ButterKnife and knows the row it shows.
 */
public class BaseViewHolder {

    public int position;

    public BaseViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public interface ItemClickListener {
        void OnClick(int position, View view);
    }
}
