/*
 * A manual test screen for SdkProxy. It initialises the proxy, wires four buttons to a payment and
 * three ad types, and passes each lifecycle callback it overrides to the matching SdkProxy method.
 * Each ad button follows the same pattern: load through SdkProxy with an OnAdListener, then call
 * the matching show method from onAdLoaded. Every other listener callback and every payment result
 * is left empty, so this screen takes no action on them.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId("R.layout.activity_main"));

        // init gets the application context, which outlives this activity, and it runs before
        // SdkProxy.onCreate receives the activity itself.
        SdkProxy.init(getApplicationContext());

        SdkProxy.onCreate(this);

        Button payTestButton = findViewById(ResourceUtil.getResourceId("R.id.iap_test_btn"));
        payTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a payment, passing the string "1"; success, failure and cancellation are
                // all ignored here.
                SdkProxy.pay(TestActivity.this, "1", new OnPayListener() {
                    @Override
                    public void onPaySuccess() {

                    }

                    @Override
                    public void onPayFailure(int errCode, String errMsg) {

                    }

                    @Override
                    public void onPayCanceled() {

                    }
                });
            }
        });

        Button rewardAdTestButton = findViewById(ResourceUtil.getResourceId("R.id.reward_ad_btn"));
        rewardAdTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward video is shown only after loading succeeds. onAdRewarded is empty, so
                // this screen grants no reward.
                SdkProxy.loadRewardVideoAd(TestActivity.this, new OnAdListener() {
                    @Override
                    public void onAdLoaded() {
                        SdkProxy.showRewardVideoAd(TestActivity.this);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdOpening() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdRewarded(String name, float amount) {

                    }

                    @Override
                    public void onAdLeavingApplication() {

                    }

                    @Override
                    public void onAdFailed(String errMsg) {

                    }
                });
            }
        });

        Button nativeBannerAdTestButton = findViewById(ResourceUtil.getResourceId("R.id.native_banner_ad_btn"));
        nativeBannerAdTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a banner at AdPosition.BOTTOM and shows it from onAdLoaded; a failed
                // load simply does nothing.
                SdkProxy.loadBannerAd(TestActivity.this, AdPosition.BOTTOM, new OnAdListener() {
                    @Override
                    public void onAdLoaded() {
                        SdkProxy.showBannerAd(TestActivity.this);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdOpening() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdRewarded(String name, float amount) {

                    }

                    @Override
                    public void onAdLeavingApplication() {

                    }

                    @Override
                    public void onAdFailed(String errMsg) {

                    }
                });
            }
        });

        // This button drives the interstitial calls and shows the ad as soon as it has loaded.
        Button nativeAdTestButton = findViewById(ResourceUtil.getResourceId("R.id.native_ad_btn"));
        nativeAdTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkProxy.loadInterstitialAd(TestActivity.this, new OnAdListener() {
                    @Override
                    public void onAdLoaded() {
                        SdkProxy.showInterstitialAd(TestActivity.this);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdOpening() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdRewarded(String name, float amount) {

                    }

                    @Override
                    public void onAdLeavingApplication() {

                    }

                    @Override
                    public void onAdFailed(String errMsg) {

                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        // Each lifecycle method here calls super first, then SdkProxy. onPause and onResume pass
        // the activity, while onStop, onRestart and onDestroy pass nothing.
        super.onPause();
        SdkProxy.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkProxy.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkProxy.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkProxy.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to SdkProxy. setIntent is not called, so getIntent() still returns
        // the intent that launched the activity.
        SdkProxy.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkProxy.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on unfiltered, so SdkProxy receives request codes from any request
        // this activity makes, not only its own.
        SdkProxy.onActivityResult(requestCode, resultCode, data);
    }
}
