/*
 * Stand-in for Huawei's ID sign-in. No account service is reached: the sign-in screen answers
 * with the account's open id under EXTRA_OPEN_ID in its result data, and parsing that data
 * succeeds with that account or fails where it holds none.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public final class HuaweiIdAuthManager {
    public static final String EXTRA_OPEN_ID = "open_id";

    /**
     * Activity and params are ignored here; in the SDK the params decide what the sign-in service
     * requests.
     */
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return Task.forException(new IllegalArgumentException("no account in the sign-in result"));
        }
        return Task.forResult(new AuthHuaweiId(openId));
    }
}
