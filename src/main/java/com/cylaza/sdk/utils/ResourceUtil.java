/*
 * Turns "R.type.name" strings into resource ids, by reflection on the R class or at run time
 * through Resources.
 */
package com.cylaza.sdk.utils;

import android.content.Context;

/**
 * Resolves names of the form "R.type.name" to resource ids.
 */
public class ResourceUtil {
    private static final String R_CLASS = "com.cylaza.sdk.R";

    /**
     * Reads the id from the generated R class, so it needs no context.
     */
    public static int getResourceId(String name) {
        String[] parts = name.split("\\.");
        try {
            // "R.id.banner_view" splits into R, id and banner_view, and reads the static field
            // banner_view of com.cylaza.sdk.R$id. Any failure, such as a missing field or fewer
            // than three parts, prints the trace and answers 0, an id no resource takes.
            return Class.forName(R_CLASS + "$" + parts[1]).getField(parts[2]).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceId(Context context, String name) {
        String[] parts = name.split("\\.");
        // getIdentifier answers 0 when no resource has that type and name in the context's
        // package.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
