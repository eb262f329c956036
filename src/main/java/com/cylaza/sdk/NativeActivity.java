/*
 * Shows one native interstitial ad for the placement id passed in the launching intent under
 * BUNDLE_KEY_POS_ID. onCreate inflates the layout, reads the id and starts loading. The load
 * listener takes the first ad for that id and builds a view for it, and outcomes are reported to
 * Ads.mInterstitialAdListener when it is set. A failed load, an empty result or an ad that yields
 * no view is reported as onAdFailed and closes the activity. After the ad is clicked, onPause
 * reports onAdOpening, and the next onResume clears the view and closes.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.cylaza.sdk.utils.NativeViewFactory;
import com.cylaza.sdk.utils.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * 插屏原生模板广告加载示例.
 *
 */
public class NativeActivity extends Activity {

    private static final String TAG = "MainActivity";

    public static final String BUNDLE_KEY_POS_ID = "pos_id";

    /**
     * Set once an ad loads; onPause and onResume read it to detect a click, and closeAd clears it.
     */
    private INativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private String curNativeAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId("R.layout.activity_native_interstitial"));

        // The launching intent must carry extras, because getExtras is dereferenced directly.
        curNativeAdId = getIntent().getExtras().getString(BUNDLE_KEY_POS_ID);
        nativeAdContainer = findViewById(ResourceUtil.getResourceId("R.id.native_interstitial_ad_container"));
        loadAd();
    }

    private void loadAd() {
        HiAd.getInstance(this).enableUserInfo(true);

        // The loader is created for a single slot, the placement id read in onCreate.
        NativeAdLoader loader = new NativeAdLoader(this, new String[]{curNativeAdId});
        loader.enableDirectReturnVideoAd(true);
        loader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                // A map that fails the check is reported as a failure and closes the activity, so
                // the ad is never shown.
                if (!checkAdMap(ad)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    if (Ads.mInterstitialAdListener != null) {
                        Ads.mInterstitialAdListener.onAdFailed("ad list is null");
                    }
                    closeAd();
                    return;
                }
                Log.i(TAG, "onAdsLoaded");
                // Only the first ad in the list for this placement is shown; the rest are ignored.
                nativeAd = ad.get(curNativeAdId).get(0);
                addNativeAdView(nativeAd);
                // An ad that gives no view (no image, or a creative type not built here) fails,
                // and the interstitial closes.
                if (nativeAdContainer.getChildCount() == 0) {
                    if (Ads.mInterstitialAdListener != null) {
                        Ads.mInterstitialAdListener.onAdFailed("ad has no view");
                    }
                    closeAd();
                }
            }

            @Override
            public void onAdFailed(int errCode) {
                Log.e(TAG, "NativeAdListener.onAdFailed, errorCode:" + errCode);
                if (Ads.mInterstitialAdListener != null) {
                    Ads.mInterstitialAdListener.onAdFailed("" + errCode);
                }
                closeAd();
            }
        });
        loader.loadAds(4, false);
    }

    private boolean checkAdMap(Map<String, List<INativeAd>> ad) {
        // Loads that finish after the activity is finishing or destroyed count as failures, so no
        // view is added to an activity that is going away.
        if (isDestroyed() || isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + isDestroyed()
                    + ", activity.isFinishing:" + isFinishing());
            return false;
        }

        if (ad == null || ad.isEmpty()) {
            Log.e(TAG, "checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the ad after the closeAd delay, and the key still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAd();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that follows a click on the ad is reported as onAdOpening; a pause without a
        // click reports nothing.
        if (nativeAd != null && nativeAd.isClicked() && nativeAdContainer != null) {
            if (Ads.mInterstitialAdListener != null) {
                Ads.mInterstitialAdListener.onAdOpening();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The next resume after a click removes the ad view and closes the activity.
        if (nativeAd != null && nativeAd.isClicked() && nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            closeAd();
        }
    }

    private void closeAd() {
        // The Handler is bound to the calling thread's looper. The 500 ms delay applies to every
        // close path: failure, back, unlike and return from a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nativeAd = null;
                finish();
            }
        }, 500);
    }

    /**
     * 动态创建原生广告视图。
     */
    private void addNativeAdView(INativeAd nativeAd) {
        // Ads without image info return here with no view, which onAdsLoaded then reports as "ad
        // has no view".
        if (nativeAd == null || nativeAd.getImageInfos() == null
                || nativeAd.getImageInfos().isEmpty()) {
            return;
        }
        View adView = createNativeView(nativeAd);
        if (adView != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(adView);
            // The unlike control closes the interstitial. onAdOpened fires only after a view was
            // actually added.
            NativeViewFactory.setUnlikeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
            if (Ads.mInterstitialAdListener != null) {
                Ads.mInterstitialAdListener.onAdOpened();
            }
        }
    }

    /**
     * 根据广告物料创建广告视图。
     */
    private View createNativeView(INativeAd nativeAd) {
        View adView = null;
        // Only creative types 103 and 3 get a view; any other type returns null and the ad is
        // treated as having no view.
        if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            adView = NativeViewFactory.createBigImg4InterstitialAdView(nativeAd, nativeAdContainer);
        }
        return adView;
    }
}
