/* Stand-in for Huawei's ads SDK: events of a rewarded ad on screen. */
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdClosed();

    void onAdError(int code, int extra);

    void onRewarded();
}
