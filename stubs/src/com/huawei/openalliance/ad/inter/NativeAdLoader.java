/*
 * Stand-in for Huawei's ads SDK: no ad server is reached. A load answers on the main looper with
 * one big-image ad under each requested, non-empty slot id; its image is a placeholder picture of
 * the platform.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader implements INativeAdLoader {
    private static final int CREATIVE_BIG_IMAGE = 3;
    private final String placeholderImage;
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
        placeholderImage = "android.resource://" + context.getPackageName() + "/" + android.R.drawable.ic_menu_gallery;
    }

    /**
     * Empty here; in the SDK this switches whether video ads are returned directly.
     */
    public void enableDirectReturnVideoAd(boolean enable) {
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        // deviceType and test are ignored, unlike the SDK, which sends them with its ad request.
        final Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String id : adIds) {
            if (id != null && !id.isEmpty()) {
                ads.put(id, Collections.singletonList(new NativeAd(placeholderImage)));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdsLoaded(ads));
    }

    private static class NativeAd implements INativeAd {
        private final String image;
        private boolean clicked;

        NativeAd(String image) {
            this.image = image;
        }

        @Override
        public int getCreativeType() {
            return CREATIVE_BIG_IMAGE;
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            return Collections.singletonList(new ImageInfo(image));
        }

        @Override
        public boolean isClicked() {
            return clicked;
        }

        @Override
        public void triggerClick(Context context) {
            clicked = true;
        }
    }
}
