/*
 * Serves the web game's requests from the app's bundled assets. The URL's path, without its
 * leading slash, is used as the asset name, and the response's type is guessed from its extension.
 * Any request with no matching asset gets null back, so the WebView fetches it from the network.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Answers a request from the app's assets when the URL's path names a file there.
 */
public class ResourceInterceptor {

    private final Context context;

    public ResourceInterceptor(Context context) {
        this.context = context;
    }

    /**
     * The asset named by the URL's path, or null so that the request goes to the network.
     */
    public WebResourceResponse intercept(String url) {
        String path = Uri.parse(url).getPath();
        // A path that is missing or is just "/" names no file.
        if (path == null || path.length() < 2) {
            return null;
        }
        String name = path.substring(1);
        try {
            // The type may be null for an unknown extension; open throws IOException when no such
            // asset exists.
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(name), "UTF-8", context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }
}
