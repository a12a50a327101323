package com.vellevik.xiaomai.utils;

import android.os.Build;

/**
 * The device's brand and model.
 */
public class MyUtils {

    public static String getBRAND() {
        return Build.BRAND;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }
}
