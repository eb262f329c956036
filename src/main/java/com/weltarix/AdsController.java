/*
 * Routes banner, interstitial and reward-video ads through SdkProxy and turns its listener events
 * into named game events on AdMobEx.callback and UnityAdsEx.unityadsCallback. init stores the
 * activity in _act and starts all three loads with the listeners below, and the show methods later
 * reuse that activity. Static flags in AdMobEx (loading, fail, mustBeShowingBanner) and UnityAdsEx
 * (showedVideo, showedRewarded) are shared with those classes and decide what gets forwarded.
 * Events with empty handlers are dropped.
 */
package com.weltarix;

import android.app.Activity;
import android.util.Log;

import com.weltarix.admobex.AdMobEx;
import com.weltarix.unityads.UnityAdsEx;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

public class AdsController  {

    /**
     * 注意，初始化前不能调用任何广告相关的接口
     */
    private static Activity _act;
    /**
     * Stores the activity and starts banner, interstitial and reward-video loads. Their events
     * reach the game through AdMobEx.callback (banner, interstitial) and
     * UnityAdsEx.unityadsCallback (reward video), which must be set first.
     */
    public static void init(Activity act)
    {
        // Every show method reads _act, so it holds null until this assignment runs.
        _act = act;
        //加载横幅
        SdkProxy.loadBannerAd(act, AdPosition.BOTTOM, bannerAdListener);
        //加载插屏
        SdkProxy.loadInterstitialAd(act, interstitialAdListener);
        //加载视频
        SdkProxy.loadRewardVideoAd(act, rewardVideoAdListener);
    }

    /**
     * 显示横幅广告
     */
    public static void showBannerAd(OnAdListener adListener)
    {
        // The banner's load events show or hide it from this flag, so it is set before the show.
        AdMobEx.mustBeShowingBanner = true;
        SdkProxy.showBannerAd(_act);
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd(OnAdListener adListener)
    {
        // The outcome is reported through interstitialAdListener, which was registered at init,
        // not through the argument.
        SdkProxy.showInterstitialAd(_act);
    }

    /**
     * 显示视频广告
     */

    public static void showRewardVideoAd(OnAdListener adListener)
    {

        SdkProxy.showRewardVideoAd(_act);
    }

    /**
     * This tag is shared by the banner and interstitial logs; the reward-video listener logs under
     * its own literal tag.
     */
    private static final String TAG = "AdMobEx";
    /**
     * Static initializers run when the class loads, so this listener already exists when init
     * passes it to the load call.
     */
    private static OnAdListener bannerAdListener = new OnAdListener() {
        @Override
        public void onAdLoaded() {
            // The loading flag is cleared before the game is notified, so a handler reacting to
            // the event sees the load as finished.
            AdMobEx.loadingBanner = false;
            AdMobEx.callback.call("onAdmobBannerLoaded", new Object[0]);
            Log.d(TAG, "Received Banner OK!");
            // A banner loaded during init stays hidden unless showBannerAd has already set the
            // flag; if show was requested before loading ended, the banner appears as soon as it
            // arrives.
            if (AdMobEx.mustBeShowingBanner) {
                AdMobEx.showBanner();
            } else {
                AdMobEx.hideBanner();
            }
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdFailed(String msg) {
            AdMobEx.loadingBanner = false;
            // Both flags change together, so a failed load reads as not loading and failed.
            AdMobEx.failBanner = true;
            AdMobEx.callback.call("onAdmobBannerFailed", new Object[0]);
            Log.e(TAG, "Fail to get Banner: " + msg);
        }

        @Override
        public void onAdRewarded(String rewardName, float rewardAmount) {

        }

        @Override
        public void onAdOpening() {
            // The SDK's opening event is forwarded to the game as a banner click.
            AdMobEx.callback.call("onAdmobBannerClicked", new Object[0]);
        }

        @Override
        public void onAdCompleted() {

        }

        @Override
        public void onAdOpened() {
            AdMobEx.callback.call("onAdmobBannerOpened", new Object[0]);
        }

        @Override
        public void onAdClosed() {
            AdMobEx.callback.call("onAdmobBannerClosed", new Object[0]);
        }

        @Override
        public void onAdLeavingApplication() {

        }


    };

    /**
     * Mirrors the banner listener's flag handling but never shows or hides anything itself;
     * display happens only via showInterstitialAd.
     */
    private static OnAdListener interstitialAdListener = new OnAdListener() {

        @Override
        public void onAdLoaded() {
            AdMobEx.loadingInterstitial = false;
            AdMobEx.callback.call("onAdmobInterstitialLoaded", new Object[0]);
            Log.d(TAG, "Received Interstitial!");
        }

        @Override
        public void onAdFailed(String msg) {
            AdMobEx.loadingInterstitial = false;
            AdMobEx.failInterstitial = true;
            AdMobEx.callback.call("onAdmobInterstitialFailed", new Object[0]);
            Log.e(TAG, "Fail to get Interstitial: " + msg);
        }

        @Override
        public void onAdRewarded(String rewardName, float rewardAmount) {

        }

        @Override
        public void onAdOpening() {
            AdMobEx.callback.call("onAdmobInterstitialClicked", new Object[0]);
        }

        @Override
        public void onAdCompleted() {

        }

        @Override
        public void onAdOpened() {
            AdMobEx.callback.call("onAdmobInterstitialOpened", new Object[0]);
        }

        @Override
        public void onAdClosed() {
            AdMobEx.callback.call("onAdmobInterstitialClosed", new Object[0]);
            Log.d(TAG, "Dismiss Interstitial");
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdLeavingApplication() {

        }

    };


    /**
     * Plain video and rewarded ads share this single reward-video stream; UnityAdsEx.showedVideo
     * and showedRewarded decide which game event each SDK event becomes.
     */
    private static OnAdListener rewardVideoAdListener = new OnAdListener() {
    @Override
    public void onAdLoaded() {

        Log.d("UnityAdsEx", "Fetch Completed ");

        UnityAdsEx.unityadsCallback.call("onAdIsFetch", new Object[0]);
    }

        @Override
        public void onAdStarted() {
            Log.d("UnityAdsEx", "onAdStarted");

            // showedVideo is checked first, so if both flags are true only the video event is
            // sent.
            if (UnityAdsEx.showedVideo) {
                UnityAdsEx.unityadsCallback.call("onVideoDidShow", new Object[0]);
            } else if (UnityAdsEx.showedRewarded) {
                UnityAdsEx.unityadsCallback.call("onRewardedDidShow", new Object[0]);
            }
        }

        @Override
        public void onAdOpening() {

        }

        @Override
    public void onAdFailed(String msg) {

            Log.d("UnityAdsEx", "Fetch Failed ");

            UnityAdsEx.unityadsCallback.call("onAdFailedToFetch", new Object[0]);
    }

        @Override
        public void onAdOpened() {

            Log.d("UnityAdsEx", "onAdOpened");

            // Same dispatch as onAdStarted, so if the SDK fires both events the game receives the
            // show event twice.
            if (UnityAdsEx.showedVideo) {
                UnityAdsEx.unityadsCallback.call("onVideoDidShow", new Object[0]);
            } else if (UnityAdsEx.showedRewarded) {
                UnityAdsEx.unityadsCallback.call("onRewardedDidShow", new Object[0]);
            }
        }

        @Override
        public void onAdClosed() {
            Log.d("UnityAdsEx", "onAdClosed");

            // A close is reported as a skip only for plain video; closing a rewarded ad sends
            // nothing.
            if (UnityAdsEx.showedVideo) {
                UnityAdsEx.unityadsCallback.call("onVideoSkipped", new Object[0]);
            }
        }

        @Override
        public void onAdLeavingApplication() {

        }

        @Override
        public void onAdRewarded(String rewardName, float rewardAmount) {
            Log.d("UnityAdsEx", "onAdRewarded");

            // The reward name and amount are not passed on; the game gets only the event name.
            if (UnityAdsEx.showedRewarded) {
                UnityAdsEx.unityadsCallback.call("onRewardedCompleted", new Object[0]);
            }
        }

        @Override
        public void onAdCompleted() {
            Log.d("UnityAdsEx", "onAdCompleted");

            // Completion is forwarded only for plain video, while rewarded ads report through
            // onAdRewarded.
            if (UnityAdsEx.showedVideo) {
                UnityAdsEx.unityadsCallback.call("onVideoCompleted", new Object[0]);
            }
        }

    };



}
