/*
 * Fetches the device models for one brand and turns a TextView into a model picker. ModelList
 * starts a task that posts the brand id and shows a progress bar until the reply arrives. On
 * success, each tap on the TextView opens a list dialog, and the chosen name and id are written to
 * HelpFragment's static model_name and model_id. On a failure reply, an unparsable reply, no
 * reply, or when offline, a tap on the TextView instead reruns ModelList for the same brand, so
 * the user retries by tapping again.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ModelAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    /**
     * Static, so each new instance overwrites the TextView and progress bar held here. The static
     * ModelList reads them to build its task, so a constructor must have run before ModelList is
     * called.
     */
    static TextView model;
    Activity activity;
    /**
     * Kept from params[1] in the background step so the retry listener can parse it back into an
     * int.
     */
    String brand_id;
    static ProgressBar progressBar_pro;


    public ModelAsynk(ProgressBar progressBar_pro, TextView model, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;
        this.model = model;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_pro.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressBar_pro.setVisibility(View.GONE);

        try {
            if (result != null && result.getString("response").equalsIgnoreCase("success")) {

                JSONArray model_array = result.getJSONArray("details");

                // Parallel arrays indexed like the details array. For details [{id:"7",
                // model_name:"A1"}], slot 0 holds 7 and "A1", so a pick at position 0 maps back to
                // id 7. A non-numeric id throws and lands in the catch.
                final String modelNameList[] = new String[model_array.length()];
                final int modelIndexList[] = new int[model_array.length()];

                for (int i = 0; i < model_array.length(); i++) {
                    modelIndexList[i] = Integer.parseInt(model_array.optJSONObject(i).getString("id"));
                    modelNameList[i] = model_array.optJSONObject(i).getString("model_name");
                }
                final AlertDialog.Builder model_builder = new AlertDialog.Builder(activity);

                model_builder.setTitle(activity.getResources().getString(R.string.SelectDeviceModel));

                // Replaces any earlier retry listener. Each tap sets the items again on the same
                // builder and shows a new dialog.
                model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model_builder.setItems(modelNameList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HelpFragment.model_name = modelNameList[which];
                                HelpFragment.model_id = modelIndexList[which];
                                model.setText(HelpFragment.model_name);
                            }
                        });
                        model_builder.create().show();
                    }
                });
            } else {
                // A "failure" reply means the brand has no models: the tap becomes a retry and a
                // short notice is shown.
                if (result != null && result.getString("response").equalsIgnoreCase("failure")) {
                    goToSetOnClick();
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.NoModel),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reached for a null result from a failed post, or for any other response
                    // value.
                    goToSetOnClick();
                    Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            goToSetOnClick();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected JSONObject doInBackground(String... params) {
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            if (params[1] != null) {
                brand_id = params[1];
            }
            // params[0] is the endpoint URL and params[1] the brand id; the pair is added even
            // when the id is null.
            nameValuePairs.add(new BasicNameValuePair("brand_id", params[1]));

            json = RestJsonClient.post(params[0], nameValuePairs);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Stays null if the post threw, which onPostExecute handles like a lost connection.
        return json;
    }

    private void goToSetOnClick() {
        model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelList(Integer.parseInt(brand_id), activity);
            }
        });
    }


    /**
     * Builds the getBrandwiseModels URL and starts a fresh task each call, since an AsyncTask
     * instance can run only once.
     */
    public static void ModelList(final int brand_id, final Activity activity) {
        try {
            String url_select = Constant.BASE_URL + "getBrandwiseModels";
            if (CommonUtil.isOnline(activity)) {
                    new ModelAsynk(progressBar_pro, model, activity).execute(url_select, String.valueOf(brand_id));
            } else {
                Toast.makeText(activity, activity.getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                // When offline no request is made; tapping the TextView calls this method again
                // with the same brand.
                model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModelList(brand_id, activity);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }

    }
}
