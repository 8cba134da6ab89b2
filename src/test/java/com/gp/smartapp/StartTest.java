/*
 * Checks where the splash screen sends the user and which language it applies. next() builds a
 * fresh splash activity each time and returns the class name of the activity it started, so each
 * call sees the SharedPreference values set just before it.
 */
package com.gp.smartapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.Activity.RegistrationActivity;
import com.gp.smartapp.Activity.SplashScreenActivity;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String next() {
        SplashScreenActivity start = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // This throws if the splash screen starts nothing during setup.
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensRegistrationUntilLoggedInThenTheDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(RegistrationActivity.class.getName(), next());
        // "N0" is not the value that marks a login, so registration still opens. Only "LoggedIN"
        // leads to the dashboard.
        SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "N0", app);
        assertEquals(RegistrationActivity.class.getName(), next());
        SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "LoggedIN", app);
        assertEquals(DashboardActivity.class.getName(), next());
    }

    @Test
    public void appliesTheSavedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreference.setStringValue(Constant.LANGUAGE, "gu", app);
        next();
        // The locale is read from the application's resources, which shows the splash screen
        // changes the app-wide configuration and not just its own.
        assertEquals("gu", app.getResources().getConfiguration().locale.getLanguage());
    }
}
