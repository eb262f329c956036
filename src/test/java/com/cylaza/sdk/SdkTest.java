/*
 * Base of all the tests here. Before each test it restores every non-final static of the classes
 * in STATEFUL to the value first seen, then reruns SdkProxy.init. It also gives helpers that run
 * the main looper, start the game activity, read logs and click views by resource name. Every
 * listener callback is recorded in events, so tests compare the order of what the game received.
 */
package com.cylaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.cylaza.sdk.utils.NativeViewFactory;
import com.cylaza.sdk.utils.ResourceUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;
import com.weltarix.admobex.AdMobEx;
import com.weltarix.unityads.UnityAdsEx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the tests. The program keeps its state in statics, which outlive one test in
 * Robolectric's sandbox: each test starts with them as they were when first loaded, and with the
 * app info loaded anew as the Application does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Classes whose non-final statics carry state between tests; a class that keeps static state
     * must be listed here, or its values leak into later tests.
     */
    private static final Class<?>[] STATEFUL = {App.class, Ads.class, Pay.class, SdkProxy.class,
            NativeViewFactory.class, UnityAdsEx.class, AdMobEx.class, AppUpdateClient.class,
            RewardAdLoader.class, Iap.class};
    /**
     * Static, so the first value seen for each field survives from test to test.
     */
    private static final Map<Field, Object> initial = new HashMap<>();

    /** Events that reach the game, in order. */
    protected final List<String> events = new ArrayList<>();
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                // Static final fields are skipped, since Field.set would throw on them.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (!initial.containsKey(field)) {
                        // The app info was loaded by then; null makes init load it anew.
                        initial.put(field, type == SdkProxy.class ? null : field.get(null));
                    }
                    // Also runs the first time, so that first test already gets the stored value,
                    // which is null for every field of SdkProxy.
                    field.set(null, initial.get(field));
                }
            }
        }
        // Must follow the reset: with SdkProxy's fields nulled, init loads the app info again.
        SdkProxy.init(app);
    }

    /** Replaces the channel's ad config; null leaves no "huawei" object. */
    protected static void huaweiConfig(String huawei) throws Exception {
        // huaweiConfig("{}") gives {ability: {fee: {huawei: {}}}} and null gives {ability: {fee:
        // {}}}; JSONObject accepts the unquoted keys.
        SdkProxy.setAppInfo("config", new JSONObject("{ability: {fee: " + (huawei == null ? "{}" : "{huawei: " + huawei + "}") + "}}"));
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time and advances the clock;
        // the HMS classes post their answers there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** TestActivity, the game activity, started and resumed, once its first tasks ran. */
    protected static TestActivity game() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // 100 ms lets the posted connect, sign-in and update-check answers run.
        idle(100);
        return activity;
    }

    /** The next activity started for a result, past the sign-in request. */
    protected static IntentForResult nextNative(Activity game) {
        IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        // Skips the first request only when its code is sign-in's 3000; any other request is
        // returned as it is, and null stays null.
        return next != null && next.requestCode == 3000 ? shadowOf(game).getNextStartedActivityForResult() : next;
    }

    protected static boolean logged(String tag, String message) {
        // The whole message must match, not just part of it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    protected static <T extends Activity> T click(T activity, String id) {
        // The id is looked up by name, so "agree_btn" becomes "R.id.agree_btn"; the activity is
        // returned for chaining.
        activity.findViewById(ResourceUtil.getResourceId("R.id." + id)).performClick();
        return activity;
    }

    /**
     * Each callback adds one short word, so tests compare the order as a list string such as
     * "[paid, pay canceled]".
     */
    protected final OnAdListener adListener = new OnAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdStarted() { events.add("started"); }
        public void onAdCompleted() { events.add("completed"); }
        public void onAdOpening() { events.add("opening"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdRewarded(String name, float amount) { events.add("rewarded"); }
        public void onAdLeavingApplication() { events.add("leaving"); }
        public void onAdFailed(String errMsg) { events.add("failed " + errMsg); }
    };

    protected final OnPayListener payListener = new OnPayListener() {
        public void onPaySuccess() { events.add("paid"); }
        // Only the code is kept, not errMsg, so an UNPAID answer reads "pay failed 2".
        public void onPayFailure(int errCode, String errMsg) { events.add("pay failed " + errCode); }
        public void onPayCanceled() { events.add("pay canceled"); }
    };

    protected final OnExitListener exitListener = new OnExitListener() {
        public void onExitConfirm() { events.add("exit"); }
        public void onExitCancel() { events.add("stay"); }
    };
}
