/*
 * Stand-in for Huawei's game service. No service is reached: each call answers status 0 when the
 * client is connected with GAME_API, else an error status. The float window is only logged.
 */
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public final class HuaweiGame {
    public static final Api GAME_API = new Api();

    public static final String ACTION_CERTIFICATION = "com.huawei.hms.game.CERTIFICATION";

    private static final int NOT_CONNECTED = -1;

    private static Status status(HuaweiApiClient client) {
        return new Status(client.isConnected() && client.hasApi(GAME_API) ? 0 : NOT_CONNECTED);
    }

    public static final class HuaweiGameApi {
        public static PendingResult<ShowFloatWindowResult> showFloatWindow(HuaweiApiClient client, Activity activity) {
            Log.i("HuaweiGame", "float window shown");
            return new PendingResult<>(new ShowFloatWindowResult(status(client)));
        }

        public static void hideFloatWindow(HuaweiApiClient client, Activity activity) {
            Log.i("HuaweiGame", "float window hidden");
        }

        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            // Always reports not adult, where the real service answers for the player.
            return new PendingResult<>(new PlayerCertificationInfo(status(client), false));
        }

        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(status(client), new Intent(ACTION_CERTIFICATION)));
        }
    }
}
