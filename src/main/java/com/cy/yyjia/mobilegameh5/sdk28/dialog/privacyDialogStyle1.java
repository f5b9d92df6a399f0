/*
 * Builds the privacy prompts as title-less dialogs from one shared layout. Only the message and
 * the cancel button's text vary, and the protected constructor takes both, so a subclass can reuse
 * the same wiring. Whichever button is tapped, the dialog closes itself before it reports the
 * choice to the listener.
 */
package com.cy.yyjia.mobilegameh5.sdk28.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.cy.yyjia.mobilegameh5.sdk28.R;

/**
 * Asks the user to agree to the user agreement and privacy policy: agree or disagree.
 */
public class privacyDialogStyle1 extends Dialog {

    public privacyDialogStyle1(Activity activity, onDialogClickListener listener) {
        // Uses the first message, with a cancel button reading "disagree".
        this(activity, listener, R.string.privacy_message1, R.string.privacy_disagree);
    }

    /**
     * The layout both privacy dialogs share. Each button dismisses the dialog, then tells the listener.
     */
    protected privacyDialogStyle1(Activity activity, onDialogClickListener listener, int message, int cancelText) {
        super(activity);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        ((TextView) findViewById(R.id.privacy_message)).setText(message);
        TextView cancel = findViewById(R.id.privacy_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            // The dialog is closed first, so a listener that opens the next dialog never has two
            // of them showing at once.
            dismiss();
            listener.clickCancel();
        });
        findViewById(R.id.privacy_ok).setOnClickListener(v -> {
            dismiss();
            listener.clickOk();
        });
    }
}
