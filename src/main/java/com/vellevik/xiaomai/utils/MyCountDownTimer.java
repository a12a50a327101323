package com.vellevik.xiaomai.utils;

import android.os.CountDownTimer;

/**
 * A countdown in whole seconds: OnBegin, then OnTick with the seconds left every second, then
 * OnFinish. It can be cancelled (also before it starts) and started again.
 */
public class MyCountDownTimer extends CountDownTimer {

    private Listener listener;

    public MyCountDownTimer(long seconds) {
        super(seconds * 1000, 1000);
    }

    public void _start(Listener listener) {
        this.listener = listener;
        listener.OnBegin();
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.OnTick(Math.round(millisUntilFinished / 1000.0));
    }

    @Override
    public void onFinish() {
        listener.OnFinish();
    }

    public interface Listener {
        void OnTick(long seconds);

        void OnFinish();

        void OnBegin();
    }
}
