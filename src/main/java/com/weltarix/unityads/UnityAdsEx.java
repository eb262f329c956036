/*
 * Connects a Haxe game to a rewarded-video ad SDK reached through SdkProxy. init stores the Haxe
 * callback object and starts loading an ad on the UI thread. showVideo and showRewarded then
 * display the loaded ad, and one shared listener reports ad events back to Haxe by method name.
 * Two static flags, set by whichever show method ran last, decide which Haxe events each listener
 * call produces, so both paths share one ad. init must run first, because the listener calls
 * unityadsCallback without a null check.
 */
package com.weltarix.unityads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class UnityAdsEx extends Extension {
	/**
	 * Receives the event names sent by the listener; set by init.
	 */
	public static HaxeObject unityadsCallback = null;

	public static UnityAdsEx _self = null;

	private static String appId = null;

	/**
	 * Both flags start false, and after any show call exactly one of them is true.
	 */
	public static boolean showedVideo = false;
	public static boolean showedRewarded = false;

	/**
	 * This single listener is passed once to loadRewardVideoAd, and every later event for that ad
	 * arrives here.
	 */
	private static OnAdListener rewardVideoAdListener = new OnAdListener(){
		@Override
		public void onAdLoaded() {
			Log.d("UnityAdsEx", "Fetch Completed ");
			unityadsCallback.call("onAdIsFetch", new Object[0]);
		}

		@Override
		public void onAdFailed(String errorCode) {
			Log.d("UnityAdsEx", "Fetch Failed ");
			unityadsCallback.call("onAdFailedToFetch", new Object[0]);
		}

		@Override
		public void onAdOpened() {
			Log.d("UnityAdsEx", "onAdOpened");
			// onAdStarted sends the same show event, so Haxe gets it twice if the SDK reports both
			// callbacks.
			if (showedVideo) {
				unityadsCallback.call("onVideoDidShow", new Object[0]);
			} else if (showedRewarded) {
				unityadsCallback.call("onRewardedDidShow", new Object[0]);
			}
		}

		@Override
		public void onAdOpening() {

		}

		@Override
		public void onAdStarted() {
			Log.d("UnityAdsEx", "onAdStarted");
			if (showedVideo) {
				unityadsCallback.call("onVideoDidShow", new Object[0]);
			} else if (showedRewarded) {
				unityadsCallback.call("onRewardedDidShow", new Object[0]);
			}
		}

		@Override
		public void onAdLeavingApplication() {

		}

		@Override
		public void onAdClosed() {
			Log.d("UnityAdsEx", "onAdClosed");
			// A close counts as skipped only on the video path; the rewarded path sends nothing on
			// close.
			if (showedVideo) {
				unityadsCallback.call("onVideoSkipped", new Object[0]);
			}
		}

		@Override
		public void onAdRewarded(String type, float amount) {
			Log.d("UnityAdsEx", "onAdRewarded");
			// Reward events reach Haxe only on the rewarded path, and type and amount are dropped.
			if (showedRewarded) {
				unityadsCallback.call("onRewardedCompleted", new Object[0]);
			}
		}

		@Override
		public void onAdCompleted() {
			Log.d("UnityAdsEx", "onAdCompleted");
			if (showedVideo) {
				unityadsCallback.call("onVideoCompleted", new Object[0]);
			}
		}
	};

	public static boolean isSupportedUnityAds() {
		return true;
	}

	/**
	 * isTestMode and enableLog go unused, and appId is only stored and logged.
	 */
	public static void init(HaxeObject unityadCallback, final String appId, boolean isTestMode, boolean enableLog) {
		UnityAdsEx.unityadsCallback = unityadCallback;
		UnityAdsEx.appId = appId;
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d("UnityAdsEx", "Init UnityAds appId:" + appId);
				SdkProxy.loadRewardVideoAd(mainActivity, rewardVideoAdListener);
			}
		});
	}

	public static void showVideo(String videoPlacementId) {
		Log.d("UnityAdsEx", "showVideo videoPlacementId=" + videoPlacementId);
		showedVideo = true;
		showedRewarded = false;
		Log.d("UnityAdsEx", "Show Video Begin");
		// If no ad is loaded, nothing is shown and no Haxe event follows, but the flags have
		// already changed.
		if (SdkProxy.isRewardVideoAdLoaded(mainActivity)) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					SdkProxy.showRewardVideoAd(mainActivity);
				}
			});
		}
		Log.d("UnityAdsEx", "Show Video End ");
	}

	public static void showRewarded(String rewardPlacementId, final String title, final String msg) {
		Log.d("UnityAdsEx", "showRewarded rewardPlacementId=" + rewardPlacementId + ", title=" + title + ", msg=" + msg);
		showedVideo = false;
		showedRewarded = true;
		Log.d("UnityAdsEx", "Show Rewarded Begin");
		if (SdkProxy.isRewardVideoAdLoaded(mainActivity)) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					// An empty title skips the confirmation dialog and plays the ad at once. The
					// negative button only closes the dialog, so no event reaches Haxe.
					if (title.length() > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
						builder.setTitle(title)
								.setMessage(msg)
								.setPositiveButton("观看", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										SdkProxy.showRewardVideoAd(mainActivity);
									}
								})
								.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						SdkProxy.showRewardVideoAd(mainActivity);
					}
				}
			});
		}
		Log.d("UnityAdsEx", "Show Rewarded End ");
	}

	public static boolean canShowUnityAds(String adType) {
		Log.d("UnityAdsEx", "canShowUnityAds placementId=" + adType);
		// "video" always reports unavailable; any other type is true only while an ad is loaded.
		if("video".equals(adType)){
			return false;
		}
		return SdkProxy.isRewardVideoAdLoaded(mainActivity);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_self = this;
	}

	@Override public void onResume () {
		super.onResume();
	}
}
