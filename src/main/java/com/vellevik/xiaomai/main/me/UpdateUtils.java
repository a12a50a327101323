package com.vellevik.xiaomai.main.me;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.bean.UpdateConfig;
import com.vellevik.xiaomai.main.me.http.CommonManager;

import java.lang.reflect.Field;
import java.util.List;

public class UpdateUtils {
    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private static final String TAG = UpdateUtils.class.getSimpleName();

    /**
     * show affects only the up-to-date case: when true a toast says there is no update, when false
     * nothing is shown. The dialog path runs whatever show is.
     */
    public static void checkUpdate(final Context context, final boolean show) {
        CommonManager manager = new CommonManager();
        manager.GetConfig(new ResultCallBack<UpdateConfig>() {
            @Override
            public void onSuccess(UpdateConfig config) {
                Log.e(TAG, "onSuccess: " + config.toString());

                // apk_ver is read as "name|number", and a value without "|" does nothing. For
                // "2.1.0|25", versions is ["2.1.0", "25"] and 25 > 21, so the dialog is titled
                // with "2.1.0". For "2.1.0|21" with show true, the toast appears instead.
                if (config.apk_ver.contains("|")) {
                    String[] versions = config.apk_ver.split("\\|");
                    if (versions.length == 2 && !TextUtils.isEmpty(versions[1]) && Integer.valueOf(versions[1]) > 21) {
                        showDialog(context, versions[0], config.apk_des);
                    } else if (show && Integer.valueOf(versions[1]) <= 21) {
                        Toast.makeText(context, "当前版本已是最新", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private static void showDialog(final Context context, String newname, String des) {


        // setCancelable(false) and the single positive button leave back-press and outside touches
        // unable to close the dialog.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("发现新版本" + newname)
                .setMessage(des)
                .setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The showing flag is cleared before leaving for the store; nothing in
                        // this handler dismisses the dialog.
                        stopClose(dialog);

                        goToAppMarket(context);


                    }
                }).create().show();

    }


    /**
     * Uses reflection to set the private field mShowing, declared on the dialog class's direct
     * superclass, to false, so isShowing() then reports false. Any failure, such as the field not
     * existing there, is swallowed and leaves the dialog unchanged.
     */
    private static void stopClose(DialogInterface di) {
        try {


            Field field = di.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(di, false);
        } catch (Exception e) {
        }
    }

    private static final String CURRENT_MARKET = "com.huawei.appmarket";

    public static void goToAppMarket(Context context) {

        try {
            Uri uri = Uri.parse("market://details?id=com.vellevik.xiaomai");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK allows context to be a non-Activity context when this intent
            // is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String marketPackageName = "";
            // The switch value is the literal "huawei", so marketPackageName always ends up as the
            // Huawei store package. As written, the other cases, the default and the empty check
            // below don't change the result.
            switch ("huawei") {
                case "huawei":
                    marketPackageName = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "vivo":
                    marketPackageName = MARKET_PKG_NAME_VIVO;
                    break;
                case "oppo":
                    marketPackageName = MARKET_PKG_NAME_OPPO;
                    break;
                case "xiaomi":
                    marketPackageName = MARKET_PKG_NAME_MI;
                    break;
                case "yingyongbao":
                    marketPackageName = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
                default:
                    marketPackageName = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
            }

            if (TextUtils.isEmpty(marketPackageName)) {
                marketPackageName = MARKET_PKG_NAME_YINGYONGBAO;
            }

            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo info = list.get(i);
                    String packageName = info.activityInfo.packageName;
                    if (packageName.toLowerCase().equals(marketPackageName)) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        marketIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        context.startActivity(marketIntent);
                        return;
                    }
                }
            }
            //启动应用宝H5
            goToYingYongBaoWeb(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed startActivity, also ends on the web page.
            goToYingYongBaoWeb(context);
        }
    }


    /**
     * Opens the app's detail page through whatever app handles the https link; failures are only
     * printed.
     */
    public static void goToYingYongBaoWeb(Context context) {
        try {
            Uri uri = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.vellevik.xiaomai");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
