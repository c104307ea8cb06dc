/*
 * Plain holder for one bank card, filled and read through getters and setters with no logic; the
 * snake_case field names carry over to the accessor names.
 */
package com.renratra.intersection.ui.qj.center.entity;

/**
 * A bank card of the wallet; type 1 marks the local "添加银行卡" row of the card picker.
 */
public class BankCardEntity {
    private String id;
    private String name;
    /**
     * Stored as a string, so leading zeros and long card numbers are kept unchanged.
     */
    private String bank_number;
    private String card_type;
    private String phone;
    /**
     * Reads 0 when unset, so only a row explicitly given 1 is treated as the add-card row.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
