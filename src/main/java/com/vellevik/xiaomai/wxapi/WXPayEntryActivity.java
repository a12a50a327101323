package com.vellevik.xiaomai.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vellevik.xiaomai.pay.PayListenerUtils;

/**
 * WeChat calls this activity back with the outcome of a payment, which goes on to
 * PayListenerUtils; the callback is taken in as WXEntryActivity takes it.
 */
public class WXPayEntryActivity extends WXEntryActivity {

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
