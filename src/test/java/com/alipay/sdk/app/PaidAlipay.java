package com.alipay.sdk.app;

/** Test code only: has the Alipay stand-in answer orders paid (or unpaid again). */
public class PaidAlipay {
    public static void set(boolean paid) {
        PayTask.paid = paid;
    }
}
