/*
 * Starts an Iap purchase and turns its answer into one OnPayListener call, keeping a static flag
 * raised while a purchase waits for its answer.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.myapp.sdkproxy.OnPayListener;

/**
 * Payment of this channel. IsPaying is true from the purchase request until its answer, so that
 * Ads shows no interstitial over a running payment.
 */
public class Pay {
    private static final String TAG = "Pay";

    /**
     * Shared by every purchase; it stays true for as long as no answer has come.
     */
    private static boolean isPaying = false;

    public static boolean IsPaying() {
        return isPaying;
    }

    public static void pay(Activity activity, String payId, final OnPayListener listener) {
        Log.i(TAG, "pay " + payId);
        isPaying = true;
        Iap.purchase(activity, payId, new Iap.PurchaseCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.i(TAG, "pay result " + code + ": " + message);
                // Cleared before the listener runs, so a listener that shows an ad finds no
                // payment under way.
                isPaying = false;
                if (code == Iap.PAID) {
                    listener.onPaySuccess();
                } else if (code == Iap.CANCELED) {
                    listener.onPayCanceled();
                } else {
                    listener.onPayFailure(code, message);
                }
            }
        });
    }
}
