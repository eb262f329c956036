/* Stand-in for Huawei's JOS: the app's game-service start; nothing to reach here. */
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosApps", "init");
    }
}
