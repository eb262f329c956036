/*
 * Stand-in for Huawei's ads SDK: no ad server is reached. A load shows the slogan, then a plain
 * placeholder ad with the logo view, reports onAdLoaded on the main looper, and onAdDismissed
 * after the slogan time of HiAdSplash.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    public static final int ERROR_NO_AD_ID = 1;

    private AdSlotParam adSlotParam;
    private int sloganResId;
    private View logo;
    private AdListener listener;

    public PPSSplashView(Context context) {
        super(context);
    }

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.adSlotParam = adSlotParam;
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    /**
     * This and setMediaNameResId are empty here; the SDK shows this logo and media name on the
     * splash.
     */
    public void setLogoResId(int resId) {
    }

    public void setMediaNameResId(int resId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (sloganResId != 0) {
            setBackgroundResource(sloganResId);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (adSlotParam == null || !HiAdSplash.getInstance(getContext()).isAvailable(adSlotParam)) {
            handler.post(() -> listener.onAdFailedToLoad(ERROR_NO_AD_ID));
            return;
        }
        handler.post(() -> {
            setBackgroundColor(Color.rgb(33, 150, 243));
            if (logo != null) {
                logo.setVisibility(VISIBLE);
            }
            listener.onAdLoaded();
        });
        handler.postDelayed(() -> listener.onAdDismissed(), HiAdSplash.getInstance(getContext()).getSloganDefTime());
    }
}
