package com.gp.smartapp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.util.Locale;

/**
 * The app's start: shows it in the saved language, then opens the dashboard for a registered user
 * and the registration form for anyone else.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage(this);
        if (SharedPreference.getStringValue(Constant.USER_LOGGEDIN, "", this).equals("LoggedIN")) {
            startActivity(new Intent(this, DashboardActivity.class));
        } else {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
        finish();
    }

    /**
     * Switches the app's resources to the language chosen in Settings (English until one is).
     */
    public static void applyLanguage(Activity activity) {
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(SharedPreference.getStringValue(Constant.LANGUAGE, "en", activity));
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
