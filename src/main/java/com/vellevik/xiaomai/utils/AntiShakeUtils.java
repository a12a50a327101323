package com.vellevik.xiaomai.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a second click on the same view that comes within the interval of the last accepted one.
 */
public class AntiShakeUtils {

    private static final long INTERVAL = 1000;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, INTERVAL);
    }

    public static boolean isInvalidClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
