/*
 * Stand-in for the platform's password login form (see SignInForm).
 */
package com.cy.yyjia.sdk.dialog;

public class PasswordLoginDialogFragment extends SignInForm {

    public PasswordLoginDialogFragment(LoginDialog loginDialog) {
        super("yyj_sdk_login_passwordlogin");
    }
}
