/*
 * Lists the user's orders, filtered by a radio group. initView attaches an empty OrderAdapter,
 * registers this class as the group's listener, then checks the first radio button. That checking
 * fires onCheckedChanged, which starts the first load. Each filter change maps the checked id to a
 * status number and calls getData, which runs the manager's dis() before a new GetUserOrder
 * request. The adapter calls goPay through the OrderAdapter.Pay interface.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.adapter.OrderAdapter;
import com.vellevik.xiaomai.main.me.bean.OrderBean;
import com.vellevik.xiaomai.main.me.http.MoneyManager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends AppCompatActivity implements OrderAdapter.Pay, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = MyOrderActivity.class.getSimpleName();
    public static void start(Context context ) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.order_list)
    public ListView mOrderListview;
    @BindView(R.id.pay_status_group)
    public RadioGroup mOrderStatusGroup;

    Unbinder unbinder;

    List<OrderBean> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    MoneyManager moneyManager = new MoneyManager();

    private void initView() {
        // The adapter gets the application context plus this activity as its Pay callback.
        mOrderListview.setAdapter(new OrderAdapter(getApplicationContext(), this));
        // The listener is set before the first button is checked so that this check triggers the
        // initial load.
        mOrderStatusGroup.setOnCheckedChangeListener(this);
        ((RadioButton) mOrderStatusGroup.getChildAt(0)).setChecked(true);
    }

    private void getData(int status) {
        // The same dis() used in onDestroy runs before every request, so each filter switch calls
        // it between fetches.
        moneyManager.dis();
        moneyManager.GetUserOrder(status, new ResultCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                ((OrderAdapter) mOrderListview.getAdapter()).setDataSource(orderBeans);
            }
        });
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moneyManager.dis();
        unbinder.unbind();
    }

    @Override
    public boolean goPay(int position) {
        Log.e(TAG, "goPay: " + position);
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // orderlist_all requests status 2 and orderlist_complete status 1. Any other checked id
        // starts no request.
        if (checkedId == R.id.orderlist_all) {
            getData(2);
        } else if (checkedId == R.id.orderlist_complete) {
            getData(1);
        }
    }
}
