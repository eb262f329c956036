/*
 * Checks Pay through the iap_test_btn button and through SdkProxy.pay against Iap, which answers
 * on the main looper. Pay.IsPaying stays true until that answer has run, and UNPAID, PAID and
 * CANCELED reach onPayFailure, onPaySuccess and onPayCanceled.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.iap.Iap;
import com.myapp.sdkproxy.SdkProxy;

import org.junit.Test;

public class PayTest extends SdkTest {
    @Test
    public void payButtonRunsAPaymentThatTheBillingAnswersUnpaid() {
        TestActivity game = click(game(), "iap_test_btn");
        assertTrue(Pay.IsPaying());
        idle(10);
        assertFalse(Pay.IsPaying());

        SdkProxy.pay(game, "1", payListener);
        idle(10);
        assertEquals("[pay failed " + Iap.UNPAID + "]", events.toString());
        assertFalse(Pay.IsPaying());
    }

    @Test
    public void paidAndCanceledAnswersReachTheirCallbacks() {
        TestActivity game = game();
        // purchase copies the answer at call time, so the two posted answers stay PAID and then
        // CANCELED.
        Iap.setAnswer(Iap.PAID);
        SdkProxy.pay(game, "1", payListener);
        Iap.setAnswer(Iap.CANCELED);
        SdkProxy.pay(game, "1", payListener);
        idle(10);
        assertEquals("[paid, pay canceled]", events.toString());
    }
}
