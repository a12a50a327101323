package com.vellevik.xiaomai.pay;

/**
 * Outcome of a WeChat or Alipay payment.
 */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
