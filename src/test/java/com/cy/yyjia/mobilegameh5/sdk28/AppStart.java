/*
 * Drives one full start of MainActivity under Robolectric and prints what is on screen rather than
 * asserting it. It shows whether the privacy dialog, splash, permission tip and floating icon
 * appear, whether the game WebView exists, and which URL it loaded. The result depends on stored
 * state, such as a saved agreement, that earlier runs may have left behind.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: launches MainActivity as the launcher does and prints what
 * the screen shows. Run alone: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the newest dialog is read, and it may be null when the agreement is already stored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("splash visible: " + activity.findViewById(R.id.iv_splash).isShown());
        System.out.println("permission tip visible: " + activity.findViewById(R.id.llTipContent).isShown());
        System.out.println("floating icon visible: " + activity.findViewById(R.id.floating_menu_div).isShown());
        ViewGroup content = activity.findViewById(R.id.fl_content);
        // The WebView is added to fl_content only once the game loads, so an empty container means
        // none yet.
        WebView webView = content.getChildCount() > 0 ? (WebView) content.getChildAt(0) : null;
        System.out.println("WebView visible: " + (webView != null && webView.isShown()));
        if (webView != null) {
            System.out.println("game URL: " + shadowOf(webView).getLastLoadedUrl());
        }
    }

    /**
     * Walks the view tree depth-first and collects every TextView's text as " [text]", so a
     * dialog's texts print in layout order.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
