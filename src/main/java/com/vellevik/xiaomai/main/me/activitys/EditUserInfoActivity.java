/*
 * Lets the signed-in user edit nickname, sex, birthday, signature and avatar, then saves them to
 * the server and to local storage. The fields are filled from MyUser.getUserInfo() on create. The
 * avatar goes through the Matisse picker, and UCrop then writes a square crop to headPath in the
 * external cache dir. saveInfo uploads that file to Tencent COS only when it exists, and passes
 * the resulting URL, or else the current avatar, to updateInfo. updateInfo sends every field
 * through UserManager; on success it updates UserInfo, posts it on EventBus and stores it as JSON
 * under "USERINFO".
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.me.bean.UpdateResult;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.main.util.TencentCos;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.myviews.datepicker.CustomDatePicker;
import com.vellevik.xiaomai.myviews.datepicker.DateFormatUtils;
import com.vellevik.xiaomai.permission.MPermission;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.FileUtil;
import com.vellevik.xiaomai.utils.Glide4Engine;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.SP;
import com.vellevik.xiaomai.utils.UserSex;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bound by EditUserInfoActivity_ViewBinding during ButterKnife.bind and set to null by unbind,
     * so callbacks that arrive after onDestroy see null views.
     */
    @BindView(R.id.birth_day)
    TextView birthday;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.edit_head)
    HeadImageView editHead;
    @BindView(R.id.sex)
    RadioGroup sexRadioGroup;
    private Unbinder unbinder;
    CustomDatePicker mDatePicker;
    /**
     * Request code that onActivityResult uses to tell the Matisse picker result apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CHOOSE_HEAD_IMG = 112;
    /**
     * Target file of the latest crop. It is set as soon as a picture is picked, so if the crop is
     * cancelled it can name a file that was never written.
     */
    String headPath = null;
    /**
     * Ordinal of UserSex, kept current by onCheckedChanged and sent as "sex" in updateInfo.
     */
    private int mUserSex = 0;
    TextMsgInputDialog2 mTextMsgInputDialog;

    private static final String TAG = EditUserInfoActivity.class.getSimpleName();

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        unbinder = ButterKnife.bind(this);
        // The listener is attached before the stored sex's button (女, else 男) is checked, so that
        // check also runs onCheckedChanged and sets mUserSex.
        sexRadioGroup.setOnCheckedChangeListener(this);
        sexRadioGroup.check(MyUser.getUserInfo().sex == UserSex.FEMALE.ordinal() ? R.id.nv : R.id.nan);
        initViews();
        initDatePicker();
        mTextMsgInputDialog = new TextMsgInputDialog2(EditUserInfoActivity.this, new TextMsgInputDialog2.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                mSignature.setText(msg);
            }
        });
        // Permissions are requested on every creation; results come back through
        // onRequestPermissionsResult.
        requestBasicPermission();
    }

    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, EditUserInfoActivity.this, BASIC_PERMISSIONS);
        MPermission.with(EditUserInfoActivity.this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(
                BASIC_PERMISSIONS
        ).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every permission result to MPermission; onBasicPermissionSuccess and
        // onBasicPermissionFailed carry its annotations for request code 114.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private final int BASIC_PERMISSION_REQUEST_CODE = 114;

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        Log.e(TAG, "onBasicPermissionSuccess: 授权成功");
        MPermission.printMPermissionResult(false, EditUserInfoActivity.this, BASIC_PERMISSIONS);
    }

    /**
     * Denial and never-ask-again share one handler. Only a toast warns the user, and the screen
     * stays open.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        MPermission.printMPermissionResult(false, EditUserInfoActivity.this, BASIC_PERMISSIONS);
    }

    private void initViews() {
        UserInfo userInfo = MyUser.getUserInfo();
        username.setText(userInfo.user_nicename);
        userid.setText(userInfo.id);
        editHead.loadAvatar(userInfo.avatar);

        mSignature.setText(userInfo.signature);
        // An empty stored birthday shows "1991-01-01". That date is also where the date picker
        // opens and what gets saved if the field is left untouched.
        birthday.setText(userInfo.birthday.isEmpty() ? "1991-01-01" : userInfo.birthday);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.nan) {
            mUserSex = UserSex.MALE.ordinal();
        } else if (checkedId == R.id.nv) {
            mUserSex = UserSex.FEMALE.ordinal();
        } else {
            // Any id other than the two buttons, such as -1 when the check is cleared, maps to
            // UNKNOW_SEX.
            mUserSex = UserSex.UNKNOW_SEX.ordinal();
        }
    }

    @OnClick({R.id.birth_day, R.id.signature})
    public void birthClick(View view) {
        if (view.getId() == R.id.birth_day) {
            // The picker opens at the date currently displayed, in the same format that long2Str
            // writes back.
            mDatePicker.show(birthday.getText().toString());
        } else if (view.getId() == R.id.signature) {
            mTextMsgInputDialog.show();
        }
    }

    UserManager userManager = new UserManager();

    private void initDatePicker() {
        // The selectable range runs from 1980-01-01 to the current moment. Precise time is off, so
        // only a date is picked and written into the text view.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                birthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    /*头像处理*/
    @OnClick(R.id.edit_head)
    public void headClick(View view) {
        chooseImage();
    }

    private void chooseImage() {
        // Allows a single image only, with a camera option whose photos are shared through the
        // app's FileProvider authority. The result arrives in onActivityResult under
        // REQUEST_CODE_CHOOSE_HEAD_IMG.
        Matisse.from(EditUserInfoActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.vellevik.xiaomai.fileprovider"))
                .imageEngine(new Glide4Engine())   // for glide-V4
                .forResult(REQUEST_CODE_CHOOSE_HEAD_IMG);
    }

    @OnClick(R.id.save)
    public void saveInfo(View view) {
        // Taps that AntiShakeUtils marks invalid are dropped before anything is sent.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        final String userName = username.getText().toString();
        // An empty nickname stops the save silently, with no message.
        if (userName.length() == 0) {
            return;
        }

        // If no cropped file is on disk (nothing was picked, or the crop was cancelled), the
        // avatar URL already on record is sent again unchanged, with no upload.
        if (headPath == null || !new File(headPath).exists()) {
            String avatar;
            try {
                avatar = MyUser.getUserInfo().avatar;
                updateInfo(avatar);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "saveInfo: " + e.toString());
            }
            return;
        }

        // The object key is "Avatar/" plus a time-based file name plus the picked file's
        // extension.
        String key = "Avatar/" + FileUtil.getFileNameByTime() + FileUtil.getExtensionName(headPath);
        uploadImg(headPath, key);

    }

    private void uploadImg(String path, String key) {
        // The upload is asynchronous, so updateInfo gets the uploaded image URL rather than the
        // local path.
        TencentCos.upload(EditUserInfoActivity.this, "xiaomaizhibo-YOUR_APP_ID", key, path, new TencentCos.CosListener() {
            @Override
            public void onSuccess(String imgUrl) {
                // The upload can't be cancelled: an answer after onDestroy is dropped.
                if (username == null) return;
                try {
                    updateInfo(imgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onSuccess: " + e.toString());
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "onFail: " + msg);
                // On upload failure nothing is sent to the server. The cropped file stays at
                // headPath, so the next save tries the upload again.
                showMsg("保存失败");
            }
        });
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    private void updateInfo(final String avatar) throws JSONException {
        // The nickname is read here rather than passed in from saveInfo, so a late upload callback
        // sends whatever text is present at that moment.
        final String userName = username.getText().toString();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("avatar", avatar);
        // The same URL is sent for avatar and avatar_thumb; no separate thumbnail is made.
        jsonObject.put("avatar_thumb", avatar);
        jsonObject.put("sex", mUserSex);
        jsonObject.put("user_nicename", userName);
        jsonObject.put("birthday", birthday.getText());
        jsonObject.put("signature", mSignature.getText().toString());
        // userName is passed alongside the JSON. Only onSuccess is overridden here.
        userManager.UpdateFields(jsonObject.toString(), userName, new ResultCallBack<UpdateResult>() {
            @Override
            public void onSuccess(UpdateResult result) {
                showMsg(result.msg);
                // The local copy changes only after the server answers. Nickname, sex and avatar
                // reuse the values that were sent, while signature and birthday are read again
                // from the views.
                UserInfo userInfo = MyUser.getUserInfo();
                userInfo.user_nicename = userName;
                userInfo.sex = mUserSex;
                userInfo.avatar = avatar;
                userInfo.signature = mSignature.getText().toString();
                userInfo.birthday = birthday.getText().toString();

                // Subscribers receive the updated UserInfo, and the same object is written to SP
                // as Gson JSON under "USERINFO".
                EventBus.getDefault().post(userInfo);
                SP.put(getApplicationContext(), "USERINFO", new Gson().toJson(userInfo));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns here before resultCode is checked; backing out of the picker or
        // crop can produce one.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_HEAD_IMG) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList.size() < 1) {
                    return;
                }
                String oldPath = pathList.get(0);
                // The crop output path is fixed before UCrop starts, and saveInfo later checks
                // whether that file exists.
                headPath = getExternalCacheDir() + File.separator + FileUtil.getFileNameByTime() + FileUtil.getExtensionName(oldPath);

                // A 1:1 aspect ratio gives a square avatar, and UCrop reports back to this
                // activity under UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(new File(oldPath)),
                        Uri.fromFile(new File(headPath)))
                        .withAspectRatio(1, 1)
                        .withOptions(getCropOption())
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Only the preview changes here; the upload waits for saveInfo.
                editHead.setImageURI(UCrop.getOutput(data));
            }
        }
    }

    private UCrop.Options getCropOption() {
        UCrop.Options options = new UCrop.Options();
        // The three slots are the scale, rotate and aspect-ratio tabs. Rotation gestures are off,
        // the other two slots allow all gestures, and zoom is capped at 3x.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropFrame(true);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        return options;
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userManager.dis() runs before unbind. After unbind the bound views are null, which the
        // upload callback checks.
        userManager.dis();
        unbinder.unbind();
    }
}
