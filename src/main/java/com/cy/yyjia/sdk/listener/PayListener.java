package com.cy.yyjia.sdk.listener;

/**
 * Reports a payment, with both order numbers on success.
 */
public interface PayListener {
    void onCancel();

    void onSuccess(String gmOrder, String gameOrder);

    void onError();
}
