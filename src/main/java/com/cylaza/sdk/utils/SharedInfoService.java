/*
 * Wraps the private "shared_info" preferences file. Each getInstance builds a new wrapper, but all
 * of them share one file through the application context.
 */
package com.cylaza.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches, in the app's SharedPreferences.
 */
public class SharedInfoService {
    private static final String PREFS_NAME = "shared_info";
    private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";

    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context.getApplicationContext());
    }

    public boolean getIsAgreeProtocol() {
        // False until an agreement has been stored.
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        // apply writes to disk in the background; reads see the new value at once.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
