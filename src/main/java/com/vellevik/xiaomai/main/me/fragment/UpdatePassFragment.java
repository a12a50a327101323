/*
 * Sends a password change from three text fields (old, new and repeated new password) through a
 * confirm button, with a back button that defers to the activity. OK runs the local check in valid
 * and, only if it passes, sends all three values to SafeManager.UpdatePass. On success it clears
 * the fields, and either way it shows a toast with the returned message. The view is bound in
 * onCreateView, and onDestroyView calls safeManager.dis() and then unbinds.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.TFragment;
import com.vellevik.xiaomai.login.ValidResult;
import com.vellevik.xiaomai.main.me.http.SafeManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

public class UpdatePassFragment extends TFragment {
    @BindView(R.id.update_old_password)
    EditText old_password;
    @BindView(R.id.update_password)
    EditText update_password;
    @BindView(R.id.update_password2)
    EditText update_password2;

    private Unbinder unbinder;
    private SafeManager safeManager = new SafeManager();

    public UpdatePassFragment() {
        // The container id is fixed at construction through TFragment.setContainerId, and
        // UpdatePhoneFragment uses the same id.
        setContainerId(R.id.password_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_updatepassword, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        getActivity().onBackPressed();
    }


    /**
     * Only the new and repeated fields are checked here. flag is only ever set to false, so a pass
     * depends on ValidResult's starting state. The mismatch check runs second and overwrites the
     * message: a new value of "abc" with a repeat of "abd" fails both checks, and the mismatch
     * message is the one shown.
     */
    private ValidResult valid() {
        ValidResult validResult = new ValidResult();
        if (update_password.length() < 6) {
            validResult.flag = false;
            validResult.message = "密码太简单";
        }

        if (!update_password.getText().toString()
                .equals(update_password2.getText().toString())) {
            validResult.flag = false;
            validResult.message = "密码不一致";
        }

        return validResult;
    }

    @OnClick(R.id.update_ok)
    public void OK(View view){
        if(AntiShakeUtils.isInvalidClick(view))return;
        ValidResult validResult = valid();
        if (validResult.flag) {
            ResultCallBack<String> callBack = new ResultCallBack<String>() {
                @Override
                public void onSuccess(String result) {

                    // All three fields are emptied on success, so a second tap on OK fails the
                    // local length check until the user types again.
                    old_password.setText("");
                    update_password.setText("");
                    update_password2.setText("");
                    showToast(result);
                }

                @Override
                public void onFail(int code, String error) {
                    showToast(error);
                }
            };
            // The repeated value is sent along with the new one, even though valid has already
            // compared them.
            safeManager.UpdatePass(old_password.getText().toString(),
                    update_password.getText().toString(),
                    update_password2.getText().toString(),callBack);
        } else {
            showToast(validResult.message);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // safeManager.dis() runs before unbind nulls the EditText fields that the callbacks write
        // to.
        safeManager.dis();
        unbinder.unbind();
    }
}
