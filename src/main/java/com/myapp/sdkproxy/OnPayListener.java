/*
 * Pay.pay calls exactly one of these for each purchase answer.
 */
package com.myapp.sdkproxy;

/**
 * Outcome of one SdkProxy.pay call.
 */
public interface OnPayListener {
    void onPaySuccess();

    void onPayFailure(int errCode, String errMsg);

    void onPayCanceled();
}
