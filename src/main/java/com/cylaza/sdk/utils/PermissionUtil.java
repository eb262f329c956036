/*
 * Lists the runtime permissions ProtocolActivity requests and checks whether an activity holds all
 * of them.
 */
package com.cylaza.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The runtime permissions the ads ask for; the manifest declares each of them.
 */
public class PermissionUtil {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * True only if every permission is granted; it stops at the first missing one, and an empty
     * array gives true.
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
