/*
 * Callback wrapper for the two PkService calls. Each is sent with the current user's id and token
 * from Convert and observed through a MyHttpObserver registered on compositeDisposable, and onErr
 * passes failures to the callback.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.pk.PkListMember;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import io.reactivex.Observable;

import java.util.List;

public class PkManager extends Convert {
    protected PkService service = RetrofitUtils.getInstance().create(PkService.class);

    public void UserPkApplyAdd(ResultCallBack<String> callBack) {
        Observable ob = service.UserPkApplyAdd(myId(), myToken());
        // The apply call keeps no payload, so this method overrides OnMsg rather than OnSuccess
        // and reports the server's message string as the success value.
        observ(ob, new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnMsg(String msg) {
                callBack.onSuccess(msg);
            }
        }.onErr(callBack));
    }

    public void UserPkApplyList(final ResultCallBack<List<PkListMember>> callBack) {
        Observable ob = service.UserPkApplyList(myId(), myToken());
        observ(ob, new MyHttpObserver<PkListMember>(compositeDisposable) {
            @Override
            public void OnSuccess(List<PkListMember> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }
}
