/*
 * Stand-in for Huawei's update check. No store is reached: the check answers on the main looper
 * with the update that setUpgradeInfo gave, none unless a test gives one. The update dialog is a
 * plain dialog.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int STATUS_NO_UPGRADE = 3;
    public static final int STATUS_HAS_UPGRADE = 7;

    private static ApkUpgradeInfo upgradeInfo;

    public static void setUpgradeInfo(ApkUpgradeInfo info) {
        upgradeInfo = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        final ApkUpgradeInfo info = upgradeInfo;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent();
            intent.putExtra("status", info == null ? STATUS_NO_UPGRADE : STATUS_HAS_UPGRADE);
            if (info != null) {
                intent.putExtra("updatesdk_update_info", info);
            }
            callback.onUpdateInfo(intent);
        });
    }

    /** A forced update can't be dismissed. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("新版本 " + info.getVersion())
                .setPositiveButton("更新", null)
                .setCancelable(!isForce)
                .show();
    }
}
