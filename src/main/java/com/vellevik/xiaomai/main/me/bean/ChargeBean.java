package com.vellevik.xiaomai.main.me.bean;

/**
 * Groups two payment request holders: WxChargeBean with the fields of a WeChat Pay app request,
 * and AliChargeBean with an order id and a pay info string.
 */
public class ChargeBean {
    public class WxChargeBean {

        public String appid;
        public String noncestr;
        public String order_id;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String package1 = "Sign=WXPay";

    }

    public class AliChargeBean {

        public String orderid;
        public String payinfo;
    }
}
