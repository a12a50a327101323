package com.vellevik.xiaomai;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the application context for code that has none of its own (MyUser, SP, toasts of
 * ResultCallBack) and the WeChat API, registered once under the app id of res/values/config.xml.
 */
public class MyApp extends Application {

    private static Context context;
    private static IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        String wxAppId = getString(R.string.wx_app_id);
        wxapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxapi.registerApp(wxAppId);
    }

    public static Context getContext() {
        return context;
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }
}
