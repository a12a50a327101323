/*
 * Runs account security actions through SafeService: sending a verification code, changing the
 * password, and setting or binding a phone number. Each method hands observ the request and a
 * MyHttpObserver bound to compositeDisposable. It passes a text result to the caller: the server's
 * msg field for the three form posts, and a fixed message for the code request.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.bean.CommonResultMsg;
import com.vellevik.xiaomai.utils.RetrofitUtils;

public class SafeManager extends Convert {
    protected SafeService safeService = RetrofitUtils.getInstance().create(SafeService.class);

    /**
     * Sends only the mobile number, with no user id or token. Success is reported as a fixed
     * Chinese message saying the code was sent, not as anything read from the response.
     */
    public void GetBindCode(String mobile, ResultCallBack<String> callBack) {
        observ(safeService.GetBindCode(mobile), new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnSuccess(Void data) {
                callBack.onSuccess("验证码已发送");
            }
        }.onErr(callBack));


    }
    /**
     * oldpass, pass and pass2 are forwarded untouched. No comparison of the two new values happens
     * here, so any mismatch can only be reported by the server through the error path.
     */
    public void UpdatePass(String oldpass,String pass,String pass2, ResultCallBack<String> callBack) {
        observ(safeService.UpdatePass(myId(),myToken(),oldpass,pass,pass2), new MyHttpObserver<CommonResultMsg>(compositeDisposable) {
            @Override
            public void OnSuccess(CommonResultMsg data) {
                callBack.onSuccess(data.msg);
            }
        }.onErr(callBack));

    }
    /**
     * Sends mobile and code together with the stored id and token, and the caller gets the
     * server's message text rather than a status flag.
     */
    public void SetMobile(String mobile,String code, ResultCallBack<String> callBack) {
        observ(safeService.SetMobile(myId(),myToken(),mobile,code), new MyHttpObserver<CommonResultMsg>(compositeDisposable) {
            @Override
            public void OnSuccess(CommonResultMsg data) {
                callBack.onSuccess(data.msg);
            }
        }.onErr(callBack));

    }
    public void BindMobile( String mobile, String pass, String code,  ResultCallBack<String> callBack) {
        observ(safeService.BindMobile(myId(),myToken(),mobile,pass,code), new MyHttpObserver<CommonResultMsg>(compositeDisposable) {
            @Override
            public void OnSuccess(CommonResultMsg data) {
                callBack.onSuccess(data.msg);
            }
        }.onErr(callBack));
    }
}
