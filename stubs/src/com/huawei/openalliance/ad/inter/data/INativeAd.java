/* Stand-in for Huawei's ads SDK: a native ad. */
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

import java.util.List;

public interface INativeAd {
    int getCreativeType();

    List<ImageInfo> getImageInfos();

    boolean isClicked();

    void triggerClick(Context context);
}
