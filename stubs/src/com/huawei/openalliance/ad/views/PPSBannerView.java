/*
 * Stand-in for Huawei's ads SDK: no ad server is reached. A load with an ad id shows a plain
 * placeholder of the banner's size and reports onAdLoaded on the main looper; without one it
 * reports onAdFailedToLoad.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    public static final int ERROR_NO_AD_ID = 1;

    private BannerAdListener listener;
    private BannerSize size = BannerSize.BANNER;
    private String adId;

    public PPSBannerView(Context context) {
        super(context);
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, so banners never refresh; the SDK reloads the banner at this interval.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void setBannerSize(BannerSize size) {
        this.size = size;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_NO_AD_ID);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (size.getWidth() * density));
            setMinimumHeight((int) (size.getHeight() * density));
            setBackgroundColor(Color.rgb(255, 193, 7));
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("AD " + adId);
            label.setTextColor(Color.BLACK);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            listener.onAdLoaded();
        });
    }
}
