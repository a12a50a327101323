/*
 * Runs the recharge screen. It loads the purchasable rules from MoneyManager into a grid. When the
 * user picks a rule, ticks the agreement box and chooses WeChat or Alipay, it asks the server for
 * an order and hands that order to PayUtils. Payment results come back through the
 * PayResultListener registered with PayListenerUtils in onCreate. The balance label is set once
 * from the launch intent and then again on every MoneyUpdateMsg posted to EventBus. onDestroy
 * undoes each registration made in onCreate.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.MoneyUpdateMsg;
import com.vellevik.xiaomai.event_msg.PaySuccessMsg;
import com.vellevik.xiaomai.main.me.activitys.TreatyActicity;
import com.vellevik.xiaomai.main.me.adapter.InvestRuleAdapter;
import com.vellevik.xiaomai.main.me.bean.ChargeBean;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;
import com.vellevik.xiaomai.main.me.http.MoneyManager;
import com.vellevik.xiaomai.myviews.MyRadioGroupClickListener;
import com.vellevik.xiaomai.pay.PayListenerUtils;
import com.vellevik.xiaomai.pay.PayResultListener;
import com.vellevik.xiaomai.pay.PayUtils;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends AppCompatActivity implements PayResultListener {
    private static final String TAG = ChargeActivity.class.getSimpleName();
    /**
     * Intent extra key for the balance to display, read as an int in onCreate.
     */
    public static final String CHARGE_MONEY = "CHARGE_MONEY";
    @BindView(R.id.invest_pay)
    Button invest_pay;
    @BindView(R.id.charged_money)
    TextView charged_money;
    @BindView(R.id.invest_type)
    RadioGroup invest_type;
    @BindView(R.id.readed_charge_agreement)
    CheckBox readed_charge_agreement;
    @BindView(R.id.rule_grid)
    GridView mChargeRuleGridView;

    Unbinder unbinder;

    /**
     * The amount passed here is shown only as the balance text. It does not preselect a rule.
     */
    public static void start(Context context, int money) {
        Intent intent = new Intent(context, ChargeActivity.class);
        intent.putExtra(CHARGE_MONEY, money);
        context.startActivity(intent);
    }

    /**
     * Every request on this screen goes through this one manager, whose dis() is called in
     * onDestroy.
     */
    MoneyManager moneyManager = new MoneyManager();
    /**
     * Stays null until a grid item is tapped and is reset to null on each rules reload, so onClick
     * refuses to pay before a fresh choice.
     */
    MoneyBean.Rule mSelectedRule = null;
    /**
     * Recorded from the order response before the payment SDK starts, so onPayCancel knows which
     * order to cancel.
     */
    String mCurrentOrderId = null;

    @OnClick(R.id.invest_pay)
    public void onClick(View v) {
        // Taps that AntiShakeUtils judges invalid are dropped before any checks or requests.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (mSelectedRule == null) {
            showMessage("选择充值金额");
            return;
        }
        if (!readed_charge_agreement.isChecked()) {
            showMessage("请先阅读充值协议");
            return;
        }
        // Inside the anonymous callbacks below, this would be the callback, so the activity is
        // captured here for PayUtils.
        final Activity activity = this;
        // The channel comes from the checked radio id. If neither pay_wx nor pay_ali is checked,
        // no order is requested and nothing is shown.
        if (invest_type.getCheckedRadioButtonId() == R.id.pay_wx) {
            moneyManager.GetWxOrder(mSelectedRule.id, mSelectedRule.coin, mSelectedRule.money, new ResultCallBack<ChargeBean.WxChargeBean>() {
                @Override
                public void onSuccess(ChargeBean.WxChargeBean wxChargeBean) {
                    // The WeChat response names its id order_id while the Alipay one uses orderid.
                    // Both are stored before payment starts.
                    mCurrentOrderId = wxChargeBean.order_id;
                    PayUtils.getInstance(activity).toWXPay(wxChargeBean);
                }
            });
        } else if (invest_type.getCheckedRadioButtonId() == R.id.pay_ali) {
            moneyManager.GetAliOrderNew(mSelectedRule.id, mSelectedRule.coin, mSelectedRule.money, new ResultCallBack<ChargeBean.AliChargeBean>() {
                @Override
                public void onSuccess(ChargeBean.AliChargeBean aliChargeBean) {
                    mCurrentOrderId = aliChargeBean.orderid;
                    PayUtils.getInstance(activity).toAliPay(aliChargeBean);
                }
            });
        }
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    /**
     * One handler serves two views and branches on the clicked view's id.
     */
    @OnClick({R.id.charge_history, R.id.read_charge_agreement})
    public void charge_history(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        if (view.getId() == R.id.charge_history) {
            ChargeRecordActivity.start(this);
        } else if (view.getId() == R.id.read_charge_agreement) {
            // 9 selects the recharge agreement
            TreatyActicity.start(this, 9);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the views exist, and must precede
        // initChargeRulesView, which uses the grid.
        setContentView(R.layout.activity_invest);
        unbinder = ButterKnife.bind(this);
        // Registration is what lets initMoney receive MoneyUpdateMsg posts.
        EventBus.getDefault().register(this);
        // Registers this activity for payment results; removed again in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);
        initChargeRulesView();
        // Falls back to 0 when the extra is absent.
        int money = getIntent().getIntExtra(CHARGE_MONEY, 0);
        // Reuses the subscriber method for the first value by wrapping the int in a
        // MoneyUpdateMsg.
        initMoney(new MoneyUpdateMsg(money));
    }

    /**
     * MAIN thread mode is needed because this writes to a TextView, whatever thread the message
     * was posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initMoney(MoneyUpdateMsg updateMsg) {
        charged_money.setText("钻石余额：" + updateMsg.money);
    }

    private void initChargeRulesView() {
        // This single list is shared by the load callback and the click listener. The adapter
        // receives this same list object, so a tapped grid position indexes the same rule.
        final List<MoneyBean.Rule> rules = new ArrayList<>();
        mChargeRuleGridView.setAdapter(new InvestRuleAdapter(this));
        moneyManager.getGetBalance(new ResultCallBack<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean moneyBean) {
                rules.clear();
                rules.addAll(moneyBean.rules);
                ((InvestRuleAdapter) mChargeRuleGridView.getAdapter()).setDataSource(rules);
                // An earlier choice is dropped because the list it came from was just replaced.
                mSelectedRule = null;
            }
        });

        // The listener is told the pay_rule view id and reports taps through RadioBtnClick with
        // the grid position.
        mChargeRuleGridView.setOnItemClickListener(new MyRadioGroupClickListener() {
            @Override
            public int getRadioBtnId() {
                return R.id.pay_rule;
            }

            @Override
            public void RadioBtnClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedRule = rules.get(position);
                // Shows the price on the pay button, e.g. money 6 gives "支付6元". %s accepts
                // whatever type money has.
                invest_pay.setText(String.format("支付%s元", mSelectedRule.money));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager, then drops the pay listener, the view bindings and the EventBus
        // registration.
        moneyManager.dis();
        PayListenerUtils.getInstance(this).removeListener(this);
        unbinder.unbind();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPaySuccess() {
        showMessage("支付成功");
        // Other EventBus subscribers learn of the success through PaySuccessMsg.
        EventBus.getDefault().post(new PaySuccessMsg());
    }

    @Override
    public void onPayError() {
        showMessage("支付失败");
    }

    @Override
    public void onPayCancel() {
        // A server cancel is sent only when an order id was recorded, while the toast below shows
        // either way.
        if (!TextUtils.isEmpty(mCurrentOrderId)) {
            moneyManager.UserOrderCancel(mCurrentOrderId, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "onSuccess: " + (mCurrentOrderId + s));
                    // The id is cleared only once the cancel request succeeds, so after a failed
                    // cancel it is kept.
                    mCurrentOrderId = null;
                }
            });
        }
        showMessage("取消");
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
