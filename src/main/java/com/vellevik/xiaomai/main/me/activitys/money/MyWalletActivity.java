/*
 * Shows the user's diamond balance and a paged list of diamond transactions, with a button that
 * opens the charge screen. onCreate binds the views, registers on the EventBus and builds the list
 * with a header that holds the balance, then asks MoneyManager for the balance and for page 1 of
 * the detail. Pull-to-refresh resets curPage to 1 and replaces the rows, while load-more advances
 * curPage and appends. Each balance fetch, including one set off by a PaySuccessMsg, posts the
 * coin count again as a MoneyUpdateMsg. onDestroy calls dis() on the manager, then unbinds the
 * views, then leaves the EventBus.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.UI;
import com.vellevik.xiaomai.event_msg.MoneyUpdateMsg;
import com.vellevik.xiaomai.event_msg.PaySuccessMsg;
import com.vellevik.xiaomai.main.me.adapter.DiamondDetailBean;
import com.vellevik.xiaomai.main.me.adapter.DiamondListAdapter;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;
import com.vellevik.xiaomai.main.me.http.MoneyManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends UI {
    private static final String TAG = "MyWalletActivity";

    /**
     * One manager serves both the balance and the detail requests, and onDestroy calls dis() on
     * it.
     */
    MoneyManager moneyManager = new MoneyManager();
    /**
     * This view lives in the list header, not the activity layout, so initList looks it up by hand
     * instead of binding it; onCLick parses its text as the balance.
     */
    TextView mDiamondCount;

    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.mywallet_diamond_detail_list)
    public ListView diamondDetailList;

    @BindView(R.id.mywallet_diamond_invest)
    Button gotoCharge;
    /**
     * This backing list is shared with DiamondListAdapter, which gets this same object;
     * getCoinDetial changes it in place and then notifies the adapter.
     */
    private List<DiamondDetailBean> list = new ArrayList<>();
    /**
     * Page numbers start at 1; both refresh and load-more change this value before they request.
     */
    private int curPage = 1;

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // This must run before initList, because it fills refreshLayout and diamondDetailList,
        // which initList uses.
        unbinder = ButterKnife.bind(this);

        // Registration lets getRemainderMoney receive PaySuccessMsg; onDestroy undoes it.
        EventBus.getDefault().register(this);

        initList();
        // This is a direct call rather than an event, so null is passed; the method never reads
        // its argument.
        getRemainderMoney(null);
        getCoinDetial(curPage, false);
    }

    @OnClick(R.id.mywallet_diamond_invest)
    public void onCLick(View view) {
        // A click that AntiShakeUtils judges invalid, such as a fast repeat, is dropped here.
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        // The header text must be a plain integer, as getRemainderMoney writes it; it is passed on
        // as the current balance.
        ChargeActivity.start(this, Integer.valueOf(mDiamondCount.getText().toString()));
    }

    private void initList() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_mywallet_header, null);
        mDiamondCount = header.findViewById(R.id.mywallet_diamond_nums);

        // The header is added before setAdapter, so the ListView wraps the adapter in a
        // HeaderViewListAdapter, which getCoinDetial unwraps.
        diamondDetailList.addHeaderView(header);
        diamondDetailList.setAdapter(new DiamondListAdapter(list, getBaseContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1, and refresh=true makes getCoinDetial clear the
                // old rows before it adds the new ones.
                curPage = 1;
                getCoinDetial(curPage, true);

                // The spinner closes after a fixed 500 ms, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request is made, so after page 1 the first
                // load-more asks for page 2 and appends it.
                curPage++;
                getCoinDetial(curPage, false);

                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * As an EventBus subscriber, this runs on the main thread each time a PaySuccessMsg is posted,
     * so the balance is read again after a payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemainderMoney(PaySuccessMsg msg) {
        moneyManager.getGetBalance(new ResultCallBack<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean data) {
                // The charge button is enabled only once a balance has been shown, and the
                // MoneyUpdateMsg passes that same coin count to other subscribers.
                mDiamondCount.setText(String.valueOf(data.coin));
                EventBus.getDefault().post(new MoneyUpdateMsg(data.coin));
                gotoCharge.setEnabled(true);
            }
        });
    }

    public void getCoinDetial(int page, boolean refresh) {
        moneyManager.getCoinDetail(page, new ResultCallBack<List<DiamondDetailBean>>() {
            @Override
            public void onSuccess(List<DiamondDetailBean> data) {
                // The clear happens inside the callback, so the old rows stay visible until the
                // new page 1 arrives.
                if (refresh)
                    list.clear();
                list.addAll(data);
                // the list has a header view, so the adapter is wrapped
                ((DiamondListAdapter) ((HeaderViewListAdapter) diamondDetailList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moneyManager.dis();
        unbinder.unbind();
        // Unregistering stops PaySuccessMsg from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
