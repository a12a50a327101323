package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds one recharge record with ids, coin count, money amount and time.
 */
public class ChargeRecord {
//	充值表
    public int id;
    public int uid;
    public int coin;
    public double money;
    public String addtime;
    public int coin_give;
}
