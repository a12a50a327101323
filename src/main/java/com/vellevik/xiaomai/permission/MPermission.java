/*
 * Asks the system only for the permissions the activity still lacks. When the answer comes back
 * through onRequestPermissionsResult, it picks granted, never-ask-again or denied and calls the
 * matching activity method by reflection. invoke scans the methods declared on the activity's own
 * class for the chosen annotation. It calls the first method whose value equals the request code,
 * with no arguments. The request code is the only link between request and result, so set it and
 * the permissions before request().
 */
package com.vellevik.xiaomai.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an activity: {@code with(a).setRequestCode(c).permissions(..).request()}.
 * The result reaches the activity's method annotated {@link OnMPermissionGranted},
 * {@link OnMPermissionDenied} or {@link OnMPermissionNeverAskAgain} with the same request code;
 * when everything is granted already, the granted method runs at once.
 */
public class MPermission {
    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    /**
     * With no permissions set, nothing counts as denied, so request() calls the granted method at
     * once.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * To be called from the activity's onRequestPermissionsResult. An empty result (the request
     * was interrupted) counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // This returns false for a refused permission the user asked never to be asked
                // about again. If any refused permission hits it, never-ask-again wins over plain
                // denied, even when other refusals were ordinary.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (granted) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (neverAskAgain) {
            invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, (preRequest ? "before request: " : "after request: ") + permission + (granted ? " granted" : " denied"));
        }
    }

    private static void invoke(Activity activity, Class<? extends Annotation> type, int requestCode) {
        // getDeclaredMethods covers only the activity's own class, so annotated methods inherited
        // from a superclass are not found. It includes private ones, which is why setAccessible is
        // needed.
        for (Method method : activity.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation == null) {
                continue;
            }
            try {
                // type is only known as some Annotation, so its int value() is read reflectively;
                // each of the three annotations declares it.
                int value = (Integer) type.getMethod("value").invoke(annotation);
                if (value == requestCode) {
                    method.setAccessible(true);
                    method.invoke(activity);
                    // Only the first match runs; if no method matches, nothing happens.
                    return;
                }
            } catch (InvocationTargetException e) {
                // An exception thrown by the annotated method is rethrown unchecked with its own
                // cause, whereas reflection problems are only logged and the scan goes on.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException | NoSuchMethodException e) {
                Log.e(TAG, "invoke: " + method, e);
            }
        }
    }
}
