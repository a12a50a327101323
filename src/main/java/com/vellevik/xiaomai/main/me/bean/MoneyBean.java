/*
 * Holds a coin balance, a list of recharge rules with coin amount, prices, bonus and product id
 * all kept as strings, and the WeChat and Alipay app settings with their switch values.
 */
package com.vellevik.xiaomai.main.me.bean;

import java.util.List;

public class MoneyBean {

	
	public List<Rule>rules;
	public int coin;
	public String wx_appid;
	public String wx_mchid;
	public String wx_key;
	public String wx_appsecret;
	public String wx_switch;
	public String aliapp_partner;
	public String aliapp_seller_id;
	public String aliapp_key_android;
	public String aliapp_key_ios;
	public String aliapp_switch;
	
	public class Rule{
		public String coin;
		public String money;
		public String money_ios;
		public String give;
		public String id;
		public String product_id;
	}
}
