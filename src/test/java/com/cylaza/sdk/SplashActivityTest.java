/*
 * Tests the launch path. SplashActivity opens ProtocolActivity until the protocol is agreed and
 * the permissions are granted; otherwise it shows its logo, waits for the splash ad, then starts
 * TestActivity once and finishes. Agreeing stores the choice, asks for PermissionUtil.PERMISSIONS
 * and restarts the splash with a plain intent, which goes on to the ad whatever the permissions.
 * Disagreeing only finishes.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cylaza.sdk.protocol.ProtocolActivity;
import com.cylaza.sdk.utils.PermissionUtil;
import com.cylaza.sdk.utils.ResourceUtil;
import com.cylaza.sdk.utils.SharedInfoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends SdkTest {
    /**
     * With this intent the splash checks agreement and permissions; the plain intent in the agree
     * test skips them.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private ActivityController<SplashActivity> launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Pops the next start from the application's queue and gives its class name, or null when
        // nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void agreeAndGrant() {
        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        // Both are needed: with only the agreement, the launch still opens the protocol.
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSIONS);
    }

    @Test
    public void launchShowsTheSplashAdThenStartsTheGame() {
        agreeAndGrant();
        SplashActivity splash = launch(LAUNCHER).get();
        // Nothing starts at once; the game waits for the ad, which idle(2000) lets finish.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, splash.findViewById(ResourceUtil.getResourceId("R.id.logo")).getVisibility());
        idle(2000);
        assertEquals(TestActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithoutAgreementOrPermissionsOpensTheProtocol() {
        launch(LAUNCHER);
        assertEquals(ProtocolActivity.class.getName(), nextStarted());
        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        launch(LAUNCHER);
        assertEquals(ProtocolActivity.class.getName(), nextStarted());
    }

    @Test
    public void agreeingStoresItAsksPermissionsAndRestartsTheSplash() {
        ProtocolActivity protocol = click(Robolectric.buildActivity(ProtocolActivity.class).setup().get(), "agree_btn");
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertEquals(PermissionUtil.PERMISSIONS, shadowOf(protocol).getLastRequestedPermission().requestedPermissions);
        // Drops the starts made so far, so the splash restart is the next one.
        shadowOf(app).clearNextStartedActivities();

        // Even denied permissions restart the splash.
        protocol.onRequestPermissionsResult(1, PermissionUtil.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getAction());
        assertTrue(protocol.isFinishing());

        // The plain intent goes on to the ad, whatever the permissions.
        launch(next);
        assertNull(nextStarted());
        idle(2000);
        assertEquals(TestActivity.class.getName(), nextStarted());
    }

    @Test
    public void disagreeingCloses() {
        ProtocolActivity protocol = click(Robolectric.buildActivity(ProtocolActivity.class).setup().get(), "disagree_btn");
        assertTrue(protocol.isFinishing());
        assertEquals(false, SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertNull(nextStarted());
    }

    @Test
    public void noSplashSlotGoesStraightToTheGame() throws Exception {
        // An empty huawei object leaves no splash slot, so the game starts at once, with no idling
        // and even before the protocol is agreed.
        huaweiConfig("{}");
        launch(LAUNCHER);
        assertEquals(TestActivity.class.getName(), nextStarted());
    }

    @Test
    public void theGameStartsAtMostOnce() {
        agreeAndGrant();
        ActivityController<SplashActivity> splash = launch(LAUNCHER);
        // While stopped, 20 s pass with no start; the game starts on restart instead, and once
        // started never again.
        splash.pause().stop();
        idle(20000);
        assertNull(nextStarted());
        splash.restart();
        assertEquals(TestActivity.class.getName(), nextStarted());
        idle(20000);
        assertNull(nextStarted());
    }
}
