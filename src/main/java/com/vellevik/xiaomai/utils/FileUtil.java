package com.vellevik.xiaomai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for files the app writes or uploads.
 */
public class FileUtil {

    private static int sequence;

    /**
     * The time to the millisecond plus a running number, so two names made in the same
     * millisecond still differ.
     */
    public static synchronized String getFileNameByTime() {
        sequence = (sequence + 1) % 1000;
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return String.format(Locale.US, "%s%03d", time, sequence);
    }

    /**
     * The extension of the path's file name, with its dot (".jpg"), or "" if it has none.
     */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot);
    }
}
