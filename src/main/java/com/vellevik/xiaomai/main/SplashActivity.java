/*
 * Shows the splash layout and chooses where to go each time the screen starts. On the first run it
 * opens LoginActivity and finishes itself. Otherwise it hands off to MyUser.autoLogin.
 */
package com.vellevik.xiaomai.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.LoginActivity;
import com.vellevik.xiaomai.utils.MyUser;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        // The routing lives in onStart, not onCreate, so it runs again whenever the activity
        // becomes visible. This matters in the auto-login branch, where the activity is not
        // finished here.
        super.onStart();

        // 判断是否第一次使用APP
        if (MyUser.isFirstRun(this)) {
            LoginActivity.start(this);
            // Finishing removes the splash screen from the back stack, so pressing back from login
            // does not return to it.
            finish();
        } else {
            Log.e(TAG, "auto login");
            MyUser.autoLogin(this);
        }
    }

}
