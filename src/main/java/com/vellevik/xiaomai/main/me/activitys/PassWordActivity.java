/*
 * Hosts one of three account fragments: changing the password, changing the phone number, or
 * binding a phone. The choice depends on the int type that start puts in the intent, compared
 * against SettingsActivity's constants.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.UI;
import com.vellevik.xiaomai.main.me.fragment.BindPhoneFragment;
import com.vellevik.xiaomai.main.me.fragment.UpdatePassFragment;
import com.vellevik.xiaomai.main.me.fragment.UpdatePhoneFragment;

public class PassWordActivity extends UI {
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("PASSWORD_ACTIVITY_TYPE", type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);
        // Without the extra, the value is -1. Any value that matches none of the three constants
        // adds no fragment, leaving only the bare layout.
        int intExtra = getIntent().getIntExtra("PASSWORD_ACTIVITY_TYPE", -1);
        switch (intExtra) {
            case SettingsActivity.CHANGE_PASSWORD:
                switchContent(new UpdatePassFragment());
                break;
            case SettingsActivity.CHANGE_PHONE:
                switchContent(new UpdatePhoneFragment());
                break;
            case SettingsActivity.BANGDING_PHONE:
                switchContent(new BindPhoneFragment());
                break;
        }

    }
}
