/*
 * Drives a Haxe game's ad calls through the Lime extensions inside Robolectric and prints what
 * happens. play starts TestActivity through Start, sets Extension.mainActivity, then calls
 * UnityAdsEx and AdsController in the order a game would. After each call it runs the main looper
 * for one second, so posted work and callbacks finish before the next step. Start keeps the
 * activity stack that the interstitial step follows.
 */
package com.cylaza.sdk.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cylaza.sdk.TestActivity;
import com.cylaza.sdk.utils.ResourceUtil;
import com.weltarix.AdsController;
import com.weltarix.admobex.AdMobEx;
import com.weltarix.unityads.UnityAdsEx;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Lime host and a Haxe game on a game activity, with Robolectric as the Android host:
 * it hands the activity to the extensions, makes the calls a Haxe game makes and prints the Haxe
 * events (HaxeObject prints each one).
 */
@RunWith(RobolectricTestRunner.class)
public class LimeHost {
    /**
     * Runs play through JUnit and exits with 0 when it passed, 1 otherwise.
     */
    public static void main(String[] args) {
        Start.run(LimeHost.class);
    }

    @Test
    public void play() {
        // Sends android.util.Log output to standard out, so log lines print between the host
        // lines.
        ShadowLog.stream = System.out;
        // Request code -1 marks a plain start, so nothing is handed back if the game activity
        // finishes.
        Activity game = Start.follow(Start.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class), -1));

        // Must be set before any extension call, since AdMobEx.showBanner passes mainActivity on
        // to SdkProxy.
        Extension.mainActivity = game;
        new UnityAdsEx().onCreate(null);
        UnityAdsEx.init(new HaxeObject(), "lime-app", false, true);
        Start.idle(1);
        System.out.println("haxe: canShowUnityAds(rewardedVideo) = " + UnityAdsEx.canShowUnityAds("rewardedVideo"));
        System.out.println("haxe: canShowUnityAds(video) = " + UnityAdsEx.canShowUnityAds("video"));

        UnityAdsEx.showRewarded("rewardedVideo", "看视频领奖励", "看完视频可获得奖励");
        Start.idle(1);
        // Takes the most recent dialog Robolectric saw shown and answers it with its positive
        // button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("host: the player answers the dialog with \""
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "\"");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(1);

        UnityAdsEx.showVideo("video");
        Start.idle(1);

        AdMobEx.callback = new HaxeObject();
        AdsController.init(game);
        Start.idle(1);
        AdsController.showBannerAd(null);
        Start.idle(1);
        View banner = game.findViewById(ResourceUtil.getResourceId("R.id.banner_view"));
        System.out.println("host: banner " + (banner.isShown() ? "visible" : "not visible"));

        AdsController.showInterstitialAd(null);
        // follow runs the looper and starts whatever activity the game asked for; the screen it
        // ends on is then printed.
        Start.print(Start.follow(game));

        AdsController.showRewardVideoAd(null);
        Start.idle(1);
    }
}
