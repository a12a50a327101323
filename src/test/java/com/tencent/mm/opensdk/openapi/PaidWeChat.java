package com.tencent.mm.opensdk.openapi;

/** Test code only: has the WeChat stand-in answer pay requests paid (or unpaid again). */
public class PaidWeChat {
    public static void set(boolean paid) {
        WXApiStandIn.paid = paid;
    }
}
