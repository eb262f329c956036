/*
 * Holds static banner and interstitial flags and the Haxe callback for a Lime extension.
 * showBanner and hideBanner record the request in a flag and pass it to SdkProxy with
 * Extension.mainActivity.
 */
package com.weltarix.admobex;

import com.myapp.sdkproxy.SdkProxy;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

/**
 * Lime extension holding the banner and interstitial state that AdsController reports to Haxe.
 */
public class AdMobEx extends Extension {
	public static HaxeObject callback = null;

	public static boolean loadingBanner = false;
	public static boolean failBanner = false;
	public static boolean mustBeShowingBanner = false;

	public static boolean loadingInterstitial = false;
	public static boolean failInterstitial = false;

	public static void showBanner() {
		// The flag is set first; mainActivity must already be set, as LimeHost sets it.
		mustBeShowingBanner = true;
		SdkProxy.showBannerAd(mainActivity);
	}

	public static void hideBanner() {
		mustBeShowingBanner = false;
		SdkProxy.hideBannerAd(mainActivity);
	}
}
