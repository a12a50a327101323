/*
 * Shows the user's recharge history. onCreate binds the views and attaches an empty
 * ChargeRecordAdapter. It then asks MoneyManager for the records and passes the returned list to
 * that adapter. onDestroy calls the manager's dis() before releasing the view bindings.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.adapter.ChargeRecordAdapter;
import com.vellevik.xiaomai.main.me.bean.ChargeRecord;
import com.vellevik.xiaomai.main.me.http.MoneyManager;

import java.util.List;

public class ChargeRecordActivity extends AppCompatActivity {
    private static final String TAG = ChargeRecordActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeRecordActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.charge_record)
    public ListView chargeRecordList;

    Unbinder unbinder;

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record);
        unbinder = ButterKnife.bind(this);
        // Must run after binding, since initList uses chargeRecordList.
        initList();
    }

    MoneyManager moneyManager = new MoneyManager();

    private void initList() {
        // The adapter is set before the request so the callback can fetch it back through
        // getAdapter.
        chargeRecordList.setAdapter(new ChargeRecordAdapter(this));
        moneyManager.GetUserChargeRecord(new ResultCallBack<List<ChargeRecord>>() {
            @Override
            public void onSuccess(List<ChargeRecord> list) {
                // Calls size() on the result, so the list must be non-null when onSuccess runs.
                Log.e(TAG, "onSuccess: " + list.size());
                ((ChargeRecordAdapter) chargeRecordList.getAdapter()).setDataSource(list);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        moneyManager.dis();
        // The binding's unbind throws if it is called a second time.
        unbinder.unbind();
    }
}
