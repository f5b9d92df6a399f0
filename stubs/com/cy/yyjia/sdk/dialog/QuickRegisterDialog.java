/*
 * Stand-in for the platform's register form (see SignInForm).
 */
package com.cy.yyjia.sdk.dialog;

public class QuickRegisterDialog extends SignInForm {

    public QuickRegisterDialog() {
        super("yyj_sdk_login_reg");
    }
}
