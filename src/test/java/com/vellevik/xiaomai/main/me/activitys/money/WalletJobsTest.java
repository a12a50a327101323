/*
 * Drives the wallet on a simulated phone, with balances and purchases set on the backend and
 * orders read back through the API. The wallet must show the balance and a paged coin-detail list
 * that loads more and refreshes. The recharge screen must show its rules and refuse a missing
 * choice or agreement. Unpaid WeChat and Alipay payments must cancel their orders, and paid ones
 * must report success and re-read the balance. The orders screen and the charge records must list
 * what was made from elsewhere.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PaidAlipay;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.PaidWeChat;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.me.activitys.TreatyActicity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/** Issue [wallet]: the wallet, recharge and its payment, charge records and orders, as a user does them on the phone. */
public class WalletJobsTest extends AppTest {

    /**
     * In these tests tier 1 costs 300 and tier 2 costs 800, as the coin details show.
     */
    private static void buyGuard(UserInfo me, JsonObject anchor, String tier) throws Exception {
        api("Live.BuyGuard", "uid", me.id, "token", me.token, "liveuid", anchor.get("id").getAsString(), "vipid", tier,
                "length", "30");
    }

    /** My orders on the server, each as "status/type". */
    private static String orders(UserInfo me) {
        // Asks for orders with status 2 and renders each as status/type separated by spaces, so no
        // orders give an empty string.
        StringBuilder s = new StringBuilder();
        try {
            for (JsonElement e : call("User.GetUserOrder", "uid", me.id, "token", me.token, "status", "2").getAsJsonArray("info")) {
                s.append(e.getAsJsonObject().get("status").getAsInt()).append('/').append(e.getAsJsonObject().get("type").getAsInt()).append(' ');
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped because the method is called inside until lambdas,
            // which cannot throw them.
            throw new IllegalStateException(e);
        }
        return s.toString().trim();
    }

    /** From the Me tab through the wallet to the recharge screen, with its rules loaded. */
    private static void openRecharge(Phone phone) {
        phone.item("tabs", 4);
        phone.tap("me_mywallet");
        // Waits until the invest button is enabled before tapping it.
        assertTrue(phone.until(() -> phone.find("mywallet_diamond_invest").isEnabled()));
        phone.tap("mywallet_diamond_invest");
        assertTrue(phone.current() instanceof ChargeActivity);
        // Six rules in the grid mark the recharge rules as loaded.
        assertTrue(phone.until(() -> ((GridView) phone.find("rule_grid")).getCount() == 6));
    }

    @Test
    public void walletShowsTheBalanceAndCoinDetailsWithRefreshAndLoadMore() throws Exception {
        JsonObject anchor = account("13910000001");
        Phone phone = signedIn("13910000002");
        UserInfo me = MyUser.getUserInfo();
        // 21 tier-1 guards at 300 leave 850, the balance shown first; the later tier-2 purchase of
        // 800 then leaves 50.
        backend.setCoins(me.id, 21 * 300 + 800 + 50);
        for (int i = 0; i < 21; i++) buyGuard(me, anchor, "1");

        phone.item("tabs", 4);
        phone.tap("me_mywallet");
        assertTrue(phone.until(() -> text(phone, "mywallet_diamond_nums").equals("850")));
        ListView list = (ListView) phone.find("mywallet_diamond_detail_list");
        assertTrue(phone.until(() -> list.getCount() == 1 + 20)); // the header, then the first page
        assertEquals("消费", text(phone, "mywallet_diamond_detail_item_type"));
        assertEquals(anchor.get("user_nicename").getAsString(), text(phone, "mywallet_diamond_detail_item_fromto"));
        assertEquals("-300", text(phone, "mywallet_diamond_detail_item_num"));

        list.setSelection(list.getCount() - 1); // scrolled to the end: the next page is appended
        assertTrue(phone.until(() -> list.getCount() == 1 + 21));

        buyGuard(me, anchor, "2"); // spent meanwhile; a refresh at the top starts again at the first page
        list.setSelection(0);
        phone.waitMs(100);
        // Dragging the refresh layout down half its height starts the refresh; the newest entry,
        // -800, then heads the first page.
        drag(phone, "refreshLayout", 0, 0.5f);
        assertTrue(phone.until(() -> list.getCount() == 1 + 20));
        assertEquals("-800", text(phone, "mywallet_diamond_detail_item_num"));
    }

    @Test
    public void rechargeShowsTheRulesAndChecksTheChoiceAndTheAgreement() throws Exception {
        Phone phone = signedIn("13910000003");
        UserInfo me = MyUser.getUserInfo();
        backend.setCoins(me.id, 120);
        openRecharge(phone);
        assertEquals("钻石余额：120", text(phone, "charged_money"));
        View rule = ((GridView) phone.find("rule_grid")).getChildAt(2);
        // Rule 2 shows its coins, bonus and price in three views.
        assertEquals("980钻石 赠送40钻石 98元", text(rule, R.id.coin) + " " + text(rule, R.id.give) + " " + text(rule, R.id.money));

        // Paying with no rule chosen is refused.
        phone.tap("invest_pay");
        assertEquals("选择充值金额", ShadowToast.getTextOfLatestToast());
        phone.item("rule_grid", 2);
        assertTrue(((RadioButton) rule.findViewById(R.id.pay_rule)).isChecked());
        assertEquals("支付98元", text(phone, "invest_pay"));
        phone.waitMs(1100);
        phone.tap("invest_pay");
        assertEquals("请先阅读充值协议", ShadowToast.getTextOfLatestToast());
        // The refused payment created no order.
        assertEquals("", orders(me));

        phone.tap("read_charge_agreement");
        assertTrue(phone.current() instanceof TreatyActicity);
        assertTrue(phone.until(() -> text(phone, "treaty_title").equals("充值协议")));
    }

    @Test
    public void unpaidWeChatAndAlipayPaymentsCancelTheirOrders() throws Exception {
        Phone phone = signedIn("13910000004");
        UserInfo me = MyUser.getUserInfo();
        openRecharge(phone);
        phone.item("rule_grid", 0);
        // Ticking the agreement lets the payment go ahead.
        phone.tap("readed_charge_agreement");

        phone.tap("invest_pay"); // WeChat is checked
        // The unpaid WeChat payment leaves one cancelled order, status 2 with type 2.
        assertTrue(phone.until(() -> orders(me).equals("2/2")));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof ChargeActivity);

        phone.tap("pay_ali");
        phone.waitMs(1100);
        phone.tap("invest_pay");
        // The Alipay payment adds a cancelled order of type 1, listed before the WeChat one.
        assertTrue(phone.until(() -> orders(me).equals("2/1 2/2")));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        // The balance stays at 0 after both cancellations.
        assertEquals("钻石余额：0", text(phone, "charged_money"));
    }

    @Test
    public void aPaidPaymentSaysSoAndTheWalletAndRechargeScreenReReadTheBalance() throws Exception {
        Phone phone = signedIn("13910000005");
        UserInfo me = MyUser.getUserInfo();
        openRecharge(phone);
        phone.item("rule_grid", 1);
        phone.tap("readed_charge_agreement");
        // Both payment libraries now report success; the finally block sets them back so later
        // tests see unpaid payments.
        PaidWeChat.set(true);
        PaidAlipay.set(true);
        try {
            // no payment notice reaches the server stand-in: the coins a payment brings are set here
            backend.setCoins(me.id, 310);
            phone.tap("invest_pay");
            assertTrue(phone.until(() -> text(phone, "charged_money").equals("钻石余额：310")));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

            backend.setCoins(me.id, 620);
            phone.tap("pay_ali");
            phone.waitMs(1100);
            phone.tap("invest_pay");
            assertTrue(phone.until(() -> text(phone, "charged_money").equals("钻石余额：620")));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PaidWeChat.set(false);
            PaidAlipay.set(false);
        }
        // Both paid orders keep status 0, types 1 and 2.
        assertEquals("0/1 0/2", orders(me)); // nothing cancelled them
        phone.back();
        // The wallet re-reads the balance on return and shows 620.
        assertTrue(phone.until(() -> text(phone, "mywallet_diamond_nums").equals("620")));
    }

    @Test
    public void chargeRecordsAndTheOrderTabs() throws Exception {
        Phone phone = signedIn("13910000006");
        UserInfo me = MyUser.getUserInfo();
        // orders from another device of mine: one waits for payment, one is cancelled
        api("Charge.GetWxOrder", "uid", me.id, "changeid", "3", "coin", "980", "money", "98");
        JsonObject ali = api("Charge.GetAliOrderNew", "uid", me.id, "changeid", "1", "coin", "60", "money", "6");
        api("User.UserOrderCancel", "uid", me.id, "token", me.token, "orderno", ali.get("orderid").getAsString());

        phone.item("tabs", 4);
        phone.tap("me_myorder");
        ListView list = (ListView) phone.find("order_list");
        assertTrue(phone.until(() -> list.getChildCount() == 2));
        // The cancelled order is listed first; only the waiting one offers a pay button.
        View cancelled = list.getChildAt(0), waiting = list.getChildAt(1);
        assertEquals("订单编号:" + ali.get("orderid").getAsString(), text(cancelled, R.id.order_no));
        assertEquals("已取消 钻石充值60", text(cancelled, R.id.order_status) + " " + text(cancelled, R.id.order_coin));
        assertEquals(View.GONE, cancelled.findViewById(R.id.order_pay).getVisibility());
        assertEquals("待付款 钻石充值980", text(waiting, R.id.order_status) + " " + text(waiting, R.id.order_coin));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.order_pay).getVisibility());

        phone.tap("orderlist_complete");
        // The completed tab lists nothing, as no order was paid.
        assertTrue(phone.until(() -> list.getCount() == 0));
        phone.back();

        // no order was paid, so there is no recharge record
        phone.tap("me_mywallet");
        assertTrue(phone.until(() -> phone.find("mywallet_diamond_invest").isEnabled()));
        phone.tap("mywallet_diamond_invest");
        phone.tap("charge_history");
        assertTrue(phone.current() instanceof ChargeRecordActivity);
        phone.waitMs(1000);
        assertEquals(0, ((ListView) phone.find("charge_record")).getCount());
    }
}
