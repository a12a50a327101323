package com.vellevik.xiaomai.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.event_msg.ApplyPkMsg;
import com.vellevik.xiaomai.liveroom.bean.pk.PkListMember;
import com.vellevik.xiaomai.myviews.HeadImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors open for PK; a row's button asks that anchor for a PK (ApplyPkMsg, taken by MyPkDialog).
 */
public class PkListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PkListMember> list = new ArrayList<>();

    public PkListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<PkListMember> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PkListMember getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_liveroom_user, parent, false);
        final PkListMember member = getItem(position);
        ((HeadImageView) view.findViewById(R.id.item_user_head)).loadAvatar(member.userinfo.avatar);
        ((TextView) view.findViewById(R.id.item_user_name)).setText(member.userinfo.user_nicename);
        ((TextView) view.findViewById(R.id.item_user_info)).setText("ID:" + member.uid);
        Button pk = (Button) view.findViewById(R.id.item_user_btn);
        pk.setVisibility(View.VISIBLE);
        pk.setText("PK");
        pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ApplyPkMsg(member.uid));
            }
        });
        return view;
    }
}
