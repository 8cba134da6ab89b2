/*
 * Loads the device brand list in the background and lets the manufacture TextView choose from it,
 * resetting the model TextView whenever the brand changes. The task runs onPreExecute, then
 * doInBackground with a GET on the given URL, then onPostExecute on the main thread. On success,
 * picking a brand records its name and id in HelpFragment's static fields, shows the name, resets
 * the model text and asks HelpFragment.ModelList to load that brand's models. On a failure
 * response, a missing connection or a parse error, goToSetOnClick and BrandList turn the
 * manufacture field into a retry button, and the model field is disabled.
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
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandAsynk extends AsyncTask<String, String, JSONObject> {
    TextView manufacture,model;
    AlertDialog dialog;
    ProgressBar progressBar_pro;
    private JSONObject json;
    Activity activity;

    public BrandAsynk(ProgressBar progressBar_pro,TextView manufacture,TextView model, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;
        this.manufacture=manufacture;
        this.model=model;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_pro.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            // A thrown exception leaves json null, which onPostExecute reports as no connection.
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
            if (json != null && json.getString("response").equalsIgnoreCase("success")) {
                JSONArray brandList = json.getJSONArray("brandlist");
                // The name and id arrays are parallel, so index i in one matches index i in the
                // other.
                final String brandNameList[] = new String[brandList.length()];
                final int brandIndexList[] = new int[brandList.length()];
                for (int i = 0; i < brandList.length(); i++) {
                    // Ids arrive as strings and are parsed to ints. A non-numeric id aborts the
                    // whole list and lands in the catch, which sets up the retry path.
                    brandIndexList[i] = Integer.parseInt(brandList.optJSONObject(i).getString("id"));
                    brandNameList[i] = brandList.optJSONObject(i).getString("brand_name");
                }
                final AlertDialog.Builder manu_builder = new AlertDialog.Builder(activity);
                manu_builder.setTitle(activity.getResources().getString(R.string.SelectDeviceManufacture));
                manufacture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        manu_builder.setItems(brandNameList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               HelpFragment.brand_name = brandNameList[which];
                               HelpFragment.brand_id = brandIndexList[which];
                                manufacture.setText(HelpFragment.brand_name);
                                // Resetting the model text to its prompt means a model from the
                                // previous brand is no longer shown next to the new brand.
                                model.setText(activity.getResources().getString(R.string.SelectDeviceModel));
                               HelpFragment.ModelList(HelpFragment.brand_id,activity);
                            }
                        });
                        manu_builder.create().show();
                    }
                });
            } else if (json != null && json.getString("response").equalsIgnoreCase("failure")) {
                goToSetOnClick();
                // Clearing the model listener stops model selection while no brand list is loaded.
                model.setOnClickListener(null);
                Toast.makeText(activity, activity.getResources().getString(R.string.NoBrand), Toast.LENGTH_SHORT).show();
            } else {
                goToSetOnClick();
                model.setOnClickListener(null);
                Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            goToSetOnClick();
            model.setOnClickListener(null);
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

    // Tapping the manufacture field retries loading the brand list
    private void goToSetOnClick() {
        manufacture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandList();
            }
        });
    }

    /**
     * Starts a fresh task on each call, because one AsyncTask instance can run only once. It
     * passes this task's views along so that the new result wires the same fields. When offline,
     * it shows a toast and keeps the manufacture field as a retry button.
     */
    public void BrandList() {
        try{
            String url= Constant.BASE_URL+"brandlist";
            if (CommonUtil.isOnline(activity)) {
                new BrandAsynk(progressBar_pro,manufacture,model,activity).execute(url);
            } else {
                Toast.makeText(activity, activity.getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                manufacture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandList();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }
    }


}
