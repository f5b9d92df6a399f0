/*
 * Reports the result of a logout: success, cancel or error.
 */
package com.cy.yyjia.sdk.listener;

public interface LogoutListener {
    void onSuccess();

    void onCancel();

    void onError();
}
