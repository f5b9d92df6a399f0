/*
 * Hosts an H5 game in a WebView behind a login SDK reached through SdkManager. onCreate registers
 * the SDK listeners, starts the SDK and shows a privacy dialog unless agreement was already
 * stored; agreeing calls the SDK's agreement. Once the SDK reports init success, login is started,
 * and login success builds a new WebView, syncs the SDK's cookies, loads the game URL and hides
 * the splash image. The WebViewClient sends a logout page back to the SDK, hands payment schemes
 * to external apps and lets ResourceInterceptor answer requests. The floating speed menu follows
 * onResume and onPause, and its result is posted into the game's iframe. Back walks WebView
 * history first, then needs a second press within two seconds to exit.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.yyjia.mobilegameh5.sdk28.dialog.onDialogClickListener;
import com.cy.yyjia.mobilegameh5.sdk28.dialog.privacyDialogStyle1;
import com.cy.yyjia.mobilegameh5.sdk28.dialog.privacyDialogStyle2;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.listener.ExitGameListener;
import com.cy.yyjia.sdk.listener.InitListener;
import com.cy.yyjia.sdk.listener.LoginListener;
import com.cy.yyjia.sdk.listener.LogoutListener;
import com.cy.yyjia.sdk.listener.PayListener;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ThirdPayUtils;

public class MainActivity extends Activity {

    /**
     * Null until the first login success; every use outside the login path checks for null.
     */
    private WebView mWebView;
    private ImageView ivSplash;
    private FrameLayout flContent;
    /**
     * Time of the last back press that showed the exit toast.
     */
    private long mLastPressTime = 0;
    private Activity mActivity;
    private Object webViewObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent reaching an instance that is not the task root means another activity
        // already sits below it; this instance closes with super.finish so the overridden finish,
        // which ends the process, is skipped.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                super.finish();
                return;
            }
        }

        // The views must be looked up before the dialogs and SDK listeners, whose callbacks use
        // ivSplash, flContent and the tip views.
        setContentView(R.layout.activity_main);
        mActivity = MainActivity.this;
        initView();
        showAgreementDialog();
        initSDK();

        // Created here because onResume calls show on it.
        floatMenu = new FloatMenu(this, new ResultCallBack() {
            @Override
            public void callback(double result) {
                // The game frame gets the inverse of the chosen speed: 2.0 posts 0.5 and 0.5 posts
                // 2.0. mWebView is only set after login succeeds, so before it nothing is sent.
                if (mWebView != null) mWebView.evaluateJavascript("document.getElementById('game_if').contentWindow.postMessage('changeSpeed:"+ 1/result+"','*')",null);
            }
        });
    }

    /**
     * Also called by the SDK through InitListener. The first dialog cannot be dismissed; agreeing
     * records agreement with the SDK and cancelling opens a second dialog.
     */
    private void showAgreementDialog() {
        if (SPModel.getIsAgree(mActivity)) return;

        privacyDialogStyle1 dialog = new privacyDialogStyle1(mActivity, new onDialogClickListener() {
            @Override
            public void clickOk() {
                clickAgreePrivacy();
            }

            @Override
            public void clickCancel() {
                show2Dialog();
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Listeners are registered before init so callbacks raised during init find them; when
     * agreement is already stored it is sent straight after init and onCreate.
     */
    private void initSDK() {
        LogUtils.sDebug = true;
        SdkManager.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                SdkManager.getInstance().login();// 调用SDK登录
            }

            @Override
            public void onError(String message) {
                // The toast is posted through runOnUiThread so it shows whatever thread reports
                // the error.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();

                    }
                });
            }

            @Override
            public void showAgreementDialog() {
                MainActivity.this.showAgreementDialog();
            }

            @Override
            public void showPermissionView(int index) {
                MainActivity.this.showPermissionTip(index);
            }
        });
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess() {
                // Each login success creates and adds a WebView in place of the previous one.
                // Logout only hides the current one.
                createWebView();
                initWebView();

                ivSplash.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                Log.i("cyp206", message);
            }

            @Override
            public void onCancel() {
                Log.i("cyp206", "cancel");
            }

        });
        SdkManager.getInstance().setPayListener(new PayListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String gmOrder, String gameOrder) {

            }

            @Override
            public void onError() {

            }

        });

        // Logout only brings back the splash and hides the game; the WebView stays until the next
        // login replaces it.
        SdkManager.getInstance().setLogoutListener(new LogoutListener() {

            @Override
            public void onSuccess() {
                ivSplash.setVisibility(View.VISIBLE);
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
            }


            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }

        });


        // Exit success calls the overridden finish, which also ends the process.
        SdkManager.getInstance().setExitGameListener(new ExitGameListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });


        SdkManager.getInstance().setDebug(false);
        // 初始化SDK
        SdkManager.getInstance().init(mActivity);

        SdkManager.getInstance().onCreate(mActivity);

        if (SPModel.getIsAgree(mActivity)) {
            clickAgreePrivacy();
        }
    }


    /**
     * 重新弹框
     */
    private void show2Dialog() {
        // Second chance to agree: agreeing takes the same path as the first dialog, cancelling
        // ends the process.
        privacyDialogStyle2 dialog = new privacyDialogStyle2(mActivity, new onDialogClickListener() {
            @Override
            public void clickOk() {
                clickAgreePrivacy();
            }

            @Override
            public void clickCancel() {
                System.exit(0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 点击同意隐私协议
     */
    private void clickAgreePrivacy() {
        SdkManager.getInstance().agreement();// 执行同意协议操作
    }

    LinearLayout mLlTipContent;
    TextView mTvTitle, mTvText;

    /**
     * Index 1 selects the device-information text and any other index the storage text; the tip
     * box is hidden when index is above 2. Example: index 2 shows the storage text, index 3 sets
     * it but hides the box.
     */
    private void showPermissionTip(int index) {
        String title = index == 1 ? "需要申请设备信息权限" : "需要申请储存权限";
        String text = index == 1 ? "需要申请设备信息权限，读取Android-id、IMEI，目的为保护帐号安全。拒绝或取消授权不影响使用其他服务。" : "需要申请储存权限，目的为实现帐号、图片的缓存和使用，图片保存与分享。拒绝或取消授权不影响使用其他服务。";
        mLlTipContent.setVisibility(index > 2 ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvText.setText(text);
    }

    /**
     * Removes and destroys any previous WebView before adding a full-size new one, so only one is
     * in flContent; the SDK's JavaScript interface is attached to each new instance.
     */
    private void createWebView() {
        if (mWebView != null) {
            flContent.removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new WebView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        flContent.addView(mWebView);
        SdkManager.getInstance().addJavaScript(mWebView);
    }

    private void initView() {
        ivSplash = findViewById(R.id.iv_splash);
        flContent = findViewById(R.id.fl_content);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvText = findViewById(R.id.tvText);
        mLlTipContent = findViewById(R.id.llTipContent);
    }

    FloatMenu floatMenu;


    @Override
    protected void onResume() {
        super.onResume();
        floatMenu.show();
        SdkManager.getInstance().onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        floatMenu.dismiss();
        SdkManager.getInstance().onPause(mActivity);
    }

    @Override
    protected void onDestroy() {
        SdkManager.getInstance().onDestroy(mActivity);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInstance().requestPermission(requestCode, permissions, grantResults);
    }

    /**
     * Starts the SDK's exit flow; its ExitGameListener success callback then finishes the
     * activity.
     */
    private void exitGame() {
        SdkManager.getInstance().exitGame(mActivity);
    }

    /**
     * Also kills the process, so no code after a finish() call runs. This covers the double back
     * press and the SDK exit callback; a duplicate launcher instance calls super.finish() instead.
     */
    @Override
    public void finish() {
        super.finish();
        System.exit(0);

    }

    /**
     * Expects createWebView to have just run, since it configures and loads the current mWebView.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The logout page triggers the SDK logout on the UI thread but is not consumed
                // here, so the checks below still run for it.
                if (url.contains("http://www.gamesite.example/index.php?ac=logout&refer=")) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SdkManager.getInstance().logout();
                        }
                    });
                }

                // The SDK's Alipay interceptor gets the first chance; a true result means it has
                // handled the URL.
                if (ThirdPayUtils.aliPayInterceptor(mActivity, webView, null, url)) {
                    return true;
                }

                if (url.startsWith("weixin://wap/pay?")) {
                    Utils.startThirdPartyApp(mActivity, url);
                    return true;
                }
                // Alipay schemes open the Alipay app only when its package is installed; otherwise
                // they fall through to the default handling below.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    if (Utils.isInstallApp(mActivity, "com.eg.android.AlipayGphone")) {
                        Utils.startThirdPartyApp(mActivity, url);
                        return true;
                    }
                }
                // From Android O on, false lets the WebView load the URL itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    return false;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A new interceptor is built per request; a null response lets the WebView fetch
                // the resource normally.
                ResourceInterceptor resourceInterceptor = new ResourceInterceptor(view.getContext());
                WebResourceResponse response = resourceInterceptor.intercept(request.getUrl().toString());
                if (response != null){
                    return response;
                }
                return super.shouldInterceptRequest(view,request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Cookies are synced before loadUrl so the first request to the game URL carries the SDK's
        // cookies.
        Utils.synCookies(mActivity, SdkManager.getInstance().getGameUrl(), SdkManager.getInstance().getCookies(mActivity));
        Log.e("5555",SdkManager.getInstance().getGameUrl());
        mWebView.loadUrl(SdkManager.getInstance().getGameUrl());
        SdkManager.getInstance().addJavaScript(mWebView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the WebView has history, back navigates it instead of counting toward exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 0 ms shows the toast and records the time, a press at 1500 ms
            // finishes, but a press at 2500 ms shows the toast again and restarts the window.
            if (System.currentTimeMillis() - mLastPressTime > 2000) {
                Toast.makeText(mActivity, R.string.toast_exit_app, Toast.LENGTH_SHORT).show();
                mLastPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return false;
    }
}
