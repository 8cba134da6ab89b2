/*
 * Fetches a list of apps off the main thread and turns the given TextView into a picker for it.
 * onPreExecute shows the progress bar, and doInBackground performs a GET on the first parameter.
 * onPostExecute hides the bar and, on a "success" response, reads each entry's id and app_name
 * into parallel arrays. Tapping the TextView then opens a dialog listing those names, and choosing
 * one stores its name and id in HelpFragment's static fields and shows the name. A "failure"
 * response or any other outcome only shows a toast.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gp.smartapp.Fragment.HelpFragment;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.RestJsonClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAsynk extends AsyncTask<String, String, JSONObject> {
    TextView app;
    ProgressBar progressBar_pro;
    private JSONObject json;
    Activity activity;
    public AppAsynk(ProgressBar progressBar_pro, TextView app, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity=activity;
        this.app=app;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_pro.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
           // An exception leaves json null, which onPostExecute reports as a lost connection.
           json = RestJsonClient.get(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        progressBar_pro.setVisibility(View.GONE);
        try {
            if (json != null  && json.getString("response").equalsIgnoreCase("success")) {
                JSONArray applists = json.getJSONArray("details");
                // The two arrays share indexes, so the position chosen in the dialog picks the
                // matching name and id.
                final String[] appNameList = new String[applists.length()];
                final int[] appIndexList = new int[applists.length()];
                for (int i = 0; i < applists.length(); i++) {
                    // An id that is not a whole number throws, and the whole result falls to the
                    // catch below with the no-connection toast.
                    appIndexList[i] = Integer.parseInt(applists.optJSONObject(i).getString("id"));
                    appNameList[i] = applists.optJSONObject(i).getString("app_name");
                }
                final AlertDialog.Builder app_builder = new AlertDialog.Builder(activity);
                app_builder.setTitle(activity.getResources().getString(R.string.SelectApp));
                app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items are set again on the same builder at each tap, so every dialog
                        // lists the names from this response.
                        app_builder.setItems(appNameList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HelpFragment.app_name = appNameList[which];
                                HelpFragment.app_id = appIndexList[which];
                                app.setText(HelpFragment.app_name);
                            }
                        });
                        app_builder.create().show();
                    }
                });
            } else if (json != null && json.getString("response").equalsIgnoreCase("failure")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.NoApp), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

}
