/*
 * Static entry point for the game. init reads assets/app_info.json into one JSONObject held for
 * the process, and getAppInfo and setAppInfo read and change it. The lifecycle, ad and pay methods
 * pass straight on to App, Ads and Pay, and some lifecycle hooks do nothing. getAppInfo finds
 * nothing until init has run; SdkProxyApplication calls init when the process starts.
 */
package com.myapp.sdkproxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylaza.sdk.Ads;
import com.cylaza.sdk.App;
import com.cylaza.sdk.Pay;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The facade the game calls. The app info is read once from assets/app_info.json; its
 * config.ability.fee.huawei object holds the ad slots of this channel. Lifecycle calls go on to
 * App and Ads, ad calls to Ads and pay to Pay.
 */
public class SdkProxy {
    private static final String TAG = "SdkProxy";
    private static final String APP_INFO_FILE = "app_info.json";

    /**
     * Application context, so the proxy never holds on to an activity.
     */
    private static Context _context;
    /**
     * Null until init runs; before that getAppInfo answers null.
     */
    private static JSONObject appInfo;

    /**
     * Keeps the application context and loads the app info. Later calls keep the info already
     * loaded, with whatever setAppInfo stored in it.
     */
    public static void init(Context context) {
        // The context is taken on every call, even when the early return skips the reload.
        _context = context.getApplicationContext();
        if (appInfo != null) {
            return;
        }
        try (InputStream in = _context.getAssets().open(APP_INFO_FILE);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole file one token; a missing, empty or malformed file
            // falls to the catch and leaves an empty object.
            appInfo = new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + APP_INFO_FILE, e);
            appInfo = new JSONObject();
        }
    }

    /**
     * Walks the app info along path, split on separator, and answers what stands there as text,
     * or null where nothing does.
     */
    public static String getAppInfo(String separator, String path) {
        Object value = appInfo;
        // Pattern.quote keeps the separator literal, so "." is not a regex wildcard.
        for (String key : path.split(Pattern.quote(separator))) {
            // With {"a":{"b":3}}, "a.b" answers "3", while "a.b.c" meets 3 where an object should
            // be and answers null; a missing key gives null one step later.
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        // An explicit JSON null comes back as the text "null".
        return value == null ? null : value.toString();
    }

    public static void setAppInfo(String key, Object value) {
        try {
            // In org.json a null value removes the key; an error, such as appInfo still being
            // null, is printed and dropped.
            appInfo.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPayPolicies(Activity activity) {
        // The activity is not used; the policies come from the top-level pay_policies entry.
        return getAppInfo(".", "pay_policies");
    }

    public static void onCreate(Activity activity) {
        App.onCreate(activity);
        Ads.onCreate(activity);
    }

    public static void onPause(Activity activity) {
        // Pause and resume reach App only; Ads gets no call.
        App.onPause(activity);
    }

    public static void onResume(Activity activity) {
        App.onResume(activity);
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onDestroy() {
        App.onDestroy();
        Ads.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both, App first.
        App.onActivityResult(requestCode, resultCode, data);
        Ads.onActivityResult(requestCode, resultCode, data);
    }

    public static void pay(Activity activity, String payId, OnPayListener listener) {
        Pay.pay(activity, payId, listener);
    }

    public static void loadBannerAd(Activity activity, AdPosition position, OnAdListener listener) {
        Ads.loadBannerAd(activity, position, listener);
    }

    public static void showBannerAd(Activity activity) {
        Ads.showBannerAd(activity);
    }

    public static void hideBannerAd(Activity activity) {
        Ads.hideBannerAd(activity);
    }

    public static void loadInterstitialAd(Activity activity, OnAdListener listener) {
        Ads.loadInterstitialAd(activity, listener);
    }

    public static void showInterstitialAd(Activity activity) {
        Ads.showInterstitialAd(activity);
    }

    public static void loadRewardVideoAd(Activity activity, OnAdListener listener) {
        Ads.loadRewardVideoAd(activity, listener);
    }

    public static void showRewardVideoAd(Activity activity) {
        Ads.showRewardVideoAd(activity);
    }

    public static boolean isRewardVideoAdLoaded(Activity activity) {
        return Ads.isRewardVideoAdLoaded(activity);
    }
}
