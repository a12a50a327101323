/*
 * Hosts FollowFragment inside the generic fragment container layout; start launches this screen
 * from any Context.
 */
package com.vellevik.xiaomai.main.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.UI;

public class FollowActivity extends UI {
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        FollowFragment fragment = new FollowFragment();
        // FollowFragment's constructor sets its container id to R.id.fragment_container, so the
        // layout must be set before this call.
        switchContent(fragment);
    }
}
