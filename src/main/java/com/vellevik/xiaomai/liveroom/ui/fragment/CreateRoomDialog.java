/*
 * Collects a title and an optional password, then hands a CreateRoomParam to the host activity's
 * doCreateRoom. The start button creates the room, while the cancel button or the back key reports
 * onCreateCancel(0). The host activity must implement LiveRoomActivityInterface, because it is
 * cast without a check.
 */
package com.vellevik.xiaomai.liveroom.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.CreateRoomParam;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivityInterface;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.utils.MyUser;

/**
 * The anchor's form before going live: a title and an optional password. The room shows the
 * anchor's avatar, so title, avatar and thumb are never null (the server call takes no nulls).
 */
public class CreateRoomDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText mTitle;
    private EditText mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_room;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touching outside does not close the sheet, so it ends only through a button or the back
        // key.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mTitle = view.findViewById(R.id.create_room_title);
        mPassword = view.findViewById(R.id.create_room_password);
        view.findViewById(R.id.create_room_start).setOnClickListener(this);
        view.findViewById(R.id.create_room_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LiveRoomActivityInterface room = (LiveRoomActivityInterface) getActivity();
        dismiss();
        // Every click other than start, which here means cancel, reports onCreateCancel(0) and
        // sends nothing.
        if (v.getId() != R.id.create_room_start) {
            room.onCreateCancel(0);
            return;
        }
        UserInfo me = MyUser.getUserInfo();
        CreateRoomParam param = new CreateRoomParam();
        String title = mTitle.getText().toString().trim();
        // A blank or all-space title falls back to the nickname, so a user named Mai gets
        // "Mai的直播间".
        param.roomTitle = title.isEmpty() ? me.user_nicename + "的直播间" : title;
        // The password is trimmed and may be an empty string, never null.
        param.roomPassword = mPassword.getText().toString().trim();
        param.roomAvatar = me.avatar == null ? "" : me.avatar;
        // A null or empty thumb reuses the avatar value, which is itself "" when the user has no
        // avatar.
        param.roomThumb = TextUtils.isEmpty(me.avatar_thumb) ? param.roomAvatar : me.avatar_thumb;
        room.doCreateRoom(param);
    }

    /** The back key gives up, like the cancel button. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((LiveRoomActivityInterface) getActivity()).onCreateCancel(0);
    }
}
