/*
 * Lets the user write feedback text and add up to two images, then uploads any chosen images to
 * Tencent COS and posts the text, image URLs, app version and device model to the server. onCreate
 * binds the views and asks for storage permissions through MPermission. The results come back
 * through onRequestPermissionsResult to the annotated callbacks. Each image tap opens a one-image
 * Matisse picker, and onActivityResult stores the picked path in image1 or image2 and previews it.
 * submit zips two upload observables, so the feedback request is sent only after both slots have
 * produced a URL or an empty string.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.http.CommonManager;
import com.vellevik.xiaomai.main.util.TencentCos;
import com.vellevik.xiaomai.permission.MPermission;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.FileUtil;
import com.vellevik.xiaomai.utils.Glide4Engine;
import com.vellevik.xiaomai.utils.MyUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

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

public class FeedBackActivity extends AppCompatActivity {
    private static final String TAG = "FeedBackActivity";

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @BindView(R.id.feedback_text)
    public EditText feedback_text;
    @BindView(R.id.feedback_img)
    public ImageView feedback_img;
    @BindView(R.id.feedback_img2)
    public ImageView feedback_img2;

    /**
     * Storage permissions asked for at startup. The request code below links the annotated granted
     * and denied callbacks to this request.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private final int BASIC_PERMISSION_REQUEST_CODE = 116;

    /**
     * Local file paths for the two image slots. Each stays null until a pick succeeds, and upload
     * treats a null or empty path as no image.
     */
    private String image1;
    private String image2;
    private Unbinder unbinder;
    /**
     * Request codes passed to Matisse, so that onActivityResult can tell which slot a picked image
     * belongs to.
     */
    private static final int REQUEST_IMAGE_1 = 11;
    private static final int REQUEST_IMAGE_2 = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        unbinder = ButterKnife.bind(this);
        requestBasicPermission();
    }

    /**
     * 检查并请求基本权限
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system callback to MPermission, which calls the methods annotated with the
        // matching request code.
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

    @OnClick({R.id.feedback_img, R.id.feedback_img2})
    void ImageClick(View view) {
        // Both image views share this handler. The view id picks the request code, and so the slot
        // that the result will fill.
        if (view.getId() == R.id.feedback_img) {
            chooseImage().forResult(REQUEST_IMAGE_1);
        } else if (view.getId() == R.id.feedback_img2) {
            chooseImage().forResult(REQUEST_IMAGE_2);
        }

    }


    @OnClick(R.id.submit)
    void submit(View view) {
        // Drops rapid repeat taps, so one press does not start duplicate uploads and posts.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // Observable.create runs subscribe only when zip subscribes, so the file names are built
        // at submit time. No subscribeOn is set, so each upload starts on the thread that
        // subscribes.
        Observable<String> image1observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                // The stored object name is a time-based name plus the file's extension, placed
                // under the FeedBack/ prefix.
                String name = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(image1);
                upload(image1, "FeedBack/" + name, emitter);
            }
        });

        Observable<String> image2observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                String name = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(image2);
                upload(image2, "FeedBack/" + name, emitter);
            }
        });
        // zip calls this once, pairing the first value from each upload. An empty string means
        // that slot had no image, so its key is left out of the map.
        BiFunction<String, String, Object> combinator = new BiFunction<String, String, Object>() {
            @Override
            public Object apply(String s, String s2) {
                Map<String, String> map = new HashMap<>();
                map.put("content", feedback_text.getText().toString());
                if (!TextUtils.isEmpty(s)) {
                    map.put("feed_img_one", s);
                }
                if (!TextUtils.isEmpty(s2)) {
                    map.put("feed_img_two", s2);
                }
                // The version is written here as a fixed value, not read from the installed
                // package.
                map.put("version", "v1.4.1");
                map.put("model", MyUtils.getBRAND() + MyUtils.getMODEL());
                // The server call completes later through its callback. Only onSuccess shows the
                // reply and closes the screen, while the combinator returns 0 at once, whatever
                // the request's outcome.
                new CommonManager().FeedBack(map, new ResultCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                return 0;
            }
        };

        // observeOn delivers to the main thread so the error toast can be shown. The success
        // consumer is empty because the combinator has already sent the request.
        Observable.zip(image1observable, image2observable, combinator).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each slot emits one value and completes, or ends with an error. Emitting an empty string for
     * a missing path lets zip pair it with the other slot, for example image2 uploaded with no
     * image1 gives ("", url).
     */
    private void upload(String path, String name, final ObservableEmitter emitter) {
        if (TextUtils.isEmpty(path)) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }

        // On success the uploaded object's URL becomes this slot's value for the zip.
        TencentCos.upload(this, "YOUR_COS_BUCKET", name, path, new TencentCos.CosListener() {
            @Override
            public void onSuccess(String url) {
                emitter.onNext(url);
                emitter.onComplete();
            }

            @Override
            public void onFail(String msg) {
                // An error ends the zip, so the combinator never runs and no feedback is sent; the
                // other upload's error, after that, is dropped.
                emitter.tryOnError(new Exception(msg));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the slot's path and preview unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        List<String> pathResult = Matisse.obtainPathResult(data);
        // Only the first path is used, which matches maxSelectable(1) in chooseImage.
        if (pathResult.size() < 1) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_1) {
            image1 = pathResult.get(0);
            feedback_img.setImageURI(Uri.fromFile(new File(image1)));
        } else if (requestCode == REQUEST_IMAGE_2) {
            image2 = pathResult.get(0);
            feedback_img2.setImageURI(Uri.fromFile(new File(image2)));
        }

    }

    /**
     * Picker settings shared by both slots: images only, one pick, no numbered badges, and Glide
     * for thumbnails. The caller adds forResult with the slot's request code.
     */
    private SelectionCreator chooseImage() {
        return Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(new Glide4Engine());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view bindings made in onCreate. The stored unbinder allows only one unbind.
        unbinder.unbind();
    }
}
