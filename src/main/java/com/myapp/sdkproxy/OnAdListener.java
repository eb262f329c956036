/*
 * Callbacks the game implements for ad events; onAdRewarded carries the reward's name and amount,
 * and onAdFailed carries a message.
 */
package com.myapp.sdkproxy;

/**
 * Ad events reported to the game, for every ad type.
 */
public interface OnAdListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdStarted();

    void onAdCompleted();

    void onAdOpening();

    void onAdClosed();

    void onAdRewarded(String name, float amount);

    void onAdLeavingApplication();

    void onAdFailed(String errMsg);
}
