/*
 * Inflates the big-image interstitial layout for an INativeAd and shows the ad's first image in
 * it. A click on the image goes to the ad, and the close button goes to one listener shared by
 * every view built here.
 */
package com.cylaza.sdk.utils;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.data.INativeAd;

/**
 * Builds native ad views from layouts.
 */
public class NativeViewFactory {
    /**
     * One listener for every built view; it is read at click time, so setting it after building
     * still applies, and while it is null a close click does nothing.
     */
    private static View.OnClickListener unlikeListener;

    /**
     * Runs the listener set last when the close button of a built view is clicked.
     */
    public static void setUnlikeListener(View.OnClickListener listener) {
        unlikeListener = listener;
    }

    /**
     * The ad's first image fills the view; a click on it goes to the ad, and the close button to
     * the unlike listener.
     */
    public static View createBigImg4InterstitialAdView(final INativeAd nativeAd, ViewGroup parent) {
        final View adView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.getResourceId("R.layout.native_big_image_interstitial"), parent, false);
        ImageView imageView = adView.findViewById(ResourceUtil.getResourceId("R.id.ad_image"));
        // Needs at least one image info: get(0) throws on an empty list.
        imageView.setImageURI(Uri.parse(nativeAd.getImageInfos().get(0).getUrl()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.triggerClick(v.getContext());
            }
        });
        adView.findViewById(ResourceUtil.getResourceId("R.id.close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlikeListener != null) {
                    unlikeListener.onClick(v);
                }
            }
        });
        return adView;
    }
}
