package com.vellevik.xiaomai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.pay.PayListenerUtils;

/**
 * WeChat calls this activity back with the outcome of a payment, which goes on to
 * PayListenerUtils.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.getWxapi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApp.getWxapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PayListenerUtils listeners = PayListenerUtils.getInstance(this);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listeners.addSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listeners.addCancel();
        } else {
            listeners.addError();
        }
        finish();
    }
}
