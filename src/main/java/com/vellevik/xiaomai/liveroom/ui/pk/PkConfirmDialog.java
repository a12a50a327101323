/*
 * Centered confirmation dialog for a PK. It shows the other user's avatar, ID, VIP level, nickname
 * and sex, lets the user pick a duration from a RadioGroup, and hands that duration to a
 * PkConfirmCallback. The caller supplies the callback and uid through setParams. onActivityCreated
 * then runs initViews, which preselects the first duration and asks UserManager.GetMultiInfo for
 * the user's details. Tapping outside is set not to cancel, and both pk_exit and pk_ok dismiss the
 * dialog.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.UserSex;

import java.util.List;

public class PkConfirmDialog extends BaseDialogFragment {

    private static final String TAG = "PkConfirmDialog";
    @BindView(R.id.pk_confirm_time)
    RadioGroup radioGroup_pkTime;
    @BindView(R.id.pk_header)
    HeadImageView pk_header;
    @BindView(R.id.pk_id)
    TextView pk_id;
    @BindView(R.id.pk_nick)
    TextView pk_nick;
    @BindView(R.id.pk_sex)
    ImageView pk_sex;
    @BindView(R.id.pk_level)
    TextView pk_level;
    /**
     * Fetches the user details in initViews; beforeUnbind calls its dis().
     */
    UserManager userManager = new UserManager();
    private PkConfirmCallback callback;
    private String uid;

    /**
     * Must be called before the dialog is shown. initViews reads uid, and pkOk calls callback.
     */
    public void setParams(PkConfirmCallback callback, String uid) {
        this.callback = callback;
        this.uid = uid;
    }

    @OnClick(R.id.pk_exit)
    public void cLoseDlg(View v) {
        // Taps rejected by AntiShakeUtils.isInvalidClick leave the dialog open.
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        dismiss();
    }

    @OnClick(R.id.pk_ok)
    public void pkOk(View v) {
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        // initViews checks the first button, so a checked button exists when pk_ok is tapped.
        RadioButton rb = radioGroup_pkTime.findViewById(radioGroup_pkTime.getCheckedRadioButtonId());
        // Each time button's tag must be an integer string, and that integer is the pkTime passed
        // on. For example, tag "5" gives 5.
        // Re-created by the system, the dialog has no callback and just closes.
        if (callback != null) callback.confirmOk(Integer.valueOf(rb.getTag().toString()));
        dismiss();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The first child of the group must be a RadioButton; it becomes the default duration.
        RadioButton rb = (RadioButton) radioGroup_pkTime.getChildAt(0);
        rb.setChecked(true);
        // Without a uid (re-created by the system) there is no one to show.
        if (TextUtils.isEmpty(uid)) return;
        userManager.GetMultiInfo(uid, new ResultCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                // The result must hold at least one entry, and only the first is shown.
                UserInfo user = data.get(0);
                pk_header.loadAvatar(user.avatar);
                // An id of 1024 shows as "ID:1024", and a level of 3 shows as "VIP3" on the next
                // line.
                pk_id.setText(String.format("ID:%s", user.id));
                pk_level.setText(String.format("VIP%s", user.level));
                pk_nick.setText(user.user_nicename);
                UserSex.setSexImg(user.sex, pk_sex);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pk_confirm;
    }

    @Override
    public void beforeUnbind() {
        // BaseDialogFragment hook that calls userManager.dis(), the same cleanup step the
        // fragments take with their PkManager.
        userManager.dis();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Both dimensions wrap the content, so the dialog floats in the middle of the window.
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * confirmOk receives the duration read from the checked button's tag.
     */
    public interface PkConfirmCallback {
        void confirmOk(int pkTime);
    }
}
