/*
 * Gives the UI access to the user endpoints in UserService: identity verification, follow and fan
 * lists, system notices, user search, profile lookups, follow toggling and profile field updates.
 * Each method sends observ the Observable and a MyHttpObserver bound to the inherited
 * compositeDisposable, then forwards the result to the caller's ResultCallBack. List results use
 * the List form of OnSuccess, and single beans use the plain form. The current user's id always
 * comes from myId, and the token from myToken is added only for verification, notices and profile
 * updates.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.me.bean.AuthStatus;
import com.vellevik.xiaomai.main.me.bean.FansBean;
import com.vellevik.xiaomai.main.me.bean.UpdateResult;
import com.vellevik.xiaomai.main.message.bean.MessageBean;
import com.vellevik.xiaomai.main.search.bean.SearchUserBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class UserManager extends Convert {
    protected UserService service = RetrofitUtils.getInstance().create(UserService.class);

    //用户认证状态
    public void GetUserAuth(ResultCallBack<AuthStatus> callBack) {
        // Returns the AuthStatus bean unchanged through the single-object form of OnSuccess.
        observ(service.GetUserAuth(myId(), myToken()), new MyHttpObserver<AuthStatus>(compositeDisposable) {
            @Override
            public void OnSuccess(AuthStatus data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }

    /**
     * The map entries become extra query parameters beside uid and token. On success the caller
     * gets a fixed Chinese message saying the upload succeeded and awaits review, not the returned
     * status.
     */
    public void UserAuth(Map<String, String> map, ResultCallBack<String> callBack) {
        observ(service.UserAuth(myId(), myToken(), map), new MyHttpObserver<AuthStatus>(compositeDisposable) {
            @Override
            public void OnSuccess(List<AuthStatus> data) {
                callBack.onSuccess("上传成功,等待审核");

            }
        }.onErr(callBack));
    }


    /**
     * touid is the user whose list is requested, and the current user's id goes alongside it as
     * uid.
     */
    public void GetFollowsList(String touid, ResultCallBack<List<FansBean>> callBack) {
        observ(service.GetFollowsList(myId(), touid), new MyHttpObserver<FansBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<FansBean> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }

    /**
     * Same shape as GetFollowsList, and the two differ only in the service action they call.
     */
    public void GetFansList(String touid,ResultCallBack<List<FansBean>> callBack) {
        observ(service.GetFansList(myId(), touid), new MyHttpObserver<FansBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<FansBean> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }

    /**
     * The p value reaches the server as it is, with no bounds check here.
     */
    public void GetUserNews(int p,ResultCallBack<List<MessageBean>> callBack) {
        observ(service.GetUserNews(myId(),myToken(),p), new MyHttpObserver<MessageBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<MessageBean> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }
    /**
     * key is sent as given, and an empty result arrives as whatever list the response holds.
     */
    public void Search(String key, ResultCallBack<List<SearchUserBean>> callBack) {
        observ(service.Search(myId(),key), new MyHttpObserver<SearchUserBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<SearchUserBean> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }

    /**
     * uids is one string sent as a single query value, so several ids must already be joined in
     * the form the server expects.
     */
    public void GetMultiInfo(String uids, ResultCallBack<List<UserInfo>> callBack) {
        observ(service.GetMultiInfo(myId(),uids), new MyHttpObserver<UserInfo>(compositeDisposable) {
            @Override
            public void OnSuccess(List<UserInfo> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }

    public void GetUserHome(String touid, ResultCallBack<UserHomeBean> callBack) {
        observ(service.GetUserHome(myId(),touid), new MyHttpObserver<UserHomeBean>(compositeDisposable) {
            @Override
            public void OnSuccess(UserHomeBean data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }
    /**
     * Overload that loads the current user's own home page by using myId as touid, so uid and
     * touid are the same.
     */
    public void GetUserHome(ResultCallBack<UserHomeBean> back) {
        GetUserHome(myId(),back);
    }

    /*
     * 关注/取消关注
     * params touid    对方id
     *
     * */
    public void SetAttent(String touid, ResultCallBack<Attent> callBack) {
        // Sends a change, unlike IsAttent, which only queries; both share the uid and touid shape
        // and return Attent.
        observ(service.SetAttent(myId(), touid), new MyHttpObserver<Attent>(compositeDisposable) {
            @Override
            public void OnSuccess(Attent data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /*
     * 是否关注
     * params touid
     *
     * */
    public void IsAttent(String touid, ResultCallBack<Attent> callBack) {
        // Read-only counterpart of SetAttent, and the Attent bean is passed on unchanged.
        observ(service.IsAttent(myId(), touid), new MyHttpObserver<Attent>(compositeDisposable) {
            @Override
            public void OnSuccess(Attent data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }


    /**
     * fields and user_nicename are both sent as query parameters with the id and token, and the
     * UpdateResult is passed on unchanged.
     */
    public void UpdateFields(String fields,String user_nicename, ResultCallBack<UpdateResult> callBack) {
        observ(service.UpdateFields(myId(), myToken(),fields,user_nicename), new MyHttpObserver<UpdateResult>(compositeDisposable) {
            @Override
            public void OnSuccess(UpdateResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }




}
