/*
 * Tests the SDK's dialog classes. LoginDialog should show four tabs and mark the chosen one by
 * swapping backgrounds. A BaseDialog subclass should show without a title, stay open against back
 * or outside taps, keep the dim flag with zero dim, and report two keys pressed within 500 ms.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cy.yyjia.mobilegameh5.sdk28.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {

    static int drawableOf(View tab) {
        // The resource id the background drawable was built from, so drawables can be compared by
        // id.
        return shadowOf(tab.getBackground()).getCreatedFromResId();
    }

    @Test
    public void loginDialogShowsFourFormTabsAndMarksTheSelectedOne() {
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginDialog(game).show(game.getSupportFragmentManager(), "login");
        Dialog dialog = ShadowDialog.getLatestDialog();
        SlidingTabLayout tabs = dialog.findViewById(R.id.yyjia_sdk_loginTablayout);
        ViewPager pager = dialog.findViewById(R.id.yyjia_sdk_loginViewPage);
        assertEquals(4, tabs.getChildCount());
        int[] titles = {R.string.yyj_sdk_login_quicklogin, R.string.yyj_sdk_login_phonelogin, R.string.yyj_sdk_login_passwordlogin, R.string.yyj_sdk_login_reg};
        for (int i = 0; i < 4; i++) {
            assertEquals(game.getString(titles[i]), tabs.getTitleView(i).getText().toString());
        }
        // The selected tab, tab 0 at first, has no background at all.
        assertNull(tabs.getChildAt(0).getBackground());
        // A middle tab that is not selected shows a plain colour.
        assertEquals(game.getColor(R.color.yyj_sdk_tap_bg), ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
        // The last tab uses its own right-edge drawable.
        assertEquals(R.drawable.yyj_sdk_dialog_tap_bg_right, drawableOf(tabs.getChildAt(3)));

        // After selecting tab 2: the first tab gets the left-edge drawable, tab 1 stays coloured,
        // tab 2 loses its background, and tab 3 keeps the right-edge drawable.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.yyj_sdk_dialog_tap_bg_left, drawableOf(tabs.getChildAt(0)));
        assertEquals(game.getColor(R.color.yyj_sdk_tap_bg), ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
        assertNull(tabs.getChildAt(2).getBackground());
        assertEquals(R.drawable.yyj_sdk_dialog_tap_bg_right, drawableOf(tabs.getChildAt(3)));

        // The no-argument constructor, the kind the system uses to rebuild a fragment, still
        // yields titled tabs.
        new LoginDialog().show(game.getSupportFragmentManager(), "restored");
        tabs = ShadowDialog.getLatestDialog().findViewById(R.id.yyjia_sdk_loginTablayout);
        assertEquals(game.getString(titles[3]), tabs.getTitleView(3).getText().toString());
    }

    public static class CountingDialog extends BaseDialog {
        int doublePresses;

        @Override
        protected String inflateLayoutName() {
            return "dialog_privacy";
        }

        @Override
        protected void initView(View view) {
        }

        /**
         * Counts each report of two key presses close together.
         */
        @Override
        public void onKeyDown() {
            doublePresses++;
        }
    }

    @Test
    public void baseDialogIsUntitledFixedUndimmedAndCatchesFastKeys() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingDialog fragment = new CountingDialog();
        fragment.showDialog(activity);
        // Shown through a fragment transaction, so the looper must run first.
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.privacy_message));
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertFalse(shadowOf(dialog).isCancelable());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window keeps FLAG_DIM_BEHIND but with a dim amount of 0, so nothing behind it
        // darkens.
        assertEquals(0f, params.dimAmount, 0);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        dialog.dispatchKeyEvent(key);
        // Presses 501 ms apart do not count as a pair.
        Thread.sleep(501);
        dialog.dispatchKeyEvent(key);
        assertEquals(0, fragment.doublePresses);
        // This press comes right after the previous one, well within 500 ms, so the count becomes
        // 1.
        dialog.dispatchKeyEvent(key);
        assertEquals(1, fragment.doublePresses);

        fragment.dismissDialog();
        assertFalse(dialog.isShowing());
        CountingDialog second = new CountingDialog();
        // showDialog also takes a FragmentManager directly, not only an Activity.
        second.showDialog(activity.getFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(second.getDialog().isShowing());
    }
}
