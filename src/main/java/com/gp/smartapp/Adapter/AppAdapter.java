/*
 * Builds the dashboard app rows by letting EducationAdapter bind each row first and then replacing
 * click listeners in two cases. The Portfolio row's button and card both open CompanyListActivity
 * at its top level. On Android 11 and later, an installed app whose id is in APPS_WITH_EXTRAS gets
 * a button that starts its launch activity with saved "IMEI" and "LANG" extras. Every other row
 * keeps the base class's behaviour.
 */
package com.gp.smartapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.gp.smartapp.Activity.CompanyListActivity;
import com.gp.smartapp.Module.App;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dashboard's row of apps with Install and Open, as EducationAdapter, plus two things: the
 * Portfolio entry (AppID 25) opens the retailer's portfolio, and on Android 11 and later the apps
 * that read them are opened with the IMEI and the language, as AppDetailActivity opens them.
 */
public class AppAdapter extends EducationAdapter {
    private static final int PORTFOLIO = 25;
    private static final List<Integer> APPS_WITH_EXTRAS = Arrays.asList(1, 2, 3, 7, 8, 9, 10);

    private Activity activity;
    private ArrayList<App> dataArray;

    public AppAdapter(Activity mContext, ArrayList<App> dataArray) {
        super(mContext, dataArray);
        this.activity = mContext;
        this.dataArray = dataArray;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The base class binds first, so the listeners set below replace its listeners for the
        // same views.
        super.onBindViewHolder(holder, position);
        final App app = dataArray.get(position);
        if (app.getAppID() == PORTFOLIO) {
            View.OnClickListener openPortfolio = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No "company_id" extra is passed, so the portfolio opens at the company
                    // level.
                    activity.startActivity(new Intent(activity, CompanyListActivity.class));
                }
            };
            holder.install.setOnClickListener(openPortfolio);
            holder.card_item.setOnClickListener(openPortfolio);
        } else if (app.isInstall() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && APPS_WITH_EXTRAS.contains(app.getAppID())) {
            holder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_SEND is aimed at an explicit class, so only that app's launch
                        // activity receives the extras; the defaults are "NO" for the id and "en"
                        // for the language.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra("IMEI", SharedPreference.getStringValue(Constant.IMEI, "NO", activity));
                        sendIntent.putExtra("LANG", SharedPreference.getStringValue(Constant.LANGUAGE, "en", activity));
                        sendIntent.setClassName(app.getPackageName(), app.getLaunchActivity());
                        activity.startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
