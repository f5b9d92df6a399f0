/*
 * Stand-in for the platform's sign-in and payment service, which is not rebuilt here. It keeps
 * the listeners the game sets, stores the privacy agreement and runs the permission round, signs
 * in a local stand-in account with a fresh token, and answers every payment unpaid.
 */
package com.cy.yyjia.sdk.center;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;

import java.util.UUID;

public class SdkManager {

    /**
     * Asked for in this order; the request code of each is its index from 1.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static SdkManager sInstance;

    private Activity mActivity;
    private InitListener mInitListener;
    private LoginListener mLoginListener;
    private PayListener mPayListener;
    private LogoutListener mLogoutListener;
    private ExitGameListener mExitGameListener;
    private String mToken;

    public static synchronized SdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new SdkManager();
        }
        return sInstance;
    }

    public void setInitListener(InitListener listener) {
        mInitListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    public void setExitGameListener(ExitGameListener listener) {
        mExitGameListener = listener;
    }

    /**
     * Picks the platform's test server in the real service; the stand-in has no server to pick.
     */
    public void setDebug(boolean debug) {
        LogUtils.i("setDebug " + debug);
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void agreement() {
        SPModel.setIsAgree(mActivity, true);
        requestPermissionFrom(1);
    }

    /**
     * Goes on to the next permission whatever the answer: refusing one affects nothing else.
     */
    public void requestPermission(int requestCode, String[] permissions, int[] grantResults) {
        requestPermissionFrom(requestCode + 1);
    }

    private void requestPermissionFrom(int index) {
        for (; index <= PERMISSIONS.length; index++) {
            String permission = PERMISSIONS[index - 1];
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                mInitListener.showPermissionView(index);
                mActivity.requestPermissions(new String[]{permission}, index);
                return;
            }
        }
        mInitListener.showPermissionView(PERMISSIONS.length + 1);
        mInitListener.onSuccess();
    }

    public void login() {
        mToken = UUID.randomUUID().toString();
        LogUtils.i("login");
        mLoginListener.onSuccess();
    }

    public void logout() {
        mToken = null;
        LogUtils.i("logout");
        mLogoutListener.onSuccess();
    }

    public void exitGame(Activity activity) {
        mExitGameListener.onSuccess();
    }

    public String getGameUrl() {
        return Config.API_URL + "h5/game?appkey=" + Config.APPKEY;
    }

    /**
     * The session as "name=value; name=value".
     */
    public String getCookies(Activity activity) {
        return "appkey=" + Config.APPKEY + "; token=" + mToken;
    }

    public void addJavaScript(WebView webView) {
        webView.addJavascriptInterface(new PayBridge(), "yyjsdk");
    }

    /**
     * The game page's way to pay. No payment service stands behind it, so every payment is unpaid.
     */
    private class PayBridge {
        @JavascriptInterface
        public void pay(String order) {
            LogUtils.i("pay " + order);
            mPayListener.onError();
        }
    }

    public void onCreate(Activity activity) {
        LogUtils.i("onCreate");
    }

    public void onResume(Activity activity) {
        LogUtils.i("onResume");
    }

    public void onPause(Activity activity) {
        LogUtils.i("onPause");
    }

    public void onDestroy(Activity activity) {
        LogUtils.i("onDestroy");
    }
}
