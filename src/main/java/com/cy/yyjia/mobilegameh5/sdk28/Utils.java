/*
 * Small static helpers around Android intents, the package manager and the WebView cookie store.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.CookieManager;

public class Utils {

    /**
     * Opens the URL in the app that handles its scheme.
     */
    public static void startThirdPartyApp(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL's
        // scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets each name=value of a "name=value; name=value" string on the URL.
     */
    public static void synCookies(Context context, String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // "a=1; b=2" becomes "a=1" and "b=2"; cookies must not be null, and a trailing ";" adds no
        // empty piece, because split drops trailing empty strings.
        for (String cookie : cookies.split(";")) {
            cookieManager.setCookie(url, cookie.trim());
        }
        // Writes the cookies to persistent storage now rather than at some later time.
        cookieManager.flush();
    }
}
