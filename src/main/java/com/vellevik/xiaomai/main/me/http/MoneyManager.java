/*
 * Wraps the wallet and order endpoints of MoneyService for the UI: balance, coin detail, recharge
 * records, user orders, order cancellation and payment orders for two charge channels. Each method
 * passes observ the Observable and a MyHttpObserver bound to the inherited compositeDisposable. It
 * then forwards the result, or a fixed message, to the caller's ResultCallBack. Most requests
 * carry the user id and token from myId and myToken, while the two order-creation calls send only
 * the id.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.adapter.DiamondDetailBean;
import com.vellevik.xiaomai.main.me.bean.ChargeBean;
import com.vellevik.xiaomai.main.me.bean.ChargeRecord;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;
import com.vellevik.xiaomai.main.me.bean.OrderBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;

public class MoneyManager extends Convert {

    protected MoneyService moneyService = RetrofitUtils.getInstance().create(MoneyService.class);

    /**
     * Uses the List form of OnSuccess, so the callback receives all the DiamondDetailBean rows of
     * the response for the given p.
     */
    public void getCoinDetail(int p, ResultCallBack<List<DiamondDetailBean>> callBack) {

        observ(moneyService.getCoinDetail(myId(), myToken(), p), new MyHttpObserver<DiamondDetailBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<DiamondDetailBean> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

    /**
     * The response carries no data. Success is therefore reported to the caller as a fixed Chinese
     * message saying the order was marked as cancelled.
     */
    public void UserOrderCancel(String orderno, ResultCallBack<String> callBack) {

        observ(moneyService.UserOrderCancel(myId(), myToken(), orderno), new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnSuccess(List<Void> data) {
                callBack.onSuccess("订单标记为已取消");
            }
        }.onErr(callBack));

    }

    public void getGetBalance(ResultCallBack<MoneyBean> callBack) {

        observ(moneyService.getGetBalance(myId(), myToken()), new MyHttpObserver<MoneyBean>(compositeDisposable) {
            @Override
            public void OnSuccess(MoneyBean data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

    /**
     * The three strings are passed to the server as they are, with no parsing of coin or money
     * here, and no token is sent. The callback gets the AliChargeBean holding the charge request
     * fields.
     */
    public void GetAliOrderNew(String changeid, String coin, String money, ResultCallBack<ChargeBean.AliChargeBean> callBack) {

        observ(moneyService.GetAliOrderNew(myId(), changeid, coin, money), new MyHttpObserver<ChargeBean.AliChargeBean>(compositeDisposable) {
            @Override
            public void OnSuccess(ChargeBean.AliChargeBean data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

    /**
     * Same request shape as GetAliOrderNew, but for the WxChargeBean channel and its own service
     * name.
     */
    public void GetWxOrder(String changeid, String coin, String money, ResultCallBack<ChargeBean.WxChargeBean> callBack) {

        observ(moneyService.GetWxOrder(myId(), changeid, coin, money), new MyHttpObserver<ChargeBean.WxChargeBean>(compositeDisposable) {
            @Override
            public void OnSuccess(ChargeBean.WxChargeBean data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

    public void GetUserChargeRecord(ResultCallBack<List<ChargeRecord>> callBack) {

        observ(moneyService.GetUserChargeRecord(myId(), myToken()), new MyHttpObserver<ChargeRecord>(compositeDisposable) {
            @Override
            public void OnSuccess(List<ChargeRecord> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

    /**
     * status goes out unchanged as a query parameter, and the OrderBean list comes back through
     * the List form of OnSuccess.
     */
    public void GetUserOrder(int status, ResultCallBack<List<OrderBean>> callBack) {

        observ(moneyService.GetUserOrder(myId(), myToken(), status), new MyHttpObserver<OrderBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<OrderBean> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));

    }

}
