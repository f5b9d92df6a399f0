/*
 * Reports the result of a login: success, error or cancel.
 */
package com.cy.yyjia.sdk.listener;

public interface LoginListener {
    void onSuccess();

    void onError(String message);

    void onCancel();
}
