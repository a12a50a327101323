package com.vellevik.xiaomai.event_msg;

/**
 * The diamond balance is now money.
 */
public class MoneyUpdateMsg {
    public int money;

    public MoneyUpdateMsg(int money) {
        this.money = money;
    }
}
