/*
 * Changes the account's phone number in two steps: request a code for the entered number, then
 * submit the number and code together. getCode(View) checks the number's length and calls
 * GetBindCode. On success a MyCountDownTimer starts and, through the Listener callbacks, disables
 * the get-code button, shows the remaining count and re-enables it at the end. OK validates both
 * fields locally and then calls SetMobile, and onDestroyView cancels the timer and calls
 * safeManager.dis() before unbinding the views.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.os.Bundle;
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

public class UpdatePhoneFragment extends TFragment
        implements MyCountDownTimer.Listener {
    @BindView(R.id.updatep_phone)
    public EditText updatep_phone;
    @BindView(R.id.updatep_code)
    public EditText updatep_code;
    @BindView(R.id.updatep_getcode)
    public TextView updatep_getcode;
    SafeManager safeManager = new SafeManager();
    MyCountDownTimer timer = new MyCountDownTimer(60);

    private Unbinder unbinder;

    public UpdatePhoneFragment() {
        setContainerId(R.id.password_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_updatephone, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbind nulls updatep_getcode, which OnTick and OnFinish write to.
        timer.cancel();
        safeManager.dis();
        unbinder.unbind();
    }

    /**
     * Both checks only clear flag and set message, and the code check runs last. So a 10-digit
     * number with a 4-character code yields the code message, not the phone one.
     */
    private ValidResult valid() {
        ValidResult validResult = new ValidResult();
        if (updatep_phone.length() != 11) {
            validResult.flag = false;
            validResult.message = "手机号码不正确";
        }
        if (updatep_code.length() < 6) {
            validResult.flag = false;
            validResult.message = "验证码不正确";
        }
        return validResult;
    }

    @OnClick(R.id.updatep_getcode)
    public void getCode(View view){
        if(AntiShakeUtils.isInvalidClick(view))return;
        // Uses the same 11-character rule as valid, so no code is requested for a number that OK
        // would reject.
        if (updatep_phone.getText().toString().length()!=11) {
            showToast("输入手机号");
            return;
        }
        getCode();
    }

    @OnClick(R.id.updatep_ok)
    public void OK(View view){
        if(AntiShakeUtils.isInvalidClick(view))return;
        ValidResult validResult = valid();
        if (validResult.flag) {
            ResultCallBack<String> callBack = new ResultCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    updatep_phone.setText("");
                    updatep_code.setText("");
                    showToast(result);
                }

                @Override
                public void onFail(int code, String error) {
                    super.onFail(code, error);
                    showToast(error);
                }
            };
            safeManager.SetMobile(updatep_phone.getText().toString(),
                    updatep_code.getText().toString(),callBack);
        } else {
            showToast(validResult.message);
        }
    }

    private void getCode() {
        safeManager.GetBindCode(updatep_phone.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The countdown starts only after the request succeeds, so a failed request does
                // not start it.
                countdown();
                showToast(result);
            }
            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
                showToast(error);
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    //开始验证码倒计时
    void countdown() {
        // Cancelling first keeps two timers from driving the label if a second code request
        // succeeds while one is still running.
        timer.cancel();
        timer._start(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnTick(long remaining) {
        updatep_getcode.setText("剩余" + remaining + " 秒");
    }

    @Override
    public void OnFinish() {
        updatep_getcode.setEnabled(true);
        updatep_getcode.setText("获取验证码");
    }

    @Override
    public void OnBegin() {
        // The button stays disabled for the whole countdown, so no further code can be requested
        // until OnFinish.
        updatep_getcode.setEnabled(false);
    }

}
