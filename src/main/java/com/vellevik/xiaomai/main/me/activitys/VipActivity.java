/*
 * Shows the VIP page with two actions: the back button leaves the activity and the charge-history
 * entry opens ChargeRecordActivity. ButterKnife attaches the click handlers in onCreate, and they
 * are released in onDestroy.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.me.activitys.money.ChargeRecordActivity;

public class VipActivity extends AppCompatActivity {

    Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        // Uses onBackPressed rather than finish, so the normal back-press handling applies.
        onBackPressed();
    }

    @OnClick(R.id.charge_history)
    public void charge_history(View view) {
        ChargeRecordActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
