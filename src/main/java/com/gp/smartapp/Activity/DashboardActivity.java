package com.gp.smartapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gp.smartapp.Fragment.AboutUsFragment;
import com.gp.smartapp.Fragment.DashboardFragment;
import com.gp.smartapp.Fragment.FeedbackFragment;
import com.gp.smartapp.Fragment.HelpFragment;
import com.gp.smartapp.Fragment.SettingFragment;
import com.gp.smartapp.Fragment.VideosFragment;
import com.gp.smartapp.R;

/**
 * The registered user's home: tabs over the dashboard's six screens, the app rows first.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreenActivity.applyLanguage(this);
        setContentView(R.layout.activity_dashboard);

        TabLayout tabs = findViewById(R.id.tabs);
        int[] titles = {R.string.tab_dashboard, R.string.tab_videos, R.string.tab_help,
                R.string.tab_feedback, R.string.tab_settings, R.string.tab_about};
        for (int title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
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
        showFragment(0);
    }

    private void showFragment(int position) {
        Fragment fragment;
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public static void goToUpdateFCM(DashboardActivity activity, String message) {
    }
}
