/*
 * Lets the user pick one local video, builds a thumbnail from it and publishes both with a title.
 * On create, storage permissions are requested through MPermission, and its annotated handlers
 * report the outcome. Matisse handles the picking, and onActivityResult fills videoPath and
 * imagePath. postVideo needs both paths and a title, then zips the video and thumbnail uploads. It
 * passes the two URLs to VidManager.setVideo, and on success clears the form and posts
 * MyVideoUpdateMsg.
 */
package com.vellevik.xiaomai.main.zhibo.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.vellevik.xiaomai.common.ui.TipsDlg;
import com.vellevik.xiaomai.common.ui.UI;
import com.vellevik.xiaomai.event_msg.MyVideoUpdateMsg;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.util.TencentCos;
import com.vellevik.xiaomai.permission.MPermission;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.FileUtil;
import com.vellevik.xiaomai.utils.Glide4Engine;
import com.vellevik.xiaomai.utils.ImageUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布视频
 */

public class PublishVideoActivity extends UI {
    private static final String TAG = PublishVideoActivity.class.getSimpleName();
    /**
     * This request code goes to Matisse and is matched in onActivityResult. A result with any
     * other code falls through the switch without changing anything.
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 99;
    /**
     * Both paths are set together in onActivityResult and reset to null after a successful
     * publish. postVideo refuses to run while either path is empty.
     */
    String videoPath = null;
    String imagePath = null;
    @BindView(R.id.select_video)
    public ImageView mSelectBtn;
    @BindView(R.id.video_title)
    public EditText mVideoTitle;
    /**
     * Kept so that onDestroy can release the view bindings.
     */
    Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishvideo);
        unbinder = ButterKnife.bind(this);
        // Permission is requested on every creation. A refusal does not close the screen; it only
        // shows a toast.
        requestBasicPermission();
    }

    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * The same code links the request to the annotated granted, denied and never-ask-again
     * handlers below.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 111;

    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to MPermission, which routes it to the handler annotated with
        // the matching request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        Log.e(TAG, "onBasicPermissionSuccess: 授权成功");
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Denial and never-ask-again both land here, so the user sees the same warning in either case.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View v) {
        onBackPressed();
    }

    @OnClick({R.id.post_video, R.id.select_video})
    public void Click(View v) {
        // Drops rapid repeat taps, on top of the debouncing that the binding's click listeners
        // already apply.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.post_video:

                postVideo();
                break;
            case R.id.select_video:
                chooseVideoFromLocal();
                break;
        }
    }

    private void chooseVideoFromLocal() {
        // Allows a single selection of videos only. The filter rejects files larger than 10 * 1024
        // * 1024 = 10485760 bytes with a dialog, so they cannot be chosen. The result comes back
        // to onActivityResult under REQUEST_CODE_CHOOSE_VIDEO.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(false)
                .maxSelectable(1)
                .addFilter(new VideoSizeFilter(10 * 1024 * 1024))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE_VIDEO);

    }

    private void postVideo() {
        String title = mVideoTitle.getText().toString();
        // All three inputs must be non-empty. A title made only of spaces still passes, because
        // TextUtils.isEmpty checks only the length.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(title)) {
            Toast.makeText(PublishVideoActivity.this, "填写完整信息", Toast.LENGTH_LONG).show();
            return;
        }
        // The waiting dialog is hidden in onComplete or onError, which are the two ways the chain
        // below can end.
        TipsDlg.showWaitingDialog(this,getString(R.string.video_uploading));

        // zip pairs the first URL emitted by each upload. If either upload errors, zip errors and
        // setVideo is never reached.
        Observable.zip(Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        // The object key is the prefix videos/ plus a time-based name and the
                        // file's extension. The thumbnail uses thumbImage/, so the two keys differ
                        // even when the time-based names match.
                        String fileName = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(videoPath);
                        upload(videoPath, "videos/" + fileName, e);
                    }
                }), Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        String fileName = FileUtil.getFileNameByTime() + FileUtil.getExtensionName(imagePath);
                        upload(imagePath, "thumbImage/" + fileName, e);
                    }
                }),
                new BiFunction<String, String, PublishResult>() {
                    @Override
                    public PublishResult apply(String videoUrl, String imageUrl) {
                        return new PublishResult(videoUrl, imageUrl);
                    }
                }).flatMap(new Function<PublishResult, ObservableSource<String>>() {
            @Override
            public Observable<String> apply(final PublishResult result) throws Exception {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // setVideo takes the image URL before the video URL, the reverse of
                        // PublishResult's constructor, so the argument order here matters.
                        setVideo(title, result.img, result.video, e);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Uses the application context so the toast does not depend on this activity
                // staying alive.
                Toast.makeText(PublishVideoActivity.this.getApplicationContext(), "视频上传成功", Toast.LENGTH_SHORT).show();

                // Clearing the paths and title makes postVideo reject another tap until a new
                // video is picked, which prevents the same post going out twice.
                videoPath = null;
                imagePath = null;
                mVideoTitle.setText("");
                mSelectBtn.setImageBitmap(null);
                Log.e(TAG, "accept: " + s);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "onError: " + throwable.toString());
                Toast.makeText(PublishVideoActivity.this.getApplicationContext(), "视频上传失败", Toast.LENGTH_SHORT).show();
                // The form is left intact on error, so the user can retry with the same video and
                // title.
                TipsDlg.hideWaitingDialog();
            }

            @Override
            public void onComplete() {
                // Reached only after setVideo succeeds, because the emitter completes only on
                // success. An error ends the chain without this event.
                EventBus.getDefault().post(new MyVideoUpdateMsg());
                TipsDlg.hideWaitingDialog();
            }
        });
    }

    /**
     * Adapts the VidManager callback to the emitter: on success it emits the server's string and
     * completes. On failure the code and errMsg are not passed on; the emitter gets a generic
     * exception instead.
     */
    private void setVideo(String title, String imageUrl, String videoUrl, final ObservableEmitter<String> emitter) {
        VidManager vidManager = new VidManager();
        vidManager.setVideo(title, imageUrl, videoUrl, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                emitter.onNext(entity);
                emitter.onComplete();
            }

            @Override
            public void onFail(int code, String errMsg) {
                emitter.onError(new IllegalStateException("set video error"));
            }
        });
    }

    /**
     * The emitter is raw-typed, so one helper serves both String observables. On success it emits
     * the uploaded file's URL once, then completes.
     */
    private void upload(String filePath, final String key, final ObservableEmitter emitter) {
        TencentCos.upload(this, "YOUR_BUCKET_NAME-YOUR_APPID", key, filePath, new TencentCos.CosListener() {
            @Override
            public void onSuccess(String url) {
                emitter.onNext(url);
                emitter.onComplete();
            }

            @Override
            public void onFail(String errMsg) {
                Log.e(TAG, "onFail: " + errMsg);
                // zip is gone once the other upload has failed, so a second error is dropped.
                emitter.tryOnError(new IllegalStateException("upload fail"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data is dropped before the result code is checked.
        if (data == null) {
            return;
        }

        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_VIDEO:
                List<String> selectList = Matisse.obtainPathResult(data);
                // Guards against an empty selection, even though maxSelectable is 1.
                if (selectList.size() < 1) {
                    return;
                }
                videoPath = selectList.get(0);
                // The MINI_KIND thumbnail is shown on the select button and also saved to the
                // external cache directory as a time-named _auth.jpg file. That file's path
                // becomes imagePath.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                mSelectBtn.setImageBitmap(bitmap);
                imagePath = ImageUtils.savebitmap(bitmap, getExternalCacheDir() + File.separator + FileUtil.getFileNameByTime() + "_auth.jpg");
                break;
        }
    }


    /**
     * Rejects any picker item whose size is over mMaxSize bytes; an item of exactly that size is
     * allowed.
     */
    private class VideoSizeFilter extends Filter {

        private long mMaxSize;

        public VideoSizeFilter(long maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        protected Set<MimeType> constraintTypes() {
            return null;
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            if (item.size > mMaxSize) {
                // The dialog reports the limit after conversion to megabytes by getSizeInMB, not
                // the raw byte count.
                return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_video_size, String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
            }
            return null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after the base teardown. Unbinding twice throws, so this must
        // run once for each bind.
        unbinder.unbind();
    }

    /**
     * Carries the two URLs from zip to flatMap. The fields are package-visible and read directly.
     */
    public class PublishResult {
        String img;
        String video;

        public PublishResult(String video, String img) {
            this.video = video;
            this.img = img;
        }
    }

}
