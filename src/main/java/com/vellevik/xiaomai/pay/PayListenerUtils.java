/*
 * Keeps one process-wide list of PayResultListener and passes each payment outcome to all of them,
 * on the thread that reports it. Screens add themselves to hear an outcome and remove themselves
 * when done.
 */
package com.vellevik.xiaomai.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands payment outcomes (from PayUtils for Alipay, from WXPayEntryActivity for WeChat) on to
 * the screens that listen.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;

    private final List<PayResultListener> listeners = new ArrayList<>();

    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // contains uses equals, so adding the same listener twice still gets it one call per
        // outcome.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    public void addSuccess() {
        // A copy is iterated so a listener may remove itself (or add another) inside its callback
        // without breaking the loop.
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayCancel();
        }
    }
}
