/*
 * Shows a full-screen splash ad, then opens the app's main activity, whose class name comes from
 * the g_class_name string resource. onCreate reads the ad slot ID from the JSON that
 * SdkProxy.getAppInfo returns. loadAd then does one of three things: it goes straight to jump,
 * sends the user to ProtocolActivity, or sets up and loads the PPSSplashView. jump is reached when
 * the ad is dismissed, when the 10-second timeout fires, on entering multi-window mode, or on
 * coming back after the activity stopped. The hasPaused flag makes jump launch the target once per
 * visible stretch.
 */
package com.cylaza.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.cylaza.sdk.protocol.ProtocolActivity;
import com.cylaza.sdk.utils.PermissionUtil;
import com.cylaza.sdk.utils.ResourceUtil;
import com.cylaza.sdk.utils.SharedInfoService;
import com.cylaza.sdk.utils.UiHelper;
import com.myapp.sdkproxy.SdkProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    /**
     * Milliseconds the ad may run before the timeout message forces jump: 10 * 1000 = 10,000 ms.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Stays empty unless onCreate finds a splash_posid; while empty, loadAd skips the ad entirely.
     */
    private String SPLASH_ADID = "";
    private int defaultSlogan;
    private int deviceType = 4;
    /**
     * Fully qualified name of the activity to open after the splash, read from the g_class_name
     * string resource and loaded by reflection in jump.
     */
    private String CLAZZ;

    /**
     * Runs when MSG_AD_TIMEOUT comes due and jumps only while this window has focus, so a timeout
     * that arrives while something covers the splash is ignored and the onRestart path takes over
     * instead.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    // 1 = portrait, 0 = landscape
    private int orientation = 1;
    /**
     * Set true by jump and onStop; while it is true, jump does nothing. This stops the timeout,
     * the ad callbacks and configuration changes from launching the target twice. onRestart clears
     * it.
     */
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks whatever orientation is current at launch, so the orientation value that loadAd
        // computes for the ad request stays accurate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // 全屏显示FLAG
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getResourceId(this, "R.layout.activity_splash"));

        // 透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        defaultSlogan = ResourceUtil.getResourceId(this, "R.drawable.default_slogan");
        CLAZZ = getString(
                getResources().getIdentifier("g_class_name", "string", getPackageName())
        );

        // 获取配置的广告位ID
        try {
            // getJSONObject throws when the huawei key is absent, so that case lands in the catch
            // below and SPLASH_ADID stays empty.
            JSONObject json = new JSONObject(SdkProxy.getAppInfo(".",
                    "config.ability.fee"));
            if (json.getJSONObject("huawei") != null) {
                SPLASH_ADID = json.getJSONObject("huawei").optString("splash_posid", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "splash_id=" + SPLASH_ADID);
        loadAd();
    }

    private void loadAd() {
        Log.e(TAG, "loadAd");
        if (TextUtils.isEmpty(SPLASH_ADID)) {
            jump();
            return;
        }
        // 检查是否同意隐私协议
        SharedInfoService sharedInfoService = SharedInfoService.getInstance(this);
        // The permission and agreement gate applies only when the launching intent carries an
        // action; an intent without one goes straight on to the ad.
        if (getIntent().getAction() != null
                && (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)
                || !sharedInfoService.getIsAgreeProtocol())) {
            // finish removes the splash so that ProtocolActivity replaces it instead of sitting
            // above it.
            startActivity(new Intent(SplashActivity.this, ProtocolActivity.class));
            finish();
            return;
        }
        // 如果当前处于分屏状态
        if (isMultiWin()) {
            jump();
            return;
        }

        // 配置开发者隐私授权认证的用户信息展示，需要帮助用户了解Ads Kit所获取的开发者隐私权限。
        HiAd.getInstance(this).enableUserInfo(true);

        // A landscape screen gives 0 and anything else gives 1, matching the encoding of the
        // field.
        orientation = UiHelper.isLandscape(this) ? 0 : 1;

        final List<String> adSlotList = new ArrayList<>(1);
        adSlotList.add(SPLASH_ADID);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        builder.setAdIds(adSlotList)
                .setTest(false)
                .setDeviceType(deviceType)
                .setOrientation(orientation);
        HiAdSplash.getInstance(this).setSloganDefTime(2000);
        // Checked before any view is touched, so when no ad can be shown the layout is never
        // configured.
        if (!HiAdSplash.getInstance(this).isAvailable(builder.build())) {
            // 不可获取广告
            jump();
            return;
        }
        ((ImageView) findViewById(ResourceUtil.getResourceId("R.id.app_icon")))
                .setImageResource(getApplicationInfo().icon);
        PPSSplashView splashView =
                findViewById(ResourceUtil.getResourceId(this, "R.id.splash_ad_view"));
        splashView.setAdSlotParam(builder.build());
        // 设置full_slogan
        splashView.setSloganResId(defaultSlogan);
        splashView.setLogo(findViewById(ResourceUtil.getResourceId(this, "R.id.logo")));
        splashView.setLogoResId(getApplicationInfo().icon);
        splashView.setMediaNameResId(getApplicationInfo().labelRes);
        splashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged; leaving then depends on the timeout or another path
                // into jump.
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                jump();
            }
        });
        // The timeout is armed only after the ad load starts. Removing any pending message first
        // keeps a single countdown alive if loadAd runs again.
        splashView.loadAd();
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * If Class.forName fails or CLAZZ is null, the exception is only printed and finish still
     * runs, so the splash closes either way.
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            try {
                Log.d(TAG, "jump into application");
                Intent intent = new Intent(this, Class.forName(CLAZZ));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果当前处于分屏状态
        if (isMultiWin()) {
            jump();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the pending timeout and blocks jump while the activity is hidden, so nothing
        // launches the target in the background.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the guard on return, for example after leaving for an ad's destination, and goes
        // straight on to the target.
        hasPaused = false;
        jump();
    }

    /**
     * 判断当前是否处于分屏状态
     *
     * @return true,分屏状态；false,非分屏状态
     */
    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin() {
        // The SDK check short-circuits, so isInMultiWindowMode is called only on API 24 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }
}
