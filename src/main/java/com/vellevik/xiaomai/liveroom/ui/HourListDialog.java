/*
 * Bottom sheet listing a given ranking of users. It sets the title, shows the empty view when the
 * list is empty, and fills the list through an inline UserRowAdapter. Each row shows the rank by
 * position, the avatar, the nickname, and a line with the VIP level and the hour's total.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.liveroom.adapter.UserRowAdapter;
import com.vellevik.xiaomai.main.paiming.bean.User;
import com.vellevik.xiaomai.myviews.HeadImageView;

import java.util.List;

/**
 * Bottom sheet with the hour ranking of anchors (Home.GetLiveList type 1), in the server's order.
 */
public class HourListDialog extends BaseDialogFragment {
    /**
     * Kept by reference. It is null only after re-creation, which closes the dialog.
     */
    private final List<User> mUserList;

    public HourListDialog(List<User> userList) {
        this.mUserList = userList;
    }

    /**
     * Used when the system re-creates the dialog; the ranking is not kept, so it closes.
     */
    public HourListDialog() {
        this(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_liveroom_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null list means the no-argument constructor built this dialog. Dismissing here keeps
        // an adapter from being bound to null.
        if (mUserList == null) {
            dismiss();
            return;
        }
        View view = getView();
        TextView title = view.findViewById(R.id.liveroom_list_title);
        title.setText("小时榜");
        title.setVisibility(View.VISIBLE);
        view.findViewById(R.id.liveroom_list_empty).setVisibility(mUserList.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) view.findViewById(R.id.liveroom_list)).setAdapter(new UserRowAdapter<User>(mUserList) {
            @Override
            protected void bind(int position, User user, HeadImageView head, TextView name, TextView info, TextView rank,
                                Button button) {
                // Set visible on every row, so a recycled row never stays hidden.
                rank.setVisibility(View.VISIBLE);
                // Rank is the position plus one, so the first user in the list reads "1".
                rank.setText(String.valueOf(position + 1));
                head.loadAvatar(user.avatar);
                name.setText(user.user_nicename);
                // Example: level 3 and total 1500 give "VIP3  本小时 1500". level is formatted with
                // %d, so it must be an integer type.
                info.setText(String.format("VIP%d  本小时 %s", user.level, user.total));
            }
        });
    }
}
