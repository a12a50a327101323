/*
 * Shows two lists in one sheet. On creation it posts one request for the audience and one for the
 * guards over EventBus, each carrying a getter that swaps in the list it is handed, and then
 * checks the audience tab. Each tab change builds a new UserRowAdapter over whichever list is held
 * at that moment, and shows the empty view when that list is empty. A list handed in later is seen
 * only on the next tab switch.
 */
package com.vellevik.xiaomai.liveroom.ui.audience_guard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.event_msg.GetAudienceListMsg;
import com.vellevik.xiaomai.event_msg.GetGuardListMsg;
import com.vellevik.xiaomai.liveroom.adapter.UserRowAdapter;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.me.bean.MyGuardBean;
import com.vellevik.xiaomai.myviews.HeadImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with the room's audience and its guards, as the live room last loaded them
 * (asked for with GetAudienceListMsg and GetGuardListMsg).
 */
public class AudienceAndGuardDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Both lists start empty, so a tab opened before any getter answers shows the empty view
     * instead of failing on null.
     */
    private List<UserInfo> mAudience = new ArrayList<>();
    private List<MyGuardBean> mGuards = new ArrayList<>();
    private ListView mListView;
    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_liveroom_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mListView = view.findViewById(R.id.liveroom_list);
        mEmptyView = view.findViewById(R.id.liveroom_list_empty);
        EventBus.getDefault().post(new GetAudienceListMsg(new GetAudienceListMsg.Getter() {
            @Override
            public void got(List<UserInfo> list) {
                // The field is pointed at the received list itself rather than filled from it.
                mAudience = list;
            }
        }));
        EventBus.getDefault().post(new GetGuardListMsg(new GetGuardListMsg.Getter() {
            @Override
            public void got(List<MyGuardBean> list) {
                mGuards = list;
            }
        }));
        RadioGroup tabs = view.findViewById(R.id.liveroom_list_tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setOnCheckedChangeListener(this);
        // Checking the tab fires onCheckedChanged, so the audience is drawn only after both
        // requests are posted, and a list handed back while posting is already in place.
        tabs.check(R.id.liveroom_list_tab_audience);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.liveroom_list_tab_audience) {
            mEmptyView.setVisibility(mAudience.isEmpty() ? View.VISIBLE : View.GONE);
            mListView.setAdapter(new UserRowAdapter<UserInfo>(mAudience) {
                @Override
                protected void bind(int position, UserInfo user, HeadImageView head, TextView name, TextView info, TextView rank,
                                    Button button) {
                    head.loadAvatar(user.avatar);
                    name.setText(user.user_nicename);
                    // For example, an id of 1024 and a level of 3 read as "ID:1024  VIP3".
                    info.setText(String.format("ID:%s  VIP%d", user.id, user.level));
                }
            });
        } else {
            // Any checked id other than the audience tab counts as the guard tab.
            mEmptyView.setVisibility(mGuards.isEmpty() ? View.VISIBLE : View.GONE);
            mListView.setAdapter(new UserRowAdapter<MyGuardBean>(mGuards) {
                @Override
                protected void bind(int position, MyGuardBean guard, HeadImageView head, TextView name, TextView info, TextView rank,
                                    Button button) {
                    // A guard's avatar and nickname come from its nested userinfo, while the info
                    // line shows the guard's own name.
                    head.loadAvatar(guard.userinfo.avatar);
                    name.setText(guard.userinfo.user_nicename);
                    info.setText(guard.name);
                }
            });
        }
    }
}
