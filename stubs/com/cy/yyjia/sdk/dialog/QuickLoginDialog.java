/*
 * Stand-in for the platform's quick login form (see SignInForm).
 */
package com.cy.yyjia.sdk.dialog;

public class QuickLoginDialog extends SignInForm {

    public QuickLoginDialog() {
        super("yyj_sdk_login_quicklogin");
    }
}
