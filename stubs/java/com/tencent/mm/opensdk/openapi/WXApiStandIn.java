// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * The phone's WeChat, as far as the app uses it. Like WeChat, it answers each request by starting
 * the app's own activity (package + ".wxapi.WXEntryActivity", or ".wxapi.WXPayEntryActivity" for
 * pay) with the answer in the intent, which {@link #handleIntent} reads back.
 * <ul>
 * <li>Sign-in: asks the WeChat open API stand-in behind the app's server_url
 * (sns/oauth2/authorize) for a fresh code for this phone's WeChat user and answers OK with it.</li>
 * <li>Share: answers OK for a message that holds a web page with an address.</li>
 * <li>Pay: no money moves here, so it answers "cancelled by the user" (unpaid). Only test code
 * may set {@link #paid}, to have it answer paid.</li>
 * </ul>
 */
class WXApiStandIn implements IWXAPI {
    private static final String TAG = "WXApiStandIn";

    private static final String EXTRA_KIND = "_wxapi_stand_in_kind";
    private static final String EXTRA_ERR_CODE = "_wxapi_stand_in_err_code";
    private static final String EXTRA_ERR_STR = "_wxapi_stand_in_err_str";
    private static final String EXTRA_TRANSACTION = "_wxapi_stand_in_transaction";
    private static final String EXTRA_CODE = "_wxapi_stand_in_code";
    private static final String EXTRA_STATE = "_wxapi_stand_in_state";

    /** Set by test code only: pay requests are answered paid. */
    static boolean paid;

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // This is always true here, whatever is installed on the phone; the OpenSDK instead
        // answers whether the WeChat app is actually present.
        return true;
    }

    @Override
    public boolean sendReq(final BaseReq req) {
        if (req instanceof SendAuth.Req) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    answerAuth((SendAuth.Req) req);
                }
            }).start();
            return true;
        }
        Intent answer;
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            boolean ok = share.message != null && share.message.mediaObject instanceof WXWebpageObject
                    && !TextUtils.isEmpty(((WXWebpageObject) share.message.mediaObject).webpageUrl);
            answer = answer("share", req, ok ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM,
                    ok ? null : "nothing to share");
        } else if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            if (TextUtils.isEmpty(pay.prepayId) || TextUtils.isEmpty(pay.sign)) {
                answer = answer("pay", req, BaseResp.ErrCode.ERR_COMM, "invalid order");
            } else {
                answer = answer("pay", req, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL, null);
            }
        } else {
            return false;
        }
        deliver(answer);
        return true;
    }

    private void answerAuth(SendAuth.Req req) {
        Intent answer;
        try {
            String url = serverUrl() + "sns/oauth2/authorize?appid=" + URLEncoder.encode(appId, "UTF-8")
                    + "&user=" + URLEncoder.encode(weChatUser(), "UTF-8");
            JSONObject json = new JSONObject(get(url));
            String code = json.optString("code");
            if (TextUtils.isEmpty(code)) {
                answer = answer("auth", req, BaseResp.ErrCode.ERR_COMM, json.optString("errmsg", "no code"));
            } else {
                answer = answer("auth", req, BaseResp.ErrCode.ERR_OK, null);
                answer.putExtra(EXTRA_CODE, code);
            }
        } catch (Exception e) {
            Log.e(TAG, "sign-in: ", e);
            answer = answer("auth", req, BaseResp.ErrCode.ERR_COMM, String.valueOf(e.getMessage()));
        }
        answer.putExtra(EXTRA_STATE, req.state);
        final Intent result = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private Intent answer(String kind, BaseReq req, int errCode, String errStr) {
        String activity = "pay".equals(kind) ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_ERR_STR, errStr);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        return intent;
    }

    private void deliver(Intent answer) {
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(answer);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only intents built by answer carry these extras. An intent sent by WeChat itself has
        // none of them, so this returns false for it, where the OpenSDK would read WeChat's
        // answer.
        String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return false;
        }
        BaseResp resp;
        if ("auth".equals(kind)) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else if ("share".equals(kind)) {
            resp = new SendMessageToWX.Resp();
        } else {
            resp = new PayResp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    /** This phone's WeChat user, made once and kept. */
    private String weChatUser() {
        SharedPreferences sp = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
        String user = sp.getString("user", null);
        if (user == null) {
            user = "wxuser_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("user", user).apply();
        }
        return user;
    }

    private String serverUrl() {
        return context.getResources().getString(
                context.getResources().getIdentifier("server_url", "string", context.getPackageName()));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
