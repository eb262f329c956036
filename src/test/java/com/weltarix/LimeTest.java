/*
 * Drives the Haxe bridges UnityAdsEx and AdMobEx and the AdsController, as a Lime game would. The
 * HaxeObject records the name of every function called back into it. Each test compares that list
 * with the expected order of fetch, show, complete and skip events.
 */
package com.weltarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cylaza.sdk.NativeActivity;
import com.cylaza.sdk.SdkTest;
import com.cylaza.sdk.TestActivity;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.SdkProxy;
import com.weltarix.admobex.AdMobEx;
import com.weltarix.unityads.UnityAdsEx;

import java.util.Arrays;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LimeTest extends SdkTest {
    private TestActivity game;
    /**
     * Returns null for every call, so the Java side never gets a value back.
     */
    private final HaxeObject haxe = new HaxeObject() {
        @Override
        public Object call(String function, Object[] args) {
            events.add(function);
            return null;
        }
    };

    /** The Lime host's part: the game activity, the extension and its init from Haxe. */
    private void initUnityAds() {
        game = game();
        Extension.mainActivity = game;
        new UnityAdsEx().onCreate(null);
        // Once the idle below runs, init reports onAdIsFetch, which is the first recorded event in
        // each test.
        UnityAdsEx.init(haxe, "app", false, false);
        idle(10);
    }

    private void answerDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses a button of the newest dialog, then lets its posted work run.
        dialog.getButton(button).performClick();
        idle(10);
    }

    @Test
    public void unityAdsReportsFetchShowsAndOutcomes() {
        initUnityAds();
        assertTrue(UnityAdsEx.canShowUnityAds("rewardedVideo"));
        // A rewarded show with a title asks first; after yes it reports show, completion and a
        // fresh fetch, then a plain video reports both completed and skipped.
        UnityAdsEx.showRewarded("rewardedVideo", "title", "message");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        idle(300);
        UnityAdsEx.showVideo("video");
        idle(10);
        assertEquals(Arrays.asList("onAdIsFetch", "onRewardedDidShow", "onRewardedCompleted", "onAdIsFetch",
                "onVideoDidShow", "onVideoCompleted", "onVideoSkipped"), events);
    }

    @Test
    public void unityAdsRulesOfVideoTitleAndCancel() {
        initUnityAds();
        // False for "video", while "rewardedVideo" gives true.
        assertFalse(UnityAdsEx.canShowUnityAds("video"));
        UnityAdsEx.showRewarded("rewardedVideo", "title", "message");
        // No on the dialog reports nothing beyond the fetch from init.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onAdIsFetch"), events);

        // Clears the last dialog, so the null check below sees only what the next call shows.
        ShadowAlertDialog.reset();
        // With an empty title and message no dialog asks, and the rewarded show begins at once.
        UnityAdsEx.showRewarded("rewardedVideo", "", "");
        idle(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("onRewardedDidShow", events.get(1));
    }

    @Test
    public void adsControllerShowsBannerAndInterstitial() {
        initUnityAds();
        // AdMobEx reports to the same recorder, so both bridges' events interleave in one list.
        AdMobEx.callback = haxe;
        AdsController.init(game);
        idle(10);
        AdsController.showBannerAd(null);
        // 600 ms lets the banner load and show before isShown is checked.
        idle(600);
        assertTrue(game.findViewById(ResourceUtil.getResourceId("R.id.banner_view")).isShown());
        AdsController.showInterstitialAd(null);
        // The interstitial opens NativeActivity for a result; nextNative skips the sign-in request
        // made by game().
        assertEquals(NativeActivity.class.getName(), nextNative(game).intent.getComponent().getClassName());
        // Ending that activity with request code 3001 brings onAdmobInterstitialClosed.
        SdkProxy.onActivityResult(3001, Activity.RESULT_CANCELED, null);
        UnityAdsEx.showVideo("video");
        idle(10);
        assertEquals(Arrays.asList("onAdIsFetch", "onAdmobInterstitialLoaded", "onAdmobBannerLoaded", "onAdIsFetch",
                "onAdmobBannerLoaded", "onAdmobBannerOpened", "onAdmobInterstitialClosed",
                "onVideoDidShow", "onVideoCompleted", "onVideoSkipped"), events);
        idle(200);
        // After 200 ms a reward video is loaded; showing it uses it up, so it is reported not
        // loaded afterward.
        assertTrue(SdkProxy.isRewardVideoAdLoaded(game));
        AdsController.showRewardVideoAd(null);
        idle(10);
        assertFalse(SdkProxy.isRewardVideoAdLoaded(game));
    }
}
