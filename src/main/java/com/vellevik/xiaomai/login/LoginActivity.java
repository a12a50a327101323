/*
 * Runs the login screen with two paths. The password form is checked for empty fields and sent to
 * LoginManager.userLogin. The WeChat button hands this activity to WXEntryActivity.WxLogin as a
 * WxLoginListener, whose WxLogin(type, map) callback calls UserLoginByThird. Both paths show a
 * waiting dialog and meet in OnLoginSuccess, which stores the user and opens MainActivity. Other
 * buttons go back, open registration or password reset, or toggle password visibility.
 */
package com.vellevik.xiaomai.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.TipsDlg;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.login.http.LoginManager;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.SP;
import com.vellevik.xiaomai.wxapi.WXEntryActivity;
import com.google.gson.Gson;

import java.util.Map;

public class LoginActivity extends AppCompatActivity implements WxLoginListener {
    private static final String TAG = "LoginActivity";
    Unbinder unbinder;
    @BindView(R.id.login_phone)
    public EditText mLoginPhone;
    @BindView(R.id.login_password)
    public EditText mLoginPass;
    LoginManager loginManager = new LoginManager();


    public static void start(Context context) {
        // NEW_TASK lets callers start this from a non-activity Context and is required for
        // CLEAR_TASK to take effect.
        Intent starter = new Intent(context, LoginActivity.class);
        //清空所有的Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.wechat_login)
    public void WxLogin(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // The result does not come back here; it arrives later through the WxLogin(String, Map)
        // callback below.
        WXEntryActivity.WxLogin(getApplicationContext(), MyApp.getWxapi(), this);
    }


    @OnClick(R.id.login_login)
    public void loginClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // Both checks run before flag is tested, so with both fields empty the password message,
        // set last, is the one shown.
        ValidResult validResult = new ValidResult();
        if (mLoginPhone.getText().length() == 0) {
            validResult.flag = false;
            validResult.message = "手机号码不能为空";

        }
        if (mLoginPass.length() == 0) {
            validResult.flag = false;
            validResult.message = "密码不能为空";
        }
        if (!validResult.flag) {
            Toast.makeText(this, validResult.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after validation passes; each callback branch hides it.
        TipsDlg.showWaitingDialog(this, "登录中...");
        final String phone = mLoginPhone.getText().toString();
        final String password = mLoginPass.getText().toString();
        loginManager.userLogin(phone, password, new ResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                TipsDlg.hideWaitingDialog();
                OnLoginSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                TipsDlg.hideWaitingDialog();
            }
        });


    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        this.onBackPressed();
    }

    @OnClick({R.id.login_register, R.id.login_forgetpass})
    public void cLick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // Both login_register and login_forgetpass are bound here; any id other than
        // login_forgetpass opens registration.
        if (view.getId() == R.id.login_forgetpass) {
            ForgetPasswordActivity.start(this);
        } else {
            RegisterActivity.start(this);
        }

    }

    @OnClick(R.id.login_showpass)
    public void showPass(View view) {
        // The tag serves as the visibility flag: null means the password is masked, and any
        // non-null value means it is shown as plain text.
        if (mLoginPass.getTag() == null) {
            mLoginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mLoginPass.setTag(new String());
        } else {
            mLoginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mLoginPass.setTag(null);
        }
        CharSequence text = mLoginPass.getText();
        mLoginPass.setSelection(text.length()); // 设置光标在文本末尾

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginManager.dis();
        // unbind sets both EditText fields to null, so nothing may read them after this.
        unbinder.unbind();

    }

    @Override
    public void WxLogin(String type, Map<String, String> map) {
        TipsDlg.showWaitingDialog(this, "登录中...");
        loginManager.UserLoginByThird(type, map, new ResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                TipsDlg.hideWaitingDialog();
                OnLoginSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Unlike the password path, this branch shows no toast itself; the failure goes to
                // ResultCallBack's own onFail.
                super.onFail(errorCode, errorMessage);
                TipsDlg.hideWaitingDialog();
            }
        });

    }

    private void OnLoginSuccess(UserInfo info) {
        // Passes the Gson JSON of the user info under USERINFO and its id under USER_ID to SP.put.
        // It then finishes so that back does not return to login.
        SP.put(getApplicationContext(), "USERINFO", new Gson().toJson(info));
        SP.put(getApplicationContext(), "USER_ID", info.id);
        MainActivity.start(LoginActivity.this);
        finish();
    }
}
