/*
 * Stores SDK flags in a private SharedPreferences file. Every call opens that file again through
 * the context it is given, so any context of the same app sees the same values.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings.
 */
public class SPModel {

    private static final String FILE_NAME = "yyj_sdk";
    private static final String KEY_IS_AGREE = "is_agree";

    /**
     * Whether the user has agreed to the privacy agreement.
     */
    public static boolean getIsAgree(Context context) {
        // Reads false until the flag has been stored at least once.
        return getPreferences(context).getBoolean(KEY_IS_AGREE, false);
    }

    public static void setIsAgree(Context context, boolean isAgree) {
        // apply writes to disk in the background; later reads in this process already see the new
        // value.
        getPreferences(context).edit().putBoolean(KEY_IS_AGREE, isAgree).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
