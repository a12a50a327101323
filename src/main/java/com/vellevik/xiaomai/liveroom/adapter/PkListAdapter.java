/*
 * Lists the anchors open for PK in the shared user row, with avatar, nickname, "ID:" plus uid, and
 * a PK button. Rows fill through the base adapter's getView, and a button click posts ApplyPkMsg
 * with that row's uid on the default EventBus.
 */
package com.vellevik.xiaomai.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.xiaomai.event_msg.ApplyPkMsg;
import com.vellevik.xiaomai.liveroom.bean.pk.PkListMember;
import com.vellevik.xiaomai.myviews.HeadImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The anchors open for PK; a row's button asks that anchor for a PK (ApplyPkMsg, taken by MyPkDialog).
 */
public class PkListAdapter extends UserRowAdapter<PkListMember> {

    public PkListAdapter(Context context) {
        // The list starts empty, so getCount is 0 and no rows show until setDataSource hands in a
        // list.
        super(new ArrayList<PkListMember>());
    }

    @Override
    protected void bind(int position, final PkListMember member, HeadImageView head, TextView name, TextView info,
                        TextView rank, Button pk) {
        head.loadAvatar(member.userinfo.avatar);
        name.setText(member.userinfo.user_nicename);
        info.setText("ID:" + member.uid);
        // Rows are recycled and the button is hidden unless a bind shows it, so every bind sets it
        // visible again.
        pk.setVisibility(View.VISIBLE);
        pk.setText("PK");
        // A new listener on each bind captures this row's member, so a recycled button posts the
        // uid of the member it now shows, not an earlier row's.
        pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ApplyPkMsg(member.uid));
            }
        });
    }
}
