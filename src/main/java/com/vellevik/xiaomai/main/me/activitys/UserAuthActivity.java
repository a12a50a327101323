/*
 * Collects photos of both sides of an identity card, a phone number and a real name, uploads both
 * photos to Tencent COS, and submits the returned URLs with the text fields through
 * UserManager.UserAuth. onCreate binds the views, starts the status fetch and asks for storage
 * permissions. When GetUserAuth delivers an AuthStatus, run is posted to the UI thread and shows
 * the panel for that status. Card clicks open a single-image Matisse picker whose result replaces
 * the stored path, and the submit button checks the input before zipping the two uploads.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.bean.AuthStatus;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.main.util.TencentCos;
import com.vellevik.xiaomai.permission.MPermission;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.FileUtil;
import com.vellevik.xiaomai.utils.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAuthActivity extends AppCompatActivity implements Runnable {
    private static final String TAG = UserAuthActivity.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.auth_weishenhe)
    View mWeiShenHe;
    @BindView(R.id.auth_shenhezhong)
    View mShenHeZhong;
    @BindView(R.id.auth_shenheweitongguo)
    View mShenHeWeiTongGuo;
    @BindView(R.id.auth_post)
    TextView mBtnPost;

    @BindView(R.id.cardback)
    ImageView mCardBack;
    @BindView(R.id.cardfront)
    ImageView mCardFront;

    @BindView(R.id.auth_phone)
    EditText mAuthPhone;
    @BindView(R.id.auth_name)
    EditText mAuthName;

    /**
     * These start as cache-directory paths built in init and are replaced by the picked file paths
     * in onActivityResult; post requires both to name existing files.
     */
    String mCardFrontPath;
    String mCardBackPath;
    /**
     * Null until the GetUserAuth callback fires; both run and reAuth read it.
     */
    AuthStatus mAuthStatus = null;
    UserManager userManager = new UserManager();
    /**
     * Request codes passed to Matisse so onActivityResult can tell which card the picked image
     * belongs to.
     */
    public static final int REQUEST_CODE_CARD_FRONT = 11;
    public static final int REQUEST_CODE_CARD_BACK = 12;

    /**
     * Permission results are routed to the methods annotated with this same code.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 112;
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Status values matched in run; any other value leaves every panel unchanged.
     */
    private static final int AUTH_STATUS_WEISHENHE = -1;
    private static final int AUTH_STATUS_SHENHEZHONG = 0;
    private static final int AUTH_STATUS_SHENHECHENGGONG = 1;
    private static final int AUTH_STATUS_SHENHESHIBAI = 2;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        unbinder = ButterKnife.bind(this);
        init();
        // Runs after init, so the status request is already in flight while the permission dialog
        // shows.
        requestBasicPermission();
    }

    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to MPermission so that the handlers annotated with code 112 below can be
        // invoked.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        Log.e(TAG, "onBasicPermissionSuccess: 授权成功");
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    private void init() {
        mCardFrontPath = getExternalCacheDir() + File.separator + getExternalCacheDir() + File.separator + FileUtil.getFileNameByTime() + "_f.jpg";
        mCardBackPath = getExternalCacheDir() + File.separator + getExternalCacheDir() + File.separator + FileUtil.getFileNameByTime() + "_b.jpg";
        // runOnUiThread makes run touch the views on the UI thread, whichever thread delivers the
        // callback.
        userManager.GetUserAuth(new ResultCallBack<AuthStatus>() {
            @Override
            public void onSuccess(AuthStatus authStatus) {
                mAuthStatus = authStatus;
                runOnUiThread(UserAuthActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls dis on userManager before the views are unbound.
        userManager.dis();
        unbinder.unbind();
    }

    @OnClick({R.id.renzheng_back, R.id.auth_post})
    public void onCLick(View v) {
        // Submit and back pass 4000 to AntiShakeUtils, while the card and re-auth handlers use the
        // default overload.
        if (AntiShakeUtils.isInvalidClick(v, 4000)) {
            return;
        }
        if (v.getId() == R.id.renzheng_back) {
            finish();
        } else if (v.getId() == R.id.auth_post) {
            post();
        }
    }

    @SuppressLint({"CheckResult", "LongLogTag"})
    private void post() {
        // Fails unless both card files exist, so in practice both cards must be picked first.
        if (!new File(mCardBackPath).exists() || !new File(mCardFrontPath).exists()) {
            Toast.makeText(this, "照片信息不正确", Toast.LENGTH_LONG).show();
            return;
        }

        // The phone must be exactly 11 characters, so a 10- or 12-character entry is rejected, and
        // the name must not be empty. The characters themselves are not checked to be digits.
        if (mAuthPhone.getText().toString().length() != 11 || TextUtils.isEmpty(mAuthName.getText().toString())) {
            Toast.makeText(this, "信息填写不正确", Toast.LENGTH_LONG).show();
            return;
        }

        // Each upload is deferred until zip subscribes. The object key is "RenZheng/" plus a
        // time-based name plus the source file's extension.
        Observable<String> frontUpload = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String fileCosPath = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(mCardFrontPath);
                upload(mCardFrontPath, "RenZheng/" + fileCosPath, e);
            }
        });

        Observable<String> backUpload = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String fileCosPath = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(mCardBackPath);
                upload(mCardBackPath, "RenZheng/" + fileCosPath, e);
            }
        });

        // zip pairs the front URL with the back URL only after both have emitted. An error from
        // either goes to the failure consumer instead.
        Observable
                .zip(frontUpload, backUpload, new BiFunction<String, String, Object>() {
                    @Override
                    public Object apply(String s, String s2) {
                        try {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("real_name", mAuthName.getText().toString());
                            map.put("mobile", mAuthPhone.getText().toString());
                            map.put("front_view", s);
                            map.put("back_view", s2);
                            // UserAuth is started here but not awaited: apply returns 0 at once,
                            // so the activity finishes without waiting for the submission result.
                            // The success toast uses the application context, so it can still show
                            // after finish.
                            new UserManager().UserAuth(map, new ResultCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    Toast.makeText(getApplicationContext(), "上传成功,等待审核", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "apply: " + e.toString());
                        }
                        return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Bridges the TencentCos callback to the emitter. Success emits the returned URL once and then
     * completes; failure signals an error.
     */
    private void upload(String path, String fileCosPath, ObservableEmitter e) {
        // The bucket name is a fixed string, and fileCosPath is the object key inside that bucket.
        TencentCos.upload(
                UserAuthActivity.this,
                "xiaomaizhibo-1259252489",
                fileCosPath,
                path,
                new TencentCos.CosListener() {
                    @Override
                    public void onSuccess(String url) {
                        // Emitting one value and then completing lets zip pair this URL with the
                        // other upload's single value.
                        e.onNext(url);
                        e.onComplete();
                    }

                    @Override
                    public void onFail(String message) {
                        Log.e(TAG, "onFail: " + message);
                        // after the other upload's error has ended the zip, this one is dropped
                        e.tryOnError(new Exception(message));
                    }
                }
        );
    }

    /**
     * Builds a picker limited to one image, with camera capture through the app's file provider;
     * callers finish it with forResult.
     */
    private SelectionCreator chooseImage() {
        return Matisse.from(UserAuthActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.vellevik.xiaomai.fileprovider"))
                .imageEngine(new Glide4Engine());
    }

    @OnClick({R.id.re_auth, R.id.no_auth})
    public void reAuth(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Retrying hides the failure panel and forces the status to -1, so run shows the form and
        // submit button again. This relies on mAuthStatus already being set.
        if (v.getId() == R.id.re_auth) {
            mShenHeWeiTongGuo.setVisibility(View.GONE);
            mAuthStatus.status = AUTH_STATUS_WEISHENHE;
            runOnUiThread(this);
        } else if (v.getId() == R.id.no_auth) {
            onBackPressed();
        }
    }

    @OnClick({R.id.cardback, R.id.cardfront})
    public void idCardClick(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }

        if (v.getId() == R.id.cardback) {
            // The request code tells onActivityResult which card to update.
            chooseImage().forResult(REQUEST_CODE_CARD_BACK);
        } else if (v.getId() == R.id.cardfront) {
            chooseImage().forResult(REQUEST_CODE_CARD_FRONT);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves both paths as they were.
        if (data == null || resultCode != Activity.RESULT_OK) return;

        List<String> pathList = Matisse.obtainPathResult(data);
        // Only the first path is used, since the picker allows one selection.
        if (pathList.size() < 1) {
            return;
        }
        Log.e(TAG, "onActivityResult: " + pathList);
        if (requestCode == REQUEST_CODE_CARD_FRONT) {
            mCardFrontPath = pathList.get(0);
            mCardFront.setImageURI(Uri.fromFile(new File(mCardFrontPath)));
        } else if (requestCode == REQUEST_CODE_CARD_BACK) {
            mCardBackPath = pathList.get(0);
            mCardBack.setImageURI(Uri.fromFile(new File(mCardBackPath)));
        }

    }

    @Override
    public void run() {

        // Only makes panels visible and never hides one, so a later call adds to what is already
        // shown. Status 1 just shows a toast.
        switch (mAuthStatus.status) {
            case AUTH_STATUS_WEISHENHE:
                mWeiShenHe.setVisibility(View.VISIBLE);
                mBtnPost.setVisibility(View.VISIBLE);
                break;
            case AUTH_STATUS_SHENHEZHONG:
                mShenHeZhong.setVisibility(View.VISIBLE);
                break;
            case AUTH_STATUS_SHENHECHENGGONG:
                Toast.makeText(this, "审核成功", Toast.LENGTH_SHORT).show();
                break;
            case AUTH_STATUS_SHENHESHIBAI:
                mShenHeWeiTongGuo.setVisibility(View.VISIBLE);
                break;
        }

    }
}
