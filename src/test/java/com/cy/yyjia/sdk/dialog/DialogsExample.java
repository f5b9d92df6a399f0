/*
 * Example code that shows two of the SDK's dialogs and prints their contents. LoginDialog is an
 * androidx DialogFragment shown through a FragmentActivity, while a BaseDialog subclass is shown
 * from a plain Activity. R is written out in full because these layouts belong to the app's
 * package, not to this test's.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * How a game shows the SDK's dialogs. Run alone: mvn -q test -Dtest=DialogsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsExample {

    /**
     * A game's own dialog on BaseDialog: its layout is named, its view set up in initView.
     */
    public static class NoticeDialog extends BaseDialog {
        @Override
        protected String inflateLayoutName() {
            // The layout is named as a string, not by an R id; it reuses the privacy dialog's
            // layout.
            return "dialog_privacy";
        }

        @Override
        protected void initView(View view) {
            ((TextView) view.findViewById(com.cy.yyjia.mobilegameh5.sdk28.R.id.privacy_message)).setText("Welcome back");
        }
    }

    @Test
    public void showDialogs() {
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The tab row has one child per tab, so the loop prints each tab's title.
        new LoginDialog(game).show(game.getSupportFragmentManager(), "login");
        SlidingTabLayout tabs = ShadowDialog.getLatestDialog().findViewById(com.cy.yyjia.mobilegameh5.sdk28.R.id.yyjia_sdk_loginTablayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("LoginDialog tab " + i + ": " + tabs.getTitleView(i).getText());
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeDialog notice = new NoticeDialog();
        notice.showDialog(activity);
        // The fragment is added in a transaction that runs on the main looper, so getDialog is
        // null until the looper runs.
        ShadowLooper.idleMainLooper();
        Dialog dialog = notice.getDialog();
        TextView message = dialog.findViewById(com.cy.yyjia.mobilegameh5.sdk28.R.id.privacy_message);
        System.out.println("BaseDialog showing: " + dialog.isShowing() + ", message: " + message.getText());
    }
}
