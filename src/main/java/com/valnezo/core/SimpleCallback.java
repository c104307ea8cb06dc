/*
 * Reports the outcome of an operation: success, or a failure code with a message.
 */
package com.valnezo.core;

public interface SimpleCallback {

    void onSuccess();

    void onFailure(int err, String msg);
}
