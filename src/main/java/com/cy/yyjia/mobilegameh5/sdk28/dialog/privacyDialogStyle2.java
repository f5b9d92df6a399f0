/*
 * Reuses the shared privacy layout with the second message and an exit label on the cancel button,
 * so only the texts differ from the first prompt.
 */
package com.cy.yyjia.mobilegameh5.sdk28.dialog;

import android.app.Activity;

import com.cy.yyjia.mobilegameh5.sdk28.R;

/**
 * Asks once more after a disagree: agree or exit.
 */
public class privacyDialogStyle2 extends privacyDialogStyle1 {

    public privacyDialogStyle2(Activity activity, onDialogClickListener listener) {
        super(activity, listener, R.string.privacy_message2, R.string.privacy_exit);
    }
}
