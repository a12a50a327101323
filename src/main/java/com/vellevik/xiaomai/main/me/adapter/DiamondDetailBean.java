/*
 * Holds one diamond transaction; DiamondListAdapter in the same package reads its package-private
 * fields directly and branches on type.
 */
package com.vellevik.xiaomai.main.me.adapter;

public class DiamondDetailBean {

    //类型 1充值 2消费
    public static final int DIAMOND_TYPE_CZ = 1;
    public static final int DIAMOND_TYPE_XF = 2;


    int type;
    String addtime;
    int coin;
    String touid;
    String uid;
    String user_nicename;

}
