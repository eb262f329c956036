/*
 * Stand-in for Huawei's ads SDK: no ad server is reached. A load answers on the main looper with
 * one rewarded ad under each requested, non-empty slot id, or with the error a test asked for
 * through failNextLoad. Showing an ad plays it through at once: shown, rewarded, completed,
 * closed.
 */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader implements IRewardAdLoader {
    private static Integer nextError;

    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    /** The next load, of any loader, answers onAdFailed with this code. */
    public static void failNextLoad(int errorCode) {
        nextError = errorCode;
    }

    @Override
    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        final Integer error = nextError;
        nextError = null;
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            if (id != null && !id.isEmpty()) {
                ads.put(id, Collections.singletonList(new RewardAd()));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdsLoaded(ads);
            }
        });
    }

    private static class RewardAd implements IRewardAd {
        private boolean shown;

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public void show(Activity activity, IRewardAdStatusListener listener) {
            // Opens no screen and ignores the activity; the SDK shows the ad full screen and
            // reports these events as the user watches.
            shown = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(listener::onAdShown);
            handler.post(listener::onRewarded);
            handler.post(listener::onAdCompleted);
            handler.post(listener::onAdClosed);
        }
    }
}
