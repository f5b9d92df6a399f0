/*
 * Receives which of a dialog's two buttons was pressed.
 */
package com.cy.yyjia.mobilegameh5.sdk28.dialog;

public interface onDialogClickListener {
    void clickOk();

    void clickCancel();
}
