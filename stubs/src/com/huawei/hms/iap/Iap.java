/*
 * Stand-in for the billing service: no store is reached and nothing is sold. Every purchase is
 * answered UNPAID on the main looper, unless a test's own call to setAnswer gives another answer.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Iap {
    public static final int PAID = 0;
    public static final int CANCELED = 1;
    public static final int UNPAID = 2;

    private static int answer = UNPAID;

    public interface PurchaseCallback {
        void onResult(int code, String message);
    }

    public static void setAnswer(int code) {
        answer = code;
    }

    public static void purchase(Activity activity, final String productId, final PurchaseCallback callback) {
        final int code = answer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code,
                code == PAID ? "paid " + productId : code == CANCELED ? "canceled" : "not paid: " + productId));
    }
}
