package com.vellevik.xiaomai.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG to path and returns path, or null if there is no bitmap or the
     * file can't be written.
     */
    public static String savebitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return path;
        } catch (IOException e) {
            Log.e("ImageUtils", "savebitmap: " + path, e);
            return null;
        }
    }
}
