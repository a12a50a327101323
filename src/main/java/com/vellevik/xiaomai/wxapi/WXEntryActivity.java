/*
 * Starts WeChat sign-ins and invitation shares, and takes WeChat's answers through handleIntent
 * into onReq and onResp. WxLogin stores the caller's listener in a static field before sending the
 * auth request, because the answer arrives later in a new instance of this activity. On a
 * successful sign-in, getUserInfo chains the token exchange into the profile request on an IO
 * thread and hands the profile fields to that listener on the main thread. onReq and onResp both
 * finish the activity as soon as they have run.
 */
package com.vellevik.xiaomai.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.WxLoginListener;
import com.vellevik.xiaomai.main.me.http.CommonService;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat calls this activity back with the answer to a sign-in or share request. A sign-in code
 * is exchanged for the user's WeChat profile (sns/ calls on server_url), which goes to the login
 * listener as a third-party login of type "wx".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * Static so that it outlives the activity that sent the request; each WxLogin call replaces it
     * and nothing here clears it, so an answer goes to the listener of the latest call.
     */
    private static WxLoginListener wxLoginListener;

    public static void WxLogin(Context context, IWXAPI api, WxLoginListener listener) {
        // Without the WeChat app no answer could come back, so the user gets a toast and the
        // listener stays as it was.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        wxLoginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the scope under which sns/userinfo returns the nickname, avatar and
        // sex that getUserInfo passes on.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        api.sendReq(req);
    }

    /**
     * Sends the invitation to a WeChat chat.
     */
    public static void shareWXSceneSession(Context context) {
        share(context, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Sends the invitation to the WeChat timeline.
     */
    public static void shareWXSceneTimeline(Context context) {
        share(context, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shares the invitation: a web page of the app's server, with the app's name and a line of text.
     */
    private static void share(Context context, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = context.getString(R.string.server_url);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = context.getString(R.string.app_name);
        message.description = context.getString(R.string.share_text);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction labels this request; the current time in milliseconds keeps it distinct
        // from one share to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Goes out through the application's shared IWXAPI, the same object that onCreate and
        // onNewIntent hand intents to.
        MyApp.getWxapi().sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries no WeChat message, so neither onReq
        // nor onResp will run to close the activity; it is closed here instead.
        if (!MyApp.getWxapi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the running instance is
        // reused instead of a new one being created.
        setIntent(intent);
        MyApp.getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are acted on; a share answer goes straight to finish with no
        // message.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The application context is passed because this activity finishes on the next
                // line, while the network calls and their toasts run on after it.
                getUserInfo(getApplicationContext(), ((SendAuth.Resp) resp).code);
            } else {
                Toast.makeText(this, R.string.wx_login_failed, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private static void getUserInfo(final Context context, String code) {
        // One Retrofit service makes both calls; flatMap passes the exchanged access_token and
        // openid into the profile request, so the second call starts only once the first has
        // answered.
        final CommonService service = RetrofitUtils.getInstance().create(CommonService.class);
        service.access_token(context.getString(R.string.wx_app_id), context.getString(R.string.wx_app_secret), code)
                .flatMap(new Function<WXAccessTokenInfo, ObservableSource<WXUserInfo>>() {
                    @Override
                    public ObservableSource<WXUserInfo> apply(WXAccessTokenInfo token) {
                        return service.getUserInfo(token.access_token, token.openid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXUserInfo>() {
                    @Override
                    public void accept(WXUserInfo info) {
                        // an invalid code or token gets an error object, which has no openid
                        if (info.openid == null || wxLoginListener == null) {
                            // A listener that is null also ends here, so an answer with no WxLogin
                            // call earlier in this process shows the failure toast instead of
                            // throwing.
                            Toast.makeText(context, R.string.wx_login_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The keys are the names the login listener receives: headimgurl is sent
                        // as avatar, and sex as its number in text, whose 0/1/2 line up with the
                        // UserSex ordinals.
                        Map<String, String> map = new HashMap<>();
                        map.put("openid", info.openid);
                        map.put("nickname", info.nickname);
                        map.put("avatar", info.headimgurl);
                        map.put("sex", String.valueOf(info.sex));
                        wxLoginListener.WxLogin("wx", map);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A network or parse error in either request ends here, with the same
                        // toast as a refused code.
                        Log.e(TAG, "getUserInfo: ", e);
                        Toast.makeText(context, R.string.wx_login_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
