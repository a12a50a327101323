package com.vellevik.xiaomai.main.me.bean;

/**
 * One order; OrderAdapter shows status 0 as unpaid, 1 as paid and 2 as cancelled.
 */
public class OrderBean {
//	订单表
    public int id;
    public String orderno;
    public String uid;
    public int coin;
    public double money;
    public int status;
    public long addtime;
    public int type;
    public int coin_give;
}
