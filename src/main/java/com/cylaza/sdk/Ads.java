/*
 * Static facade that runs banner, interstitial and rewarded-video ads for one activity through the
 * HiAd ad library, and reports each event to an OnAdListener. onCreate must run first: it stores
 * the activity, creates a main-looper Handler that most methods post to, and reads the placement
 * ids, banner position and interstitial interval from the app config. A placement whose id stays
 * empty makes its load and show calls return at once. Interstitials are shown by starting
 * NativeActivity for a result, and onActivityResult closes them and schedules the next load.
 * Rewarded ads reload themselves after a close or a failed load, and all state lives in static
 * fields shared across calls.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.INativeAdLoader;
import com.huawei.openalliance.ad.inter.IRewardAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Ads {
	private static final String TAG = "Ads";

	/**
	 * Set by onCreate; onDestroy and the delayed interstitial reload in onActivityResult use it.
	 */
	private static Activity _activity;
	/**
	 * Created in onCreate on the activity's main looper, so every posted task runs on the UI
	 * thread in post order. hideBannerAd and the destroy methods post without an id check, so
	 * onCreate must have run before they are called.
	 */
	private static Handler _handler;

	// Interstitial
	private static INativeAdLoader mInterstitialAd;
	/**
	 * Set true by loadInterstitialAd without fetching anything, and nothing in this class clears
	 * it; the placement id is handed to NativeActivity only when the ad is shown.
	 */
	private static boolean mIsInterstitialAdLoaded = false;
	private static String mInterstitialAd_PosId = "";

	// Rewarded
	private static IRewardAdLoader mRewardVideoAd;
	private static boolean mIsRewardVideoAdLoaded = false;
	private static String mRewardVideoAd_PosId = "";

	// Banner
	private static boolean mIsBannerAdLoaded = false;
	/**
	 * True from a banner's onAdLoaded until its failure or close. showBannerAd uses it to choose
	 * between sending a new request and only unhiding the view.
	 */
	private static boolean mIsBannerAdShow = false;
	private static String mBannerAd_PosId = "";
	private static PPSBannerView mBannerAd;
	private static int mBannerAd_Position; // 0: bottom 1: top
	private static View mBannerView;

	private static OnAdListener mBannerAdListener;
	public static OnAdListener mInterstitialAdListener;
	private static OnAdListener mRewardVideoAdListener;

	private static List<INativeAd> mInterstitialAdList = new ArrayList<>();
	/**
	 * Replaced by the list the loader returns for the rewarded placement; only element 0 is ever
	 * shown.
	 */
	private static List<IRewardAd> mRewardVideoAdList = new ArrayList<>();

	/**
	 * Prevents a second interstitial while an ad is on screen. It is set when NativeActivity
	 * starts or a rewarded ad is shown, and cleared on the activity result, on a rewarded close,
	 * or by destroyInterstitialAd.
	 */
	private static boolean isAdShow = false;
	// 插屏间隔
	private static int mInterstitialAd_Interval;

	public static void init(final Activity act) {
	}

	public static void onCreate(final Activity act) {
		_activity = act;
		_handler = new Handler(act.getMainLooper());
		try {
			// A parse error is caught below and leaves the ids as they were, which is empty on the
			// first call, so every ad type stays disabled.
			String config = SdkProxy.getAppInfo(".", "config.ability.fee");
			JSONObject jsonObject = new JSONObject(config);
			// Without a "huawei" object nothing is read, and all three placements stay disabled.
			if (jsonObject.optJSONObject("huawei") != null) {
				JSONObject channelObj = jsonObject.getJSONObject("huawei");
				mInterstitialAd_PosId = channelObj.optString("interstitialad_posid", "");
				mRewardVideoAd_PosId = channelObj.optString("rewardvideoad_posid", "");
				mBannerAd_PosId = channelObj.optString("bannerad_posid", "");

				String p = channelObj.optString("bannerad_position", "true");
				// Only the exact string "true", which is also the default when the key is missing,
				// gives 0, a bottom banner. Any other value, such as "false" or "top", gives 1, a
				// top banner.
				mBannerAd_Position = !"true".equals(p) ? 1 : 0;
				// Minimum gap in seconds between interstitials, with a default of 3.
				// showInterstitialAd multiplies it by 1000 to compare it with milliseconds.
				mInterstitialAd_Interval = channelObj.optInt("interstitialad_interval", 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onDestroy() {
		destroyBannerAd(_activity);
		destroyInterstitialAd(_activity);
		destroyRewardVideoAd(_activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3001 is the request code that showInterstitialAd passes to startActivityForResult, so
		// this branch runs when NativeActivity returns. resultCode and data are ignored.
		if (requestCode == 3001) {
			Log.e(TAG, "native activity finish");
			isAdShow = false;
			if (mInterstitialAdListener != null) {
				mInterstitialAdListener.onAdClosed();
			}
			// Reloads after 3000 ms with the same listener. loadInterstitialAd only sets the flag
			// and calls onAdLoaded, so the listener hears "loaded" again after each close.
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Ads.loadInterstitialAd(_activity, mInterstitialAdListener);
				}
			}, 3000);
		}
	}

	// /////////////// BannerAd ///////////////////
	public static void loadBannerAd(final Activity activity, AdPosition position, final OnAdListener listener) {
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
			return;
		}

		// The work runs later on the UI thread, so the listener is called asynchronously even when
		// the view already exists.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadBannerAd");
				mIsBannerAdLoaded = false;
				mBannerAdListener = listener;
				// The banner view is inflated and attached only on the first call. Later calls
				// only reset the flag and listener. The BannerAdListener keeps the first caller's
				// listener, so later listeners receive onAdLoaded below and the delayed
				// onAdOpened.
				if (mBannerView == null) {
					mBannerView = LayoutInflater.from(activity)
							.inflate(ResourceUtil.getResourceId("R.layout.activity_banner"), null);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					// Position 1 pins the banner to the top and any other value to the bottom; in
					// both cases it is centred horizontally.
					params.gravity = (Ads.mBannerAd_Position == 1 ? Gravity.TOP : Gravity.BOTTOM)
							| Gravity.CENTER_HORIZONTAL;
					// addContentView lays the banner over the activity's existing content instead
					// of replacing it.
					activity.addContentView(mBannerView, params);
					mBannerView.bringToFront();
					// 展示的banner
					mBannerAd = mBannerView
							.findViewById(activity.getResources().getIdentifier("banner_view", "id", activity.getPackageName()));

					mBannerAd.setAdListener(new BannerAdListener() {
						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e(TAG, "banner onAdFailedToLoad " + errorCode);
							
							mIsBannerAdShow = false;
							if(listener != null) {
								listener.onAdFailed("" + errorCode);
							}
						}

						@Override
						public void onAdLoaded() {
							Log.e(TAG, "banner onAdLoaded");
							if (listener != null) {
								listener.onAdLoaded();
							}

							mIsBannerAdShow = true;
							// Posting onAdOpened 500 ms later keeps it after onAdLoaded in the
							// listener's order of events.
							_handler.postDelayed(new Runnable() {
								public void run() {
									if (mBannerAdListener != null) {
										mBannerAdListener.onAdOpened();
									}
								}
							}, 500);
						}

						@Override
						public void onAdClosed() {
							Log.e(TAG, "banner onAdClosed");

							if (listener != null) {
								listener.onAdClosed();
							}
							mIsBannerAdShow = false;
						}
					});
				}
				// The banner counts as loaded once the view exists, before any ad request is sent;
				// showBannerAd sends the request.
				mIsBannerAdLoaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}

		});
	}

	/**
	 * Reports that loadBannerAd has run, not that a banner ad has arrived.
	 */
	public static boolean isBannerAdLoaded(Activity activity) {
		return mIsBannerAdLoaded;
	}

	public static void showBannerAd(final Activity activity) {
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
			return;
		}

		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "showBannerAd " + mIsBannerAdLoaded);
				// Until a banner has loaded, each call requests one. After that, it only unhides
				// the view and reports opened if the view was hidden. mBannerView comes from
				// loadBannerAd; both post to the same handler, so a load issued first also runs
				// first. Before any load there is no view, and nothing is shown.
				if (mBannerView == null) {
					return;
				}
				if (!mIsBannerAdShow) {
					HiAd.getInstance(activity).enableUserInfo(true);
					
					if(mBannerView.getVisibility() != View.VISIBLE) {
						mBannerView.setVisibility(View.VISIBLE);
					}
					// Sets a refresh value of 60, the standard banner size and the placement id.
					// loadAd then starts the request, whose result arrives in the BannerAdListener
					// set in loadBannerAd.
					mBannerAd.setBannerRefresh(60);
					mBannerAd.setBannerSize(BannerSize.BANNER);
					mBannerAd.setAdId(mBannerAd_PosId);
					mBannerAd.loadAd();
				} else {
					// onAdOpened is reported only when the view was actually hidden, so repeated
					// calls on a visible banner raise no event.
					if(mBannerView.getVisibility() != View.VISIBLE) {
						mBannerView.setVisibility(View.VISIBLE);
						
						if(mBannerAdListener != null) {
							mBannerAdListener.onAdOpened();
						}
					}
				}
			}
		});
	}
	
	public static void hideBannerAd(final Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				if(mBannerView != null)  {
					// INVISIBLE keeps the layout space and the attached view. While
					// mIsBannerAdShow is true, showBannerAd brings the view back without a new
					// request.
					mBannerView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public static void destroyBannerAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// /////////////// InterstitialAd ///////////////////
	public static void loadInterstitialAd(final Activity activity, OnAdListener listener) {
		if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
			return;
		}
		// This listener is the one that onActivityResult closes and reloads with.
		mInterstitialAdListener = listener;
		mIsInterstitialAdLoaded = true;

		Log.e(TAG, "loadInterstitialAd");
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public static boolean isInterstitialAdLoaded(Activity activity) {
		return mIsInterstitialAdLoaded;
	}

	/**
	 * Time in milliseconds of the last interstitial launch; the initial 0 lets the first call
	 * through.
	 */
	private static long lastShowInterstitialAd = 0L;

	public static void showInterstitialAd(final Activity activity) {
		Log.e(TAG, "showInterstitialAd");
		if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the interstitial while Pay.IsPaying() returns true.
				if (Pay.IsPaying()) {
					return;
				}
				if (isAdShow) {
					return;
				}

				long now = System.currentTimeMillis();
				// Example: with the default interval of 3, a call 2500 ms after the last launch
				// gives 2500 < 3000 and is dropped. A call at 3000 ms or later goes through.
				if (now - lastShowInterstitialAd < mInterstitialAd_Interval * 1000) {
					return;
				}
				
				try {										
					// Both values are set before the activity starts, so a call queued right
					// behind this one is rejected by the checks above.
					lastShowInterstitialAd = System.currentTimeMillis();
					isAdShow = true;
					
					Intent intent = new Intent(activity, NativeActivity.class);
					intent.putExtra("pos_id", mInterstitialAd_PosId);
					activity.startActivityForResult(intent, 3001);	
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void destroyInterstitialAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// Only clears the showing flag; it does not finish NativeActivity.
				isAdShow = false;
			}
		});
	}

	// /////////////////RewardVideoAd//////////////////////
	public static void loadRewardVideoAd(final Activity activity, final OnAdListener listener) {
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}
		
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadRewardVideoAd");
				// Each call replaces the loader and the listener. The callbacks read
				// mRewardVideoAdListener at run time, so results from an older loader reach the
				// newest listener.
				mIsRewardVideoAdLoaded = false;
				mRewardVideoAdListener = listener;
								
				HiAd.getInstance(activity).enableUserInfo(true);
				mRewardVideoAd = new RewardAdLoader(activity, new String[]{mRewardVideoAd_PosId});
				mRewardVideoAd.setListener(new RewardAdListener() {
					@Override
					public void onAdsLoaded(Map<String, List<IRewardAd>> ads) {
						Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:"
								+ ((ads == null) ? null : ads.size()));
						// Success needs a non-empty list under this placement id. A missing or
						// empty entry is reported as a failure but, unlike onAdFailed, schedules
						// no retry.
						if (ads == null || ads.isEmpty() || !ads.containsKey(mRewardVideoAd_PosId)
								|| ads.get(mRewardVideoAd_PosId).size() == 0) {
							
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdFailed("adMap is empty");
							}
						} else {
							mIsRewardVideoAdLoaded = true;
							mRewardVideoAdList = ads.get(mRewardVideoAd_PosId);
							if(mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdLoaded();
							}
						}
					}

					@Override
					public void onAdFailed(final int errorCode) {
						Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);						
						
						if(mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdFailed("errorCode:" + errorCode);
						}
						// Retries after 60000 ms with whatever listener is registered at that
						// time. Each further failure schedules another retry until a load
						// succeeds.
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadRewardVideoAd(activity, mRewardVideoAdListener);
							}
						}, 60000);
					}
				});
				mRewardVideoAd.loadAds(4, false);
			}
		});
	}

	public static boolean isRewardVideoAdLoaded(Activity activity) {
		// All three conditions must hold: a loader exists, the last load succeeded and has not
		// been closed since, and the list holds at least one ad.
		return mRewardVideoAd != null && mIsRewardVideoAdLoaded && mRewardVideoAdList.size() > 0;
	}

	public static void showRewardVideoAd(final Activity activity) {
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}
		
		Log.e(TAG, "showRewardVideoAd");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isRewardVideoAdLoaded(activity)) {
					Toast.makeText(activity, "广告还未准备好", Toast.LENGTH_SHORT).show();
					return;
				}

				Log.d(TAG, "addRewardAdView, ad.id:" + mRewardVideoAd_PosId + ", ad.size:"
						+ (mRewardVideoAdList == null ? 0 : mRewardVideoAdList.size()));
								
				// Always uses the first ad. The list is never shortened, so the same object is
				// offered again until a reload replaces the list.
				final IRewardAd rewardAd = mRewardVideoAdList.get(0);
				if (rewardAd == null) {
					return;
				}
				
				// isValid()方法判断广告资源是否有效. A spent or expired ad is not shown; a new one is
				// loaded in its place.
				if (!rewardAd.isValid()) {
					Toast.makeText(activity, "广告还未准备好", Toast.LENGTH_SHORT).show();
					loadRewardVideoAd(activity, mRewardVideoAdListener);
					return;
				}
				rewardAd.show(activity, new IRewardAdStatusListener() {
					@Override
					public void onRewarded() {
						Log.e(TAG, "reward onRewarded");
						if(mRewardVideoAdListener != null) {
							// The reward is reported with an empty name and an amount of 0.
							mRewardVideoAdListener.onAdRewarded("", 0);
						}
					}

					@Override
					public void onAdShown() {
						Log.e(TAG, "reward onAdShow");
						// Setting isAdShow here also blocks interstitials while the rewarded ad is
						// on screen.
						isAdShow = true;
						if(mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdOpened();
						}
					}

					@Override
					public void onAdClicked() {
						Log.e(TAG, "reward onAdClicked");
					}
					
					@Override
					public void onAdCompleted() {
						Log.e(TAG, "reward onAdCompleted");
						if(mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdCompleted();
						}
					}

					@Override
					public void onAdClosed() {
						Log.e(TAG, "reward onAdClose: 视频未播放完成");
						isAdShow = false;
						if(mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdClosed();
						}						

						// Cleared so that isRewardVideoAdLoaded returns false until the reload
						// posted 200 ms later succeeds.
						mIsRewardVideoAdLoaded = false;
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadRewardVideoAd(activity, mRewardVideoAdListener);
							}
						}, 200);
					}

					@Override
					public void onAdError(int code, int extra) {
						// A playback error is reported as a failure but does not start a reload by
						// itself.
						Log.e(TAG, "reward onAdError " + code + "," + extra);
						if(mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdFailed("error " + code + "," + extra);
						}
					}
				});
			}
		});
	}

	public static void destroyRewardVideoAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

}
