/* Stand-in for Huawei's ads SDK: splash settings. A splash ad is available for any named slot. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    private static final HiAdSplash INSTANCE = new HiAdSplash();

    private int sloganDefTime = 2000;

    public static HiAdSplash getInstance(Context context) {
        return INSTANCE;
    }

    public void setSloganDefTime(int millis) {
        sloganDefTime = millis;
    }

    public int getSloganDefTime() {
        return sloganDefTime;
    }

    /**
     * True for any non-empty id; the SDK reports whether a splash ad is cached.
     */
    public boolean isAvailable(AdSlotParam param) {
        for (String id : param.getAdIds()) {
            if (id != null && !id.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
