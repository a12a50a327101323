/*
 * A RecyclerView adapter that shows live rooms as rows inflated from view_home_live_item.
 * onCreateViewHolder inflates a row, and its ViewHolder binds the child views. onBindViewHolder
 * copies title and nums into the text views and loads avatar_thumb into the background image with
 * Glide. The list is stored as given, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.bean.LiveBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class LiveRoomsAdapter extends RecyclerView.Adapter<LiveRoomsAdapter.ViewHolder> {

	private List<LiveBean.LiveRoom> list;
	private Context context;

	public LiveRoomsAdapter(List<LiveBean.LiveRoom> data, Context context) {
		this.list = data;
		this.context = context;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false keeps the row unattached. RecyclerView adds the row itself, while parent
		// still supplies its layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_live_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.live_item_nick.setText(list.get(position).title);
		holder.live_item_renqi.setText(list.get(position).nums);
		// The Glide request is tied to the adapter's context, and asBitmap loads the thumbnail as
		// a static bitmap.
		Glide.with(context).asBitmap().load(list.get(position).avatar_thumb).into(holder.live_item_bg);
	}


	@Override
	public int getItemCount() {
		// A null list would throw here, so the constructor needs a non-null list.
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.live_item_bg)
		ImageView live_item_bg;
		@BindView(R.id.live_item_nick)
		TextView live_item_nick;
		@BindView(R.id.live_item_renqi)
		TextView live_item_renqi;

		ViewHolder(View itemView) {
			super(itemView);
			// Binding in the constructor means the child views are looked up once per holder, not
			// on every bind.
			ButterKnife.bind(this, itemView);
		}
	}

}
