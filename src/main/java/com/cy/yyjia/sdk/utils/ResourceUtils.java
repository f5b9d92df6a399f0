/*
 * Finds resource ids by type and name at run time, not through generated R fields.
 */
package com.cy.yyjia.sdk.utils;

import android.content.Context;

/**
 * Looks up resources by name in the context's package, so the SDK works inside any app.
 */
public class ResourceUtils {

    public static int getIdByLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdById(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdByDrawable(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getIdByColor(Context context, String name) {
        return getId(context, name, "color");
    }

    public static String getStringByString(Context context, String name) {
        // When no such string exists the id is 0, and getString then throws
        // Resources.NotFoundException.
        return context.getResources().getString(getId(context, name, "string"));
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when the context's package has no resource of that name and
        // type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
