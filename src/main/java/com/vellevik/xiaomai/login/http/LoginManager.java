/*
 * Wraps each LoginService request so that callers get results through a ResultCallBack and not
 * through an Observable. Every method hands the service's Observable to observ, inherited from
 * Convert, together with a MyHttpObserver that is built on the shared compositeDisposable. The
 * observer's success hook forwards a value to the callback, and onErr(callBack) attaches the same
 * callback for failures. Login calls return the UserInfo. Registration and password reset return
 * the server's message text. The two code requests return a fixed confirmation string.
 */
package com.vellevik.xiaomai.login.http;

import android.support.annotation.NonNull;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class LoginManager extends Convert {

    /**
     * Each LoginManager creates its own service proxy, using the Retrofit setup that the
     * RetrofitUtils singleton holds.
     */
    protected LoginService loginService = RetrofitUtils.getInstance().create(LoginService.class);

    /**
     * Sends the account name and password as form fields. The parsed UserInfo is passed unchanged
     * to callBack.onSuccess.
     */
    public void userLogin(String login, String pass, @NonNull ResultCallBack<UserInfo> callBack) {
        observ(loginService.UserLogin(login, pass),
                new MyHttpObserver<UserInfo>(compositeDisposable) {
                    @Override
                    public void OnSuccess(UserInfo userInfo) {
                        callBack.onSuccess(userInfo);
                    }
                }.onErr(callBack));
    }

    /**
     * type and the caller's map are sent as query parameters. The map is expected to hold whatever
     * credentials the third-party login needs.
     */
    public void UserLoginByThird(String type, Map<String, String> map, @NonNull ResultCallBack<UserInfo> callBack) {
        observ(loginService.UserLoginByThird(type, map),
                new MyHttpObserver<UserInfo>(compositeDisposable) {
                    @Override
                    public void OnSuccess(UserInfo userInfo) {
                        callBack.onSuccess(userInfo);
                    }
                }.onErr(callBack));
    }

    /**
     * Needs no arguments because it sends the current user's id and token from myId() and
     * myToken(). On success it passes along the Void payload, which may be null.
     */
    public void Iftoken(@NonNull ResultCallBack<Void> callBack) {
        observ(loginService.Iftoken(myId(), myToken()),
                new MyHttpObserver<Void>(compositeDisposable) {
                    @Override
                    public void OnSuccess(Void aVoid) {
                        callBack.onSuccess(aVoid);
                    }
                }.onErr(callBack));
    }

    public void userReg(String login, String pass, String code, @NonNull ResultCallBack<String> callBack) {
        // pass fills both user_pass and user_pass2, so the server's confirmation field always
        // matches. Any check that two typed passwords agree has to happen before this call.
        observ(loginService.UserReg(login, pass, pass, code),
                new MyHttpObserver<Void>(compositeDisposable) {
                    // Overrides OnMsg instead of OnSuccess, so the server's message text becomes
                    // the success value given to the caller.
                    @Override
                    public void OnMsg(String msg) {
                        callBack.onSuccess(msg);
                    }
                }.onErr(callBack));
    }

    public void userFindPass(String login, String pass, String code, @NonNull ResultCallBack<String> callBack) {
        // As with registration, the new password fills both user_pass and user_pass2.
        observ(loginService.UserFindPass(login, pass, pass, code),
                new MyHttpObserver<Void>(compositeDisposable) {
                    @Override
                    public void OnMsg(String msg) {
                        callBack.onSuccess(msg);
                    }
                }.onErr(callBack));
    }

    public void getCode(String login, @NonNull ResultCallBack<String> callBack) {
        observ(loginService.GetCode(login),
                new MyHttpObserver<Void>(compositeDisposable) {
                    // Overrides the List form of OnSuccess. The payload is ignored.
                    @Override
                    public void OnSuccess(List<Void> voids) {
                        // The caller receives a fixed confirmation text, not anything sent by the
                        // server.
                        callBack.onSuccess("获取验证码成功");
                    }
                }.onErr(callBack));
    }

    public void getForgetCode(String login, @NonNull ResultCallBack<String> callBack) {
        observ(loginService.GetForgetCode(login),
                new MyHttpObserver<Void>(compositeDisposable) {
                    // The Void payload is ignored, and the same fixed text is reported as in
                    // getCode.
                    @Override
                    public void OnSuccess(Void aVoid) {
                        callBack.onSuccess("获取验证码成功");
                    }
                }.onErr(callBack));
    }
}
