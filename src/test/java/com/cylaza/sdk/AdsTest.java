/*
 * Robolectric tests of the ad paths reached through SdkProxy, NativeActivity and the game's
 * buttons. They rely on SdkTest helpers for the game activity, the looper, the ad config and the
 * recorded listener events. They check banner placement and visibility, that nothing runs without
 * the channel config, and when an interstitial is held back. They also cover how the native
 * interstitial closes and the reward video's load, play, failure and reload sequence.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaza.sdk.utils.ResourceUtil;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.SdkProxy;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends SdkTest {
    /**
     * Null until a banner has been added to the activity.
     */
    private static View banner(Activity activity) {
        return activity.findViewById(ResourceUtil.getResourceId("R.id.banner_view"));
    }

    private static int bannerGravity(Activity activity) {
        // Placement lives on the banner's parent, whose params must be FrameLayout params for the
        // cast.
        return ((FrameLayout.LayoutParams) ((View) banner(activity).getParent()).getLayoutParams()).gravity;
    }

    private static NativeActivity nativeActivity(String posId) {
        // setup takes the activity through create, start and resume with the given pos_id extra.
        return Robolectric.buildActivity(NativeActivity.class, new Intent().putExtra("pos_id", posId)).setup().get();
    }

    private static LinearLayout container(NativeActivity activity) {
        return activity.findViewById(ResourceUtil.getResourceId("R.id.native_interstitial_ad_container"));
    }

    @Test
    public void bannerButtonShowsTheBannerAtTheBottom() {
        // With the default config, the button path must log the loaded banner and place it at the
        // bottom centre.
        TestActivity game = click(game(), "native_banner_ad_btn");
        idle(100);
        assertTrue(logged("Ads", "banner onAdLoaded"));
        assertTrue(banner(game).isShown());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerGravity(game));
    }

    @Test
    public void bannerPositionFollowsTheConfig() throws Exception {
        // bannerad_position 'false' moves the banner to the top; after resetStatics, a config
        // without the key puts it back at the bottom.
        huaweiConfig("{bannerad_posid: 'b', bannerad_position: 'false'}");
        TestActivity game = click(game(), "native_banner_ad_btn");
        idle(100);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, bannerGravity(game));

        resetStatics();
        huaweiConfig("{bannerad_posid: 'b'}");
        TestActivity other = click(game(), "native_banner_ad_btn");
        idle(100);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerGravity(other));
    }

    @Test
    public void hiddenBannerKeepsItsSpaceAndReportsOpenedWhenShownAgain() {
        TestActivity game = game();
        SdkProxy.showBannerAd(game);
        // Showing before any load adds no banner view.
        idle(10);
        assertNull(banner(game));
        SdkProxy.loadBannerAd(game, AdPosition.BOTTOM, adListener);
        idle(10);
        SdkProxy.showBannerAd(game);
        idle(1000);
        // A load followed by a show gives two loaded events and one opened event.
        assertEquals("[loaded, loaded, opened]", events.toString());
        SdkProxy.hideBannerAd(game);
        idle(10);
        // Hiding makes the parent INVISIBLE, not GONE, so the banner keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, ((View) banner(game).getParent()).getVisibility());
        SdkProxy.showBannerAd(game);
        idle(10);
        assertTrue(banner(game).isShown());
        assertEquals("opened", events.get(3));
    }

    @Test
    public void withoutTheHuaweiConfigNoAdRuns() throws Exception {
        // With no channel config, none of the three buttons and no direct show does anything, not
        // even the toast a reward show otherwise gives.
        huaweiConfig(null);
        TestActivity game = game();
        for (String button : new String[]{"native_banner_ad_btn", "native_ad_btn", "reward_ad_btn"}) {
            click(game, button);
        }
        SdkProxy.showRewardVideoAd(game);
        idle(1000);
        assertNull(banner(game));
        assertNull(nextNative(game));
        assertFalse(SdkProxy.isRewardVideoAdLoaded(game));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void interstitialButtonOpensTheAdWhichClosesFromItsButton() {
        IntentForResult next = nextNative(click(game(), "native_ad_btn"));
        assertEquals(NativeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The interstitial starts NativeActivity for a result with request code 3001, the code the
        // other tests feed back through onActivityResult.
        assertEquals(3001, next.requestCode);
        assertEquals("interstitial_slot_1", next.intent.getStringExtra("pos_id"));

        NativeActivity ad = Robolectric.buildActivity(NativeActivity.class, next.intent).setup().get();
        ImageView image = ad.findViewById(ResourceUtil.getResourceId("R.id.ad_image"));
        assertNotNull(image.getDrawable());
        click(ad, "close_btn");
        assertFalse(ad.isFinishing());
        // The close click does not finish at once; the finish comes only after the looper has run.
        idle(500);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void interstitialIsHeldBackByPaymentTheIntervalAndAShownAd() throws Exception {
        TestActivity game = game();
        SdkProxy.loadInterstitialAd(game, adListener);
        SdkProxy.pay(game, "1", payListener);
        // A show right after pay starts nothing; the same call after idling does.
        SdkProxy.showInterstitialAd(game);
        assertNull(nextNative(game));
        idle(10);
        SdkProxy.showInterstitialAd(game);
        assertNotNull(nextNative(game));

        // Handing back the ad's result reports closed, yet a show right after still starts
        // nothing.
        SdkProxy.onActivityResult(3001, Activity.RESULT_CANCELED, null);
        assertEquals("closed", events.get(events.size() - 1));
        SdkProxy.showInterstitialAd(game);
        assertNull(nextNative(game));

        // With interval 0, set before Ads.onCreate runs again, a second show is refused only while
        // the first ad's result is outstanding.
        huaweiConfig("{interstitialad_posid: 'i', interstitialad_interval: 0}");
        Ads.onCreate(game);
        SdkProxy.showInterstitialAd(game);
        assertNotNull(nextNative(game));
        SdkProxy.showInterstitialAd(game);
        assertNull(nextNative(game));
        SdkProxy.onActivityResult(3001, Activity.RESULT_CANCELED, null);
        SdkProxy.showInterstitialAd(game);
        assertNotNull(nextNative(game));
    }

    @Test
    public void nativeAdClosesOnBackAndAfterAClick() {
        NativeActivity ad = nativeActivity("n");
        // Only key up is sent; the ad finishes after the looper runs.
        ad.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue(ad.isFinishing());

        SdkProxy.loadInterstitialAd(game(), adListener);
        ActivityController<NativeActivity> controller = Robolectric.buildActivity(NativeActivity.class,
                new Intent().putExtra("pos_id", "n")).setup();
        click(controller.get(), "ad_image");
        // Pausing and resuming after the click stands for leaving to the ad and coming back; the
        // ad then empties its container and finishes.
        controller.pause().resume();
        idle(500);
        assertEquals("[loaded, opened, opening]", events.toString());
        assertEquals(0, container(controller.get()).getChildCount());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void nativeAdWithoutAnswerOrImagesShowsNothing() throws Exception {
        SdkProxy.loadInterstitialAd(game(), adListener);
        // An empty pos_id gets no ad list, and this shows up as the second event.
        NativeActivity empty = nativeActivity("");
        assertEquals(0, container(empty).getChildCount());
        assertEquals("failed ad list is null", events.get(1));

        // Only create runs, so start and resume do not; the private addNativeAdView is then called
        // directly with an ad of creative type 3 and no images, which must add no view and report
        // no event.
        NativeActivity ad = Robolectric.buildActivity(NativeActivity.class, new Intent().putExtra("pos_id", "n")).create().get();
        Method add = NativeActivity.class.getDeclaredMethod("addNativeAdView", INativeAd.class);
        add.setAccessible(true);
        add.invoke(ad, new INativeAd() {
            public int getCreativeType() { return 3; }
            public List<ImageInfo> getImageInfos() { return Collections.emptyList(); }
            public boolean isClicked() { return false; }
            public void triggerClick(Context context) { }
        });
        assertEquals(0, container(ad).getChildCount());
        assertEquals(2, events.size());
    }

    @Test
    public void rewardButtonLoadsAndPlaysTheVideoThenReloads() {
        TestActivity game = click(game(), "reward_ad_btn");
        idle(100);
        // Each step must be logged under tag Ads; their order is not checked, and the close
        // message is compared exactly as written.
        for (String step : new String[]{"reward onAdShow", "reward onRewarded", "reward onAdCompleted", "reward onAdClose: 视频未播放完成"}) {
            assertTrue(step, logged("Ads", step));
        }
        idle(200);
        // A later idle must log loadRewardVideoAd again, the reload after the close.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("loadRewardVideoAd")).count() > 1);
    }

    @Test
    public void rewardVideoReportsEventsAndFailures() {
        TestActivity game = game();
        SdkProxy.showRewardVideoAd(game);
        // A show with nothing loaded gives only this toast.
        assertEquals("广告还未准备好", ShadowToast.getTextOfLatestToast());

        // The next load fails with code 3; the long idle then brings a successful load without
        // another call from the test.
        RewardAdLoader.failNextLoad(3);
        SdkProxy.loadRewardVideoAd(game, adListener);
        idle(100);
        assertFalse(SdkProxy.isRewardVideoAdLoaded(game));
        idle(60000);
        assertTrue(SdkProxy.isRewardVideoAdLoaded(game));
        SdkProxy.showRewardVideoAd(game);
        idle(100);
        assertEquals("[failed errorCode:3, loaded, opened, rewarded, completed, closed]", events.toString());
        // Showing uses up the loaded video, and a new one loads without a call from the test.
        assertFalse(SdkProxy.isRewardVideoAdLoaded(game));
        idle(200);
        assertTrue(SdkProxy.isRewardVideoAdLoaded(game));

        events.clear();
        SdkProxy.showRewardVideoAd(game);
        SdkProxy.showRewardVideoAd(game);
        idle(300);
        // Two quick shows play one video, with a single opened event, and two loaded events
        // follow.
        assertEquals("[opened, rewarded, completed, closed, loaded, loaded]", events.toString());
    }
}
