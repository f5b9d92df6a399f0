/*
 * Tests MainActivity's start flow under Robolectric: the first-launch check, the privacy dialogs,
 * the permission tips, login into the game WebView, URL routing, asset interception and the back
 * key. Helpers set up common states: a fresh start, a start with agreement and permissions already
 * given, and a permission answer delivered as the system would. exits() traps System.exit so that
 * exit paths can be asserted. The agreement lives in SharedPreferences, so a test that stores it
 * changes how the next start in the same test behaves.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cy.yyjia.mobilegameh5.sdk28.dialog.privacyDialogStyle1;
import com.cy.yyjia.mobilegameh5.sdk28.dialog.privacyDialogStyle2;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A run whose agreement is stored and whose permissions are granted: it goes straight to the game. */
    static MainActivity loggedIn() {
        // Both permissions are granted up front, so no tip is shown and the start goes straight to
        // the game page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPModel.setIsAgree(RuntimeEnvironment.getApplication(), true);
        return start();
    }

    static WebView webView(MainActivity activity) {
        ViewGroup content = activity.findViewById(R.id.fl_content);
        // Null before login, because the WebView is only added to fl_content when the game loads.
        return content.getChildCount() == 0 ? null : (WebView) content.getChildAt(0);
    }

    /** Runs the action with System.exit trapped; true when it tried to end the process. */
    static boolean exits(Runnable action) {
        boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit ends in a SecurityException instead of stopping the
        // test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }

            // Every other check is allowed; only the exit check is trapped.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            // Any failure that is not the trapped exit is the action's own error and is thrown
            // again.
            if (!exited[0]) {
                throw e;
            }
        } finally {
            // The previous manager is put back in finally, so a failing action cannot leave exits
            // blocked.
            System.setSecurityManager(previous);
        }
        return exited[0];
    }

    static int lastRequestCode(MainActivity activity) {
        // The request code of the most recent requestPermissions call.
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    /** Hands a permission answer to the activity the way the system does. */
    static void answer(MainActivity activity, int requestCode, String permission, int result) {
        // The same names and results extras the framework puts in a permission result.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // "@android:requestPermissions:" is the key Activity uses to route a result to
        // onRequestPermissionsResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void startShowsSplashAndFloatingIcon() {
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.iv_splash).isShown());
        assertTrue(activity.findViewById(R.id.floating_menu_div).isShown());
    }

    @Test
    public void secondLauncherInstanceClosesItselfAndLeavesTheGameRunning() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        // A launcher start that is not the task root is another start of a task that already runs.
        shadowOf(controller.get()).setIsTaskRoot(false);
        // It closes itself with finish, not with System.exit, and never sets its content view, so
        // fl_content is null.
        assertFalse(exits(controller::create));
        assertTrue(controller.get().isFinishing());
        assertNull(controller.get().findViewById(R.id.fl_content));
    }

    @Test
    public void agreeingToFirstPrivacyDialogTellsSdk() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof privacyDialogStyle1);
        // Both privacy dialogs are expected to be non-cancelable, so back or an outside tap cannot
        // skip them.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.privacy_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPModel.getIsAgree(activity));
        // Agreeing starts the permission round at request code 1.
        assertEquals(1, lastRequestCode(activity));
    }

    @Test
    public void disagreeingAsksAgainWhoseExitEndsAndWhoseAgreeTellsSdk() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof privacyDialogStyle2);
        assertFalse(shadowOf(second).isCancelable());
        // The second dialog's cancel button ends the process, and no agreement is saved.
        assertTrue(exits(() -> second.findViewById(R.id.privacy_cancel).performClick()));
        assertFalse(SPModel.getIsAgree(activity));

        // A fresh start asks again, because nothing was stored.
        activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_ok).performClick();
        assertTrue(SPModel.getIsAgree(activity));
        assertEquals(1, lastRequestCode(activity));
    }

    @Test
    public void storedAgreementSkipsDialogAndTellsSdkAtOnce() {
        SPModel.setIsAgree(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = start();
        // A stored agreement shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, lastRequestCode(activity));
    }

    @Test
    public void permissionRoundShowsEachTipThenHidesItAndLogsIn() {
        SPModel.setIsAgree(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = start();
        View tip = activity.findViewById(R.id.llTipContent);
        TextView title = activity.findViewById(R.id.tvTitle);
        assertTrue(tip.isShown());
        // With the agreement stored but nothing granted, the first tip is shown; its text mentions
        // IMEI.
        assertEquals("需要申请设备信息权限", title.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tvText)).getText().toString().contains("IMEI"));

        // A denial does not stop the round; it moves on to request code 2 and the second tip.
        answer(activity, 1, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertEquals(2, lastRequestCode(activity));
        assertEquals("需要申请储存权限", title.getText().toString());
        // No game page yet, while a request is still open.
        assertNull(webView(activity));

        answer(activity, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Once the last answer arrives, the tip hides and the game page is added.
        assertFalse(tip.isShown());
        assertNotNull(webView(activity));
    }

    @Test
    public void initErrorIsToasted() throws Exception {
        start();
        // The private listener field is read by reflection so the SDK's error callback can be
        // fired directly.
        Field field = SdkManager.class.getDeclaredField("mInitListener");
        field.setAccessible(true);
        ((InitListener) field.get(SdkManager.getInstance())).onError("init failed");
        assertEquals("init failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginLoadsGamePageWithSessionCookiesAndHidesSplash() {
        MainActivity activity = loggedIn();
        WebView webView = webView(activity);
        String gameUrl = SdkManager.getInstance().getGameUrl();
        assertEquals(gameUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        String cookies = CookieManager.getInstance().getCookie(gameUrl);
        // The session is handed over as cookies on the game URL: an appkey and a token.
        assertTrue(cookies, cookies.contains("appkey=123") && cookies.contains("token="));
        // The page reaches the app through a JavaScript object named "yyjsdk".
        assertNotNull(shadowOf(webView).getJavascriptInterface("yyjsdk"));
        assertFalse(activity.findViewById(R.id.iv_splash).isShown());
    }

    @Test
    public void logoutUrlRunsSdkLogoutAndShowsSplash() {
        MainActivity activity = loggedIn();
        WebView webView = webView(activity);
        // A URL whose query has ac=logout is caught before loading.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.gamesite.example/index.php?ac=logout&refer=x");
        assertTrue(activity.findViewById(R.id.iv_splash).isShown());
        // After logout the WebView is GONE and the splash takes its place.
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void paymentLinksGoToTheirApps() {
        MainActivity activity = loggedIn();
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // This cashier page is caught (true), but no app is started for it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://mclient.alipay.com/cashier/mobilepay.htm?id=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String weixin = "weixin://wap/pay?prepayid=1";
        // A link in this scheme is opened straight away in the app that handles it.
        assertTrue(client.shouldOverrideUrlLoading(webView, weixin));
        assertEquals(weixin, shadowOf(activity).getNextStartedActivity().getDataString());

        String alipay = "alipays://platformapi/startapp?appId=1";
        // This scheme is caught only when its package is installed; without it, false lets the
        // WebView handle the link.
        assertFalse(client.shouldOverrideUrlLoading(webView, alipay));
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo alipayApp = new PackageInfo();
        alipayApp.packageName = "com.eg.android.AlipayGphone";
        // Installing the package makes the same URL start its app.
        shadowOf(activity.getPackageManager()).installPackage(alipayApp);
        assertTrue(client.shouldOverrideUrlLoading(webView, alipay));
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getDataString());

        // An ordinary https link is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://api.example/h5/next"));
    }

    static WebResourceRequest request(String url) {
        // A minimal GET request; shouldInterceptRequest here uses only its URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void assetsAnswerTheirPathsAndOtherRequestsGoToNetwork() {
        WebView webView = webView(loggedIn());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The query string is ignored and the type comes from ".html", giving "text/html".
        assertEquals("text/html", client.shouldInterceptRequest(webView, request("https://api.example/loading.html?v=2")).getMimeType());
        // No such asset, so null sends the request to the network.
        assertNull(client.shouldInterceptRequest(webView, request("https://api.example/missing.html")));
        // The bare "/" path names no file.
        assertNull(client.shouldInterceptRequest(webView, request("https://api.example/")));
    }

    @Test
    public void backWalksHistoryThenExitsOnSecondPressWithin2000ms() throws InterruptedException {
        MainActivity activity = loggedIn();
        WebView webView = webView(activity);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the page has history, back goes back one page and the key is consumed.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        // With no history, the first press only shows the exit toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        // After more than 2000 ms the next press counts as a first press again.
        Thread.sleep(2001);
        assertFalse(exits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        // That press showed a second toast instead of exiting.
        assertEquals(2, ShadowToast.shownToastCount());
        // A second press within 2000 ms ends the process.
        assertTrue(exits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
    }
}
