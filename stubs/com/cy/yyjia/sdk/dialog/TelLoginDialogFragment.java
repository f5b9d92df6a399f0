/*
 * Stand-in for the platform's phone login form (see SignInForm).
 */
package com.cy.yyjia.sdk.dialog;

public class TelLoginDialogFragment extends SignInForm {

    public TelLoginDialogFragment(LoginDialog loginDialog) {
        super("yyj_sdk_login_phonelogin");
    }
}
