/*
 * Plain holder for one money-detail record, with getters and setters and no logic.
 */
package com.renratra.intersection.ui.qj.center.entity;

/**
 * One line of the wallet's money details: orderType 1 money in, otherwise a withdrawal.
 */
public class MoneyDetailEntity {
    /**
     * An unset value reads as 0, which falls under the withdrawal reading, not money in.
     */
    private int orderType;
    /**
     * The amount and the balance are strings exactly as set; no arithmetic is done here.
     */
    private String changeMoney;
    private String balance;
    private String time;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
