/*
 * Stand-in for the platform's third-party payment helper, which is not rebuilt here: it knows
 * Alipay's H5 cashier and answers it unpaid, as no payment service stands behind it.
 */
package com.cy.yyjia.sdk.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.cy.yyjia.sdk.listener.PayListener;

public class ThirdPayUtils {

    private static final String ALIPAY_CASHIER = "mclient.alipay.com/cashier/";

    /**
     * True when the URL is Alipay's H5 cashier, which this helper takes over.
     */
    public static boolean aliPayInterceptor(Activity activity, WebView webView, PayListener listener, String url) {
        if (!url.contains(ALIPAY_CASHIER)) {
            return false;
        }
        if (listener != null) {
            listener.onError();
        }
        return true;
    }
}
