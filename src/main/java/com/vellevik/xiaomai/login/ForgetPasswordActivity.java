/*
 * Runs a password-reset screen. The code button checks that the phone field has 11 characters and
 * calls LoginManager.getForgetCode. On success it starts a countdown whose listener callbacks
 * disable the button, show the remaining time and then re-enable it. The confirm button runs
 * valid() over all four fields, and only if that passes does it show a waiting dialog and call
 * userFindPass. Views are bound in onCreate, and onDestroy cancels the timer and unbinds them.
 */
package com.vellevik.xiaomai.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.TipsDlg;
import com.vellevik.xiaomai.login.http.LoginManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.MyCountDownTimer;

/*
* forget 忘记密码
* */
public class ForgetPasswordActivity extends AppCompatActivity implements MyCountDownTimer.Listener {
    private static final String TAG = "ForgetPasswordActivity";
    Unbinder unbinder;
    @BindView(R.id.forget_phone)
    public EditText phone;
    @BindView(R.id.forget_code)
    public EditText forget_code;
    @BindView(R.id.forget_pass)
    public EditText forget_pass;
    @BindView(R.id.forget_pass2)
    public EditText forget_pass2;
    @BindView(R.id.forget_ok)
    public Button forget_ok;
    @BindView(R.id.forget_getcode)
    public TextView forget_getcode;
    LoginManager loginManager = new LoginManager();
    /**
     * One timer per screen; countdown() cancels it before each restart instead of creating
     * another.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60);

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.forget_getcode)
    public void getCode(View view) {
        // Clicks that AntiShakeUtils rejects are dropped before any check or network call.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // Only the character count is checked: a 10-character entry stops here with a toast and
        // sends no request.
        if (phone.getText().toString().length() != 11) {
            showToast("输入手机号");
            return;
        }
        getCode();

    }

    private void getCode() {

        loginManager.getForgetCode(phone.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String successMessage) {
                // The countdown starts only after the server accepts the request, so a failed
                // request does not disable the button.
                countdown();
                showToast(successMessage);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                showToast(errorMessage);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        unbinder = ButterKnife.bind(this);

    }

    void countdown() {
        timer.cancel();
        timer._start(this);
    }

    /**
     * Every check runs without stopping, so message holds the text of the last failing check. For
     * example, with a 10-digit phone and mismatched passwords, only the mismatch message is shown.
     * flag stays true only if all five checks pass, and the code must be at least 6 characters.
     */
    ValidResult valid() {
        ValidResult result = new ValidResult();
        if (phone.length() != 11) {
            result.flag = false;
            result.message = "手机号码不正确";
        }
        if (forget_code.length() < 6) {
            result.flag = false;
            result.message = "验证码不正确";
        }
        if (forget_pass.length() == 0) {
            result.flag = false;
            result.message = "密码不能为空";
        }
        if (forget_pass2.length() == 0) {
            result.flag = false;
            result.message = "密码不能为空";
        }
        // Two empty passwords compare equal here, so that case is caught only by the emptiness
        // checks above.
        if (!forget_pass.getText().toString().equals(forget_pass2.getText().toString())) {
            result.flag = false;
            result.message = "两次输入的密码不一致";
        }
        return result;
    }

    @OnClick(R.id.forget_ok)
    public void onCLick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        ValidResult result = valid();
        if (result.flag) {
            // Both branches hide the waiting dialog shown below, whichever way the request ends.
            ResultCallBack callback = new ResultCallBack<String>() {
                @Override
                public void onSuccess(String successMessage) {
                    showToast(successMessage);
                    TipsDlg.hideWaitingDialog();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    showToast(errorMessage);
                    TipsDlg.hideWaitingDialog();
                }
            };

            TipsDlg.showWaitingDialog(this, "请稍等...");
            // Sends phone, new password and code in that order; forget_pass2 is used only for the
            // match check.
            loginManager.userFindPass(phone.getText().toString(), forget_pass.getText().toString(), forget_code.getText().toString(), callback);

        } else {
            showToast(result.message);
        }

    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbind keeps OnTick and OnFinish from touching forget_getcode after
        // unbind sets it to null.
        timer.cancel();
        loginManager.dis();
        unbinder.unbind();
    }

    @Override
    public void OnTick(long time) {
        forget_getcode.setText("剩余" + time + " 秒");
    }

    @Override
    public void OnFinish() {
        forget_getcode.setEnabled(true);
        forget_getcode.setText("获取验证码");
    }

    @Override
    public void OnBegin() {
        // Disabled for the whole countdown, so no new code can be requested until OnFinish.
        forget_getcode.setEnabled(false);
    }
}
