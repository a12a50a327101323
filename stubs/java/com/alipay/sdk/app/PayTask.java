// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing. No money moves here, so a
// payment always ends unpaid, as if the user left the cashier; only test code may set paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by test code only: orders are answered paid. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string. Answers resultStatus "9000" paid, "6001" cancelled by the
     * user, "4000" for an order it can't read.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
