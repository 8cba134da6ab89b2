package com.gp.smartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.gp.smartapp.Activity.DashboardActivity;

import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the job tests share: waiting for the app's background work, toasts, the network, a
 * registered user and the dashboard.
 */
public final class Ui {
    private static NetworkInfo network;

    /** Runs the main looper until the condition holds, while the app's threads talk to the portal. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String waitForToast() {
        waitFor(() -> toast() != null);
        return toast();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void online(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (connectivity.getActiveNetworkInfo() != null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * The dashboard of a registered user, started offline so that the licence check (which the
     * portal always refuses) does not log out; online again afterwards.
     */
    public static DashboardActivity dashboard() {
        registered();
        online(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        online(true);
        return dashboard;
    }

    /** The preferences a registered user has, so that a test starts behind the licence check. */
    public static void registered() {
        SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "LoggedIN", RuntimeEnvironment.getApplication());
        SharedPreference.setStringValue(Constant.RETAILER_LOGGEDIN, "1", RuntimeEnvironment.getApplication());
        SharedPreference.setStringValue(Constant.Code, "SA-1001", RuntimeEnvironment.getApplication());
    }
}
