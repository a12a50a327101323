package com.vellevik.xiaomai.common.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the screens that host a {@link TFragment}.
 */
public class UI extends AppCompatActivity {

    public void switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commit();
    }
}
