/*
 * Lets the user bind a mobile number: they first request a verification code for an 11-character
 * number, then submit the number, the code and a password. A code request goes through
 * SafeManager.GetBindCode, and only a successful reply starts the countdown; its callbacks disable
 * the code button, show the remaining seconds, and re-enable it in OnFinish. A submission is
 * checked locally by valid() before SafeManager.BindMobile is called, and a successful bind logs
 * the user out one second later. The SafeManager, the timer and the view bindings are all released
 * in onDestroyView.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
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
import com.vellevik.xiaomai.utils.MyCountDownTimer;
import com.vellevik.xiaomai.utils.MyUser;

/**
 * Acts as its own countdown listener, so the timer's OnBegin, OnTick and OnFinish calls write
 * straight into the code button.
 */
public class BindPhoneFragment extends TFragment implements MyCountDownTimer.Listener {

    private Unbinder unbinder;
    @BindView(R.id.bind_getcode)
    public TextView bind_getcode;
    @BindView(R.id.bind_phone)
    public EditText bind_phone;
    @BindView(R.id.bind_pass)
    public EditText bind_pass;
    @BindView(R.id.bind_code)
    public EditText bind_code;

    {
        // Runs in an instance initializer, so every instance sets its container id during
        // construction, before any view exists.
        setContainerId(R.id.password_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bindphone, container, false);
        // The Unbinder is kept so that onDestroyView can release these field bindings and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    SafeManager safeManager = new SafeManager();

    /**
     * The timer is built once with the value 60 and reused; countdown() cancels and restarts it,
     * and each tick is shown through OnTick.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60);


    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        this.getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind nulls bind_getcode, which OnTick and OnFinish write
        // to.
        safeManager.dis();
        timer.cancel();
        unbinder.unbind();
    }

    /**
     * The checks run in a fixed order (phone, code, password), and each failure overwrites the
     * message, so only the last failing check is reported; a 10-character phone with a 5-character
     * code yields the code message. A phone must be exactly 11 characters, while the code and
     * password need at least 6.
     */
    private ValidResult valid() {
        ValidResult result = new ValidResult();
        if (bind_phone.length() != 11) {
            result.flag = false;
            result.message = "手机号码不正确";
        }
        if (bind_code.length() < 6) {
            result.flag = false;
            result.message = "验证码不正确";
        }
        if (bind_pass.length() < 6) {
            result.flag = false;
            result.message = "密码太短";
        }
        return result;
    }

    @OnClick(R.id.bind_getcode)
    public void getCode(View view) {
        // Rapid repeat taps are dropped before any checks run.
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        // Only the length is checked here; the full validation runs only when OK is pressed.
        if (bind_phone.getText().toString().length() != 11) {
            Toast.makeText(getContext(), "输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // Calls the private no-argument overload, which sends the request.
        getCode();
    }

    @OnClick(R.id.bind_ok)
    public void OK(View view) {
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        ValidResult result = valid();
        // A network call is made only when every local check has passed; otherwise the reported
        // message is the last failing check's.
        if (result.flag) {
            ResultCallBack callBack = new ResultCallBack<String>() {
                @Override
                public void onSuccess(String str) {
                    showToast(str + ",请重新登录");
                    // The logout is delayed by 1000 ms, so the success toast appears before
                    // MyUser.logOut runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyUser.logOut(getContext());
                        }
                    }, 1000);
                }

                @Override
                public void onFail(int error, String message) {
                    showToast(message);
                }
            };
            // The arguments are passed in the order phone, password, code, which differs from the
            // order of the fields on screen.
            safeManager.BindMobile(bind_phone.getText().toString(), bind_pass.getText().toString(), bind_code.getText().toString(), callBack);
        } else {
            showToast(result.message);
        }
    }

    private void getCode() {
        safeManager.GetBindCode(bind_phone.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled for a retry.
                countdown();
                showToast(str);
            }

            @Override
            public void onFail(int error, String message) {
                super.onFail(error, message);
                showToast(message);
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    void countdown() {
        // Cancelling first means that a second successful request restarts the countdown instead
        // of running two timers against the same button.
        timer.cancel();
        timer._start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnTick(long seconds) {
        // Shows the label "剩余 N 秒" (N seconds remaining) for each tick value the timer delivers.
        bind_getcode.setText("剩余" + seconds + " 秒");
    }

    @Override
    public void OnFinish() {
        bind_getcode.setEnabled(true);
        // Re-enables the button and restores its label, "获取验证码" (get verification code).
        bind_getcode.setText("获取验证码");
    }

    @Override
    public void OnBegin() {
        // Disabling the button on start blocks new code requests until OnFinish.
        bind_getcode.setEnabled(false);
    }
}
