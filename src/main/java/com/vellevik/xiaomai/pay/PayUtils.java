package com.vellevik.xiaomai.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.main.me.bean.ChargeBean;

import java.util.Map;

/**
 * Starts a payment for an order the server made. WeChat answers through WXPayEntryActivity,
 * Alipay here; both reach {@link PayListenerUtils}.
 */
public class PayUtils {

    private final Activity activity;

    private PayUtils(Activity activity) {
        this.activity = activity;
    }

    public static PayUtils getInstance(Activity activity) {
        return new PayUtils(activity);
    }

    public void toWXPay(ChargeBean.WxChargeBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        // Gson skips the field's initializer (the bean is an inner class), so the fixed value may be null here
        req.packageValue = bean.package1 == null ? "Sign=WXPay" : bean.package1;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        MyApp.getWxapi().sendReq(req);
    }

    /**
     * payV2 blocks until Alipay answers, so it runs on its own thread. resultStatus 9000 is paid,
     * 6001 cancelled by the user, anything else a failure.
     */
    public void toAliPay(final ChargeBean.AliChargeBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(bean.payinfo, true);
                final String status = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayListenerUtils listeners = PayListenerUtils.getInstance(activity);
                        if ("9000".equals(status)) {
                            listeners.addSuccess();
                        } else if ("6001".equals(status)) {
                            listeners.addCancel();
                        } else {
                            listeners.addError();
                        }
                    }
                });
            }
        }).start();
    }
}
