/*
 * Drives the Huawei channel's App class through Robolectric, from the game activity's start to its
 * dialogs and follow-up screens. Starting the activity connects the client and asks for sign-in,
 * and the sign-in result sets or leaves App.playerId. Resume and pause show and hide the float
 * window, and the exit dialog reports to the listener. Certification and a pending update start
 * their own screen or dialog. Each test begins with game(), which resumes the activity and idles
 * 100 ms so the answers the HMS classes post to the main looper have run.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.myapp.sdkproxy.SdkProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppTest extends SdkTest {
    @Test
    public void sdkStartConnectsAndAsksForSignIn() {
        TestActivity game = game();
        assertEquals("huawei", SdkProxy.getAppInfo(".", "provider"));
        assertTrue(logged("App", "初始化成功 | init success"));
        IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        // 3000 is the sign-in request code, the one nextNative in SdkTest skips.
        assertEquals(3000, signIn.requestCode);
        // Exactly one activity is started at launch, and no dialog shows because AppUpdateClient
        // has no upgrade info unless a test sets one.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void signInResultSetsThePlayer() {
        TestActivity game = game();
        // PlayersClient answers with a Player whose id is the account's open id, and its Task
        // posts the listener to the main looper, so idle(100) must run before the check.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(HuaweiIdAuthManager.EXTRA_OPEN_ID, "player-7"));
        idle(100);
        assertEquals("player-7", App.playerId);
    }

    @Test
    public void signInWithoutAccountLeavesThePlayerUnset() {
        game();
        // Neither a canceled result nor an OK result without extras carries an account; the second
        // is expected to log the parse failure under tag TAG.
        App.onActivityResult(3000, Activity.RESULT_CANCELED, null);
        App.onActivityResult(3000, Activity.RESULT_OK, new Intent());
        idle(100);
        assertNull(App.playerId);
        assertTrue(logged("TAG", "parseAuthResultFromIntent failed"));
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPause() {
        // Built here instead of through game() so the controller is kept for pause().
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        idle(100);
        // Code 0 is the status HuaweiGame gives once the client is connected with GAME_API.
        assertTrue(logged("App", "if showFloatWindowResult code:0"));
        controller.pause();
        assertTrue(logged("App", "if into onPauseHideFloat apiClient isConnected:true"));
    }

    @Test
    public void exitDialogButtonsReachTheListener() {
        TestActivity game = game();
        // Each onExit shows a new dialog; positive maps to onExitConfirm and negative to
        // onExitCancel, recorded in order as exit then stay.
        App.onExit(game, exitListener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        App.onExit(game, exitListener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals("[exit, stay]", events.toString());
    }

    @Test
    public void certificationStartsItsIntent() {
        TestActivity game = game();
        // Drains the sign-in request so the next started activity is the certification one.
        shadowOf(game).getNextStartedActivityForResult();
        App.checkPlayerCertificationInfo();
        idle(100);
        IntentForResult certification = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, certification.intent.getAction());
        // 1000 is the certification request code, apart from sign-in's 3000.
        assertEquals(1000, certification.requestCode);
    }

    @Test
    public void anUpdateShowsTheForcedUpdateDialog() {
        // Set before game(), because checkAppUpdate reads upgradeInfo when it is called, not when
        // it answers.
        AppUpdateClient.setUpgradeInfo(new ApkUpgradeInfo("2.0"));
        game();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable shows that showUpdateDialog was called with isForce true.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
