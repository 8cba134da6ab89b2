/*
 * Hosts the registered user's home as six tabs, each mapped by position to a fragment that
 * replaces the one in fragment_container. The saved language is applied before the layout is
 * built. When the phone is online, onCreate also sends the push token if no "FCM_UPDATED" flag is
 * set, and posts the installed version code to check_update. goToUpdateFCM is a static entry that
 * shows a Retry dialog, which calls sendToken again.
 */
package com.gp.smartapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gp.smartapp.AsyncTask.CheckAppUpdate;
import com.gp.smartapp.AsyncTask.FCMRegisterTask;
import com.gp.smartapp.Fragment.AboutUsFragment;
import com.gp.smartapp.Fragment.DashboardFragment;
import com.gp.smartapp.Fragment.FeedbackFragment;
import com.gp.smartapp.Fragment.HelpFragment;
import com.gp.smartapp.Fragment.SettingFragment;
import com.gp.smartapp.Fragment.VideosFragment;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

/**
 * The registered user's home: tabs over the dashboard's six screens, the app rows first. Online,
 * it also sends the push token until the portal has it and asks the portal for a newer version.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and the tab titles below are loaded in the
        // saved language.
        SplashScreenActivity.applyLanguage(this);
        setContentView(R.layout.activity_dashboard);

        TabLayout tabs = findViewById(R.id.tabs);
        // The order here must match the positions in showFragment: 0 dashboard, 1 videos, 2 help,
        // 3 feedback, 4 settings, 5 about.
        int[] titles = {R.string.tab_dashboard, R.string.tab_videos, R.string.tab_help,
                R.string.tab_feedback, R.string.tab_settings, R.string.tab_about};
        for (int title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Only a selection swaps the fragment; reselecting the current tab does nothing, so its
        // fragment keeps its state.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected as it is added, before this listener exists, so its fragment
        // has to be shown here directly.
        showFragment(0);

        if (CommonUtil.isOnline(this)) {
            sendToken();
            try {
                // The integer version code of this package is what the update check compares;
                // looking up its own package name is not expected to fail, and a failure is only
                // logged.
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Posts to the check_update endpoint with "SmartApp" as the app name.
                new CheckAppUpdate(this, versionCode).execute(Constant.BASE_URL + "check_update", "SmartApp");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the token that MyFirebaseMessagingService stored, unless the portal has taken it.
     */
    public void sendToken() {
        // Once the flag is set, no further sends happen; the token comes from Constant.DeviceToken
        // and is an empty string if none has been saved.
        if (!SharedPreference.isBooleanSet(this, "FCM_UPDATED")) {
            new FCMRegisterTask(this).execute("SmartApp", CommonUtil.getImei(this), SharedPreference.getStringValue(Constant.DeviceToken, "", this));
        }
    }

    private void showFragment(int position) {
        Fragment fragment;
        // Any position other than 1 to 5 falls to the default and shows the dashboard.
        switch (position) {
            case 1:
                fragment = new VideosFragment();
                break;
            case 2:
                fragment = new HelpFragment();
                break;
            case 3:
                fragment = new FeedbackFragment();
                break;
            case 4:
                fragment = new SettingFragment();
                break;
            case 5:
                fragment = new AboutUsFragment();
                break;
            default:
                fragment = new DashboardFragment();
        }
        // Replace keeps only one fragment in the container, and with no back-stack entry Back
        // leaves the activity instead of stepping through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * The portal did not take the push token: says why, and sends it again on Retry.
     */
    public static void goToUpdateFCM(final DashboardActivity activity, String message) {
        // Takes the activity as a parameter so that code outside it can raise the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.Retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retry runs the same check as onCreate, so nothing is sent if the flag
                        // has been set in the meantime.
                        activity.sendToken();
                    }
                }).show();
    }
}
