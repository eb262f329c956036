/*
 * Two argument-free callbacks, one to confirm the exit, one to cancel it.
 */
package com.myapp.sdkproxy;

/**
 * Answer to the exit dialog.
 */
public interface OnExitListener {
    void onExitConfirm();

    void onExitCancel();
}
