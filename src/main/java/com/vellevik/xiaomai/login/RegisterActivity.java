/*
 * Reuses the password reset screen for sign-up by renaming the title and overriding its two taps.
 * getCode asks for a code for the typed phone, and onCLick checks the form with the inherited
 * valid() and then registers. The phone, password and code fields, loginManager and countdown come
 * from ForgetPasswordActivity.
 */
package com.vellevik.xiaomai.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.TipsDlg;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

/**
 * Registration on the password reset form: the same phone, code and password fields, sent to
 * Login.GetCode and Login.UserReg. After a successful registration the login screen shows again.
 */
public class RegisterActivity extends ForgetPasswordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("注册");
    }

    @Override
    public void getCode(View view) {
        // Taps that AntiShakeUtils.isInvalidClick rejects are dropped before any request is made.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // Exactly 11 characters are needed, and the text is not checked further here.
        if (phone.length() != 11) {
            Toast.makeText(this, "输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        loginManager.getCode(phone.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String successMessage) {
                // countdown() runs only after the server accepts the request; a failure only shows
                // the server's message.
                countdown();
                Toast.makeText(RegisterActivity.this, successMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCLick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        ValidResult result = valid();
        if (!result.flag) {
            Toast.makeText(this, result.message, Toast.LENGTH_LONG).show();
            return;
        }
        // The waiting dialog is hidden in both callbacks, so every result closes it.
        TipsDlg.showWaitingDialog(this, "请稍等...");
        // The arguments go as phone, password, then code.
        loginManager.userReg(phone.getText().toString(), forget_pass.getText().toString(), forget_code.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String successMessage) {
                TipsDlg.hideWaitingDialog();
                Toast.makeText(RegisterActivity.this, successMessage, Toast.LENGTH_LONG).show();
                // finish() runs on success only, so after a failure the form stays filled for
                // another try.
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                TipsDlg.hideWaitingDialog();
                Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }
}
