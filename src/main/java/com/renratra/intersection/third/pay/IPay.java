/*
 * Callback for a payment outcome, with onErr receiving a message text.
 */
package com.renratra.intersection.third.pay;

public interface IPay {
    void onSuccess();

    void onErr(String msg);
}
