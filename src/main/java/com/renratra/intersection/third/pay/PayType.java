/*
 * Selects which provider PayUtils sends the order to.
 */
package com.renratra.intersection.third.pay;

public enum PayType {
    ALIPAY,
    WECHAT
}
