/*
 * Connects a host activity's lifecycle to the HMS game services through static state. onCreate
 * must run first: it stores the activity that every other method uses, sets the provider app info
 * and then initializes and connects one shared HuaweiApiClient. When the client connects, it shows
 * the float window if a show request was deferred, starts sign-in and checks for an app update.
 * Sign-in runs through startActivityForResult, so the host must forward onActivityResult here; the
 * returned intent is parsed and the current player's id is stored in playerId.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.ShowFloatWindowResult;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;

import java.io.Serializable;

import org.json.JSONObject;

public class App {
    private static final String TAG = "App";
    /**
     * Null until a successful getCurrentPlayer call sets it; a failed lookup leaves the previous
     * value in place.
     */
    public static String playerId;

    /**
     * Set only by onCreate and used by every call that needs a Context, so any call before
     * onCreate works on a null activity.
     */
    private static Activity _activity = null;

    /**
     * Built once by connect and reused afterwards; every game API call checks that it exists and
     * is connected first.
     */
    private static HuaweiApiClient apiClient;
    private static boolean retrySignIn;
    /**
     * Records that showFloatWindow was called while the client was down, so that onConnected can
     * show the window once the connection is up.
     */
    private static boolean retryShowFloat;
    /**
     * Request code that onActivityResult matches to route the sign-in result to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;

    private static final int DEFAULT_VALUE = -1;

    public static void init(Activity activity) {}

    public static void onCreate(Activity activity) {
        _activity = activity;
        try {
            String PayPolicies = SdkProxy.getPayPolicies(activity);
            // A null or empty policy string gives "huawei"; otherwise the JSON "ability" field is
            // used, or "" when it is missing. For example, {"ability":"x"} gives "x", and {} gives
            // "", which skips setAppInfo.
            String provider = PayPolicies != null && PayPolicies.length() != 0 ? (new JSONObject(PayPolicies)).optString("ability", "") : "huawei";
            if (provider != null && provider.length() > 0) {
                SdkProxy.setAppInfo("provider", provider);
            }

            // Any exception above, such as malformed policy JSON, jumps past this call, so init
            // does not run and no connection is made until onResume calls connect.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Activity activity) {
        // Hides the float window only while the client is connected; otherwise the call just logs.
        hideFloatWindow();
    }

    public static void onResume(Activity activity) {
        // Connects first, so on the first resume the client is usually not connected yet;
        // showFloatWindow then sets retryShowFloat and the window appears from onConnected.
        connect();
        showFloatWindow();
    }

    public static void onDestroy() {
        onDestroy(_activity);
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, including the 1000 used for certification, are ignored here.
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }
    }

    public static void onMoreGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * listener must be non-null, because each button calls it directly: the negative button
     * reports a cancel and the positive button reports a confirm.
     */
    public static void onExit(final Activity activity, final OnExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("是否退出游戏？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitCancel();
                    }
                });
                builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitConfirm();
                    }
                });
                builder.show();
            }
        });
    }

    public static boolean isMusicEnable(Activity activity) {
        return true;
    }

    private static void init() {
        // The JOS app client is initialized before connect, and the success message is logged
        // whatever the init call does.
        JosApps.getJosAppsClient(_activity, null).init();
        Log.i(TAG, "初始化成功 | init success");
        connect();
    }

    private static void connect() {
        // Only the first call builds the client and attaches the callbacks; later calls reuse it.
        if (apiClient == null) {
            apiClient = new HuaweiApiClient.Builder(_activity).addApi(HuaweiGame.GAME_API).addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                public void onConnected() {
                    if (retryShowFloat) {
                        App.showFloatWindow();
                    }

                    // Runs on every successful connection, so each reconnect starts sign-in again,
                    // whatever the value of retrySignIn.
                    App.signIn();
                    App.checkUpdate();
                }

                public void onConnectionSuspended(int i) {
                }
            }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                public void onConnectionFailed(ConnectionResult connectionResult) {
                }
            }).build();
        }

        // Skips the connect call when already connected, so repeated onResume calls don't open new
        // connections.
        if (!apiClient.isConnected()) {
            apiClient.connect(_activity);
        }

    }

    private static void showFloatWindow() {
        if (apiClient != null && apiClient.isConnected()) {
            // The flag is cleared before the request, so the outcome of this attempt is only
            // logged and never retried.
            retryShowFloat = false;
            HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient, _activity).setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
                public void onResult(ShowFloatWindowResult showFloatWindowResult) {
                    Log.i(TAG, "if showFloatWindowResult code:" + showFloatWindowResult.getStatus().getStatusCode());
                }
            });
        } else {
            retryShowFloat = true;
        }

    }

    private static void hideFloatWindow() {
        Log.i(TAG, "into onPauseHideFloat");
        if (apiClient != null && apiClient.isConnected()) {
            Log.i(TAG, "if into onPauseHideFloat apiClient isConnected:" + apiClient.isConnected());
            HuaweiGame.HuaweiGameApi.hideFloatWindow(apiClient, _activity);
        } else {
            Log.i(TAG, "else into onPauseHideFloat:" + (apiClient != null && apiClient.isConnected()));
        }
    }

    /**
     * Public so the host can request sign-in; without a connection it only sets retrySignIn.
     */
    public static void signIn() {
        if (apiClient != null && apiClient.isConnected()) {
            retrySignIn = false;
            HuaweiIdAuthParams authParams = (new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)).createParams();
            HuaweiIdAuthService service = HuaweiIdAuthManager.getService(_activity, authParams);
            // The sign-in result comes back through onActivityResult.
            _activity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
        } else {
            retrySignIn = true;
        }

    }

    private static void handleSignInResult(Intent data) {
        // A result with no intent is logged and dropped, and playerId stays unchanged.
        if (data == null) {
            Log.i("TAG", "signIn intent is null");
            return;
        }
        HuaweiIdAuthManager.parseAuthResultFromIntent(data).addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i("TAG", "sign in success.");
                // Successful parsing leads to the player lookup that fills playerId.
                App.getCurrentPlayer(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
                Log.e("TAG", "parseAuthResultFromIntent failed");
            }
        });
    }

    public static void getCurrentPlayer(AuthHuaweiId authHuaweiId) {
        Games.getPlayersClient(_activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            public void onSuccess(Player player) {
                playerId = player.getPlayerId();
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Does nothing without a connection. A status code of 0 leads to a request for the
     * certification intent.
     */
    public static void checkPlayerCertificationInfo() {
        if (apiClient != null && apiClient.isConnected()) {
            HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient).setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                public void onResult(PlayerCertificationInfo result) {
                    if (result == null) {
                        return;
                    }
                    Status status = result.getStatus();
                    if (status == null) {
                        return;
                    }
                    int code = status.getStatusCode();
                    result.hasAdault();
                    if (code == 0) {
                        App.getPlayerCertificationIntent();
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a connection. A status code of 0 launches the returned certification
     * intent with request code 1000.
     */
    public static void getPlayerCertificationIntent() {
        if (apiClient != null && apiClient.isConnected()) {
            HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient).setResultCallback(new ResultCallback<CertificateIntentResult>() {
                public void onResult(CertificateIntentResult result) {
                    if (result == null) {
                        return;
                    }
                    Status status = result.getStatus();
                    if (status == null) {
                        return;
                    }
                    int statusCode = result.getStatus().getStatusCode();
                    if (statusCode == 0) {
                        Intent intent = result.getCertificationIntent();
                        App._activity.startActivityForResult(intent, 1000);
                    }
                }
            });
        }
    }

    private static void checkUpdate() {
        JosApps.getAppUpdateClient(_activity).checkAppUpdate(_activity, new CheckUpdateCallBack() {
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // Absent integer extras read as DEFAULT_VALUE (-1).
                    int status = intent.getIntExtra("status", DEFAULT_VALUE);
                    int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // Only an ApkUpgradeInfo extra opens a dialog, and that dialog is always
                    // forced; a null or other value does nothing.
                    if (info instanceof ApkUpgradeInfo) {
                        App.checkUpdatePop((ApkUpgradeInfo)info, true);
                    }
                }

            }

            public void onMarketInstallInfo(Intent intent) {
            }

            public void onMarketStoreError(int responseCode) {
            }

            public void onUpdateStoreError(int responseCode) {
            }
        });
    }

    public static void checkUpdatePop(ApkUpgradeInfo info, boolean isForce) {
        // isForce is passed through to the update client unchanged; the log line follows the call
        // whatever its outcome.
        JosApps.getAppUpdateClient(_activity).showUpdateDialog(_activity, info, isForce);
        Log.i(TAG, "checkUpdatePop success");
    }
}
