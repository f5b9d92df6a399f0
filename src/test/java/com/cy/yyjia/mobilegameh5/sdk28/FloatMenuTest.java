/*
 * Tests the floating speed menu through MainActivity. A short touch on the icon opens the speed
 * dialog, the arrows step the speed through Constants, and start or switch posts a message to the
 * game frame. Holding an arrow repeats its step. A longer drag moves the icon within the screen
 * and, when it is let go, leaves part of it past the nearer edge. All speeds go through the static
 * Constants value, which is reset before each test.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * gameSpeed is static, so a value left by one test would otherwise carry into the next.
     */
    @Before
    public void resetSpeed() {
        Constants.setGameSpeed(1.0);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0; only the action and the
        // coordinates matter to these views.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the floating icon of a logged-in game and returns the speed dialog it opens. */
    static Dialog openSpeedDialog(MainActivity activity) {
        DragView icon = activity.findViewById(R.id.floating_menu_div);
        // A 10 px move still counts as a tap; the drag test shows that 11 px does not open the
        // dialog.
        touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
        touch(icon, MotionEvent.ACTION_MOVE, 15, 15);
        touch(icon, MotionEvent.ACTION_UP, 15, 15);
        return ShadowDialog.getLatestDialog();
    }

    static String speed(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_speed)).getText().toString();
    }

    @Test
    public void tapOpensSpeedDialogWhoseStartAndSwitchPostToGameFrame() {
        MainActivity activity = MainActivityTest.loggedIn();
        WebView webView = MainActivityTest.webView(activity);
        Dialog dialog = openSpeedDialog(activity);
        assertEquals("x1.0", speed(dialog));
        // One step down from 1.0 gives 0.9.
        dialog.findViewById(R.id.iv_deceleration).performClick();
        dialog.findViewById(R.id.tv_start).performClick();
        assertFalse(dialog.isShowing());
        String post = "document.getElementById('game_if').contentWindow.postMessage('changeSpeed:";
        // The frame is sent the reciprocal of the speed: 1 / 0.9 prints as 1.1111111111111112.
        assertEquals(post + (1 / 0.9) + "','*')", shadowOf(webView).getLastEvaluatedJavascript());

        dialog = openSpeedDialog(activity);
        assertEquals("x0.9", speed(dialog));
        // Switch sends 1.0 to the frame but keeps the stored 0.9, so the dialog opens at x0.9
        // again.
        dialog.findViewById(R.id.tv_switch).performClick();
        assertEquals(post + "1.0','*')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(0.9, Constants.getGameSpeed(), 0);
    }

    @Test
    public void speedStepsByTenthsUpToOneThenByOnesWithinBounds() {
        Dialog dialog = openSpeedDialog(MainActivityTest.loggedIn());
        View up = dialog.findViewById(R.id.iv_speedUp);
        View down = dialog.findViewById(R.id.iv_deceleration);
        // Above 1.0 the speed steps by whole units: 1.0 becomes 2.0.
        up.performClick();
        assertEquals("x2.0", speed(dialog));
        // 2.0 → 1.0 → 0.9 → 0.8 → 0.7: once at 1.0 or below, the step is 0.1.
        for (int i = 0; i < 4; i++) {
            down.performClick();
        }
        assertEquals("x0.7", speed(dialog));
        // 0.7 → 0.8 → 0.9 → 1.0, and the rounding in setGameSpeed keeps it exactly 1.0.
        for (int i = 0; i < 3; i++) {
            up.performClick();
        }
        assertEquals("x1.0", speed(dialog));

        // The dialog reads the shared value, so setting it here changes where its next step
        // starts; from 0.2, two steps down stop at the floor of 0.1.
        Constants.setGameSpeed(0.2);
        down.performClick();
        down.performClick();
        assertEquals(0.1, Constants.getGameSpeed(), 0);
        // From 98, two steps up stop at the ceiling of 99.
        Constants.setGameSpeed(98);
        up.performClick();
        up.performClick();
        assertEquals(99, Constants.getGameSpeed(), 0);
    }

    @Test
    public void heldButtonsRepeatEvery100msAfter500ms() {
        Dialog dialog = openSpeedDialog(MainActivityTest.loggedIn());
        View up = dialog.findViewById(R.id.iv_speedUp);
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        // Nothing repeats before 500 ms.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals("x1.0", speed(dialog));
        // At 700 ms the repeats at 500, 600 and 700 ms have taken 1.0 to 4.0.
        ShadowLooper.idleMainLooper(201, TimeUnit.MILLISECONDS);
        assertEquals("x4.0", speed(dialog));
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The release adds one more step, 4.0 → 5.0, and no repeat follows it.
        assertEquals("x5.0", speed(dialog));

        View down = dialog.findViewById(R.id.iv_deceleration);
        touch(down, MotionEvent.ACTION_DOWN, 1, 1);
        // Held 600 ms: repeats at 500 and 600 ms take 5.0 to 3.0, and the release takes it to 2.0.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        touch(down, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("x2.0", speed(dialog));
    }

    @Test
    public void dragIsClampedToScreenAndSnapsPartlyHiddenToNearerSide() {
        // Only the agreement is stored; the icon is dragged without any login.
        SPModel.setIsAgree(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = MainActivityTest.start();
        DragView icon = activity.findViewById(R.id.floating_menu_div);
        int width = icon.getWidth();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The bottom limit is the display height minus the status bar, because the icon sits below
        // it.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels - icon.getStatusBarHeight();
        assertTrue(width > 0);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // The move is clamped, so the icon stops at the top-left corner rather than leaving the
        // screen.
        touch(icon, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0, icon.getLeft());
        assertEquals(0, icon.getTop());
        // On release, a clamped icon at the left edge moves 50 px past it: left becomes -50.
        touch(icon, MotionEvent.ACTION_UP, -5000, -5000);
        assertEquals(-50, icon.getLeft());

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // Clamped at the other corner: right equals screen width and bottom equals screenHeight.
        touch(icon, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(screenWidth, icon.getRight());
        assertEquals(screenHeight, icon.getBottom());
        // The snap mirrors the left side: 50 px of the icon lies beyond the right edge.
        touch(icon, MotionEvent.ACTION_UP, 5000, 5000);
        assertEquals(screenWidth - width + 50, icon.getLeft());
        assertNull(ShadowDialog.getLatestDialog());

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // An 11 px move is a drag, not a tap, so no dialog opens.
        touch(icon, MotionEvent.ACTION_MOVE, 21, 21);
        touch(icon, MotionEvent.ACTION_UP, 21, 21);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuShowsOnResumeHidesOnPauseAndSendsNothingBeforeLogin() {
        // No agreement is stored here, so the game has not logged in yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View icon = controller.get().findViewById(R.id.floating_menu_div);
        // Pausing hides the icon and resuming shows it again.
        controller.pause();
        assertFalse(icon.isShown());
        controller.resume();
        assertTrue(icon.isShown());
        Dialog dialog = openSpeedDialog(controller.get());
        // With no game page loaded, start still closes the dialog and does not throw.
        dialog.findViewById(R.id.tv_start).performClick();
        assertFalse(dialog.isShowing());
    }
}
