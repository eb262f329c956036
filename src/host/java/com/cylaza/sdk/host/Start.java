/*
 * Hosts the app's activities inside Robolectric in place of the system. start builds and resumes
 * the activity an intent resolves to, and follow runs the main looper and reacts to what the top
 * activity asks for. finishTop unwinds a finished activity and hands its result to the one below.
 * The two static deques form one stack, pushed and popped together, so the top controller and its
 * request code always match. Each test, launch here or LimeHost.play, runs through run, which ends
 * the JVM with the outcome.
 */
package com.cylaza.sdk.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaza.sdk.App;
import com.cylaza.sdk.utils.ResourceUtil;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as the launcher would, with Robolectric as the Android host: it launches
 * SplashActivity, lets the main looper run, starts each activity that is asked for, moves the
 * others through their lifecycle, hands results back and prints the log and the screen it ends
 * on. On a first run it answers the protocol screen as the user would: agree, and grant the
 * permissions. It answers the sign-in screen as the account app would, once the player signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Controllers of the live activities, newest on top; once something has started, finishTop
     * keeps the last one in place, so follow and print never see an empty stack.
     */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Request code each stacked activity was started with, at the same depth; -1 means no result
     * goes back.
     */
    private static final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The open id of the sample account the player signs in with. */
    private static final String OPEN_ID = "sample-open-id-0001";

    public static void main(String[] args) {
        run(Start.class);
    }

    /**
     * Prints the trace of every failed test, then ends the JVM with 0 on success and 1 on any
     * failure, so a script can read the outcome.
     */
    static void run(Class<?> host) {
        Result result = new JUnitCore().run(host);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = follow(start(launcher, -1));
        // When the launch ends on ProtocolActivity, the agree click stores the agreement and asks
        // for permissions; follow then grants them and carries on to the splash that
        // ProtocolActivity starts.
        if (screen.getClass().getSimpleName().equals("ProtocolActivity")) {
            System.out.println("host: the user agrees");
            screen.findViewById(ResourceUtil.getResourceId("R.id.agree_btn")).performClick();
            screen = follow(screen);
        }
        print(screen);
        System.out.println("player: " + App.playerId);
    }

    /** Starts the activity the intent resolves to, or tells that nothing here answers it. */
    static Activity start(Intent intent, int requestCode) {
        // Only activities the manifest declares answer; a null answer starts nothing.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("host: no activity here answers " + intent);
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The old top is paused before the new activity is set up and stopped after it, as
            // Android orders a switch; setup runs create, start, post-create, resume and visible.
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null) {
                top.pause();
            }
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
            if (top != null) {
                top.stop();
                // An activity that finished itself while starting the next one, as
                // ProtocolActivity does, is destroyed and dropped here with its request code
                // rather than left below.
                if (top.get().isFinishing()) {
                    top.destroy();
                    stack.pop();
                    requestCodes.pop();
                }
            }
            stack.push(controller);
            requestCodes.push(requestCode);
            System.out.println("host: started " + type.getSimpleName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and follows what the activities ask for, until nothing more happens;
     * answers the activity on top.
     */
    static Activity follow(Activity current) {
        while (true) {
            // Each round runs the tasks due within three seconds of shadow time; the loop ends on
            // the first round that brings neither a started activity nor a finish, so work delayed
            // further stays queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Takes the next start the current activity recorded, which also removes it, so each
            // is handled once; a plain startActivity shows up with request code -1.
            IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                String[] permissions = shadowOf(current).getLastRequestedPermission().requestedPermissions;
                System.out.println("host: the user grants " + Arrays.toString(permissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so two permissions
                // are answered {0, 0}.
                int[] results = new int[permissions.length];
                current.onRequestPermissionsResult(next.requestCode, permissions, results);
            } else if (next != null && HuaweiIdAuthService.ACTION_SIGN_IN.equals(next.intent.getAction())) {
                System.out.println("host: the player signs in as " + OPEN_ID);
                // Answers the sign-in request through onActivityResult of the current activity,
                // with RESULT_OK and an intent carrying OPEN_ID, without starting any activity.
                shadowOf(current).receiveResult(next.intent, Activity.RESULT_OK,
                        new Intent().putExtra(HuaweiIdAuthManager.EXTRA_OPEN_ID, OPEN_ID));
            } else if (next != null) {
                start(next.intent, next.requestCode);
            } else if (stack.peek().get().isFinishing()) {
                finishTop();
            } else {
                return stack.peek().get();
            }
            current = stack.peek().get();
        }
    }

    /**
     * Pops the finished activity and pauses it, hands its result below only when it was started
     * for one (request code 0 or more), restarts and resumes the one below, and only then stops
     * and destroys it, in Android's order.
     */
    private static void finishTop() {
        ActivityController<? extends Activity> finished = stack.pop();
        int requestCode = requestCodes.pop();
        ActivityController<? extends Activity> below = stack.peek();
        finished.pause();
        if (below != null) {
            if (requestCode >= 0) {
                // The finished activity's own intent, copied, names the request; the result code
                // and data are what it set with setResult.
                shadowOf(below.get()).receiveResult(new Intent(finished.getIntent()),
                        shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
            }
            below.restart().resume();
        }
        finished.stop().destroy();
        System.out.println("host: finished " + finished.get().getClass().getSimpleName());
        // With nothing below, the finished controller goes back on the stack, so stack.peek()
        // stays non-null for follow and print.
        if (below == null) {
            stack.push(finished);
            requestCodes.push(requestCode);
        }
    }

    /**
     * Advances the main looper's shadow clock by the given seconds, running every task that falls
     * due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Prints the activity and each shown view of its content, with its text. */
    static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Skips views that are INVISIBLE or GONE together with all their children; each level indents
     * two more spaces, and buttons, being TextViews, print their label.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
