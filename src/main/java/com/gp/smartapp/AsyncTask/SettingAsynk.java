/*
 * Fetches the phone settings an app needs for a given brand, model and app, then lists them in a
 * dialog. The background step posts the three ids to the URL in params[0]. The UI step reads the
 * first entry of details, turns each non-empty setting into a labelled Setting row, and shows the
 * rows in a ListView through PermissionAdapter. The brand, model and app strings given to the
 * constructor are used only for the dialog's text, not for the request.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gp.smartapp.Adapter.PermissionAdapter;
import com.gp.smartapp.Module.Setting;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SettingAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    /**
     * Created in the constructor and filled once per run, with labels in a fixed order.
     */
    ArrayList<Setting> settingArrayList = null;
    ProgressBar progressBar_pro;
    String brand;
    String model;
    String app;
    Activity activity;

    public SettingAsynk(ProgressBar progressBar_pro, String brand, String model, String app, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;
        this.brand = brand;
        this.model = model;
        this.app = app;
        settingArrayList = new ArrayList<>();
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
                final JSONArray settingDataJson = result.getJSONArray("details");

                // Only the first element is read; any further elements are ignored.
                if (settingDataJson.length() > 0) {

                    // All six keys must exist. A missing key throws a JSONException, no dialog
                    // opens, and the catch shows the connection toast. An empty value only drops
                    // that row: for autostart "X" and floating_window "", the list starts with
                    // AutoStart and has no Floating Window row.
                    if (!(settingDataJson.optJSONObject(0).getString("autostart").isEmpty())) {
                        settingArrayList.add(new Setting("AutoStart", settingDataJson.optJSONObject(0).getString("autostart")));
                    }
                    if (!settingDataJson.optJSONObject(0).getString("floating_window").isEmpty()) {
                        settingArrayList.add(new Setting("Floating Window", settingDataJson.optJSONObject(0).getString("floating_window")));
                    }
                    if (!settingDataJson.optJSONObject(0).getString("battery_power").isEmpty()) {
                        settingArrayList.add(new Setting("Power/ Battery Saver", settingDataJson.optJSONObject(0).getString("battery_power")));
                    }
                    if (!settingDataJson.optJSONObject(0).getString("popup_fc").isEmpty()) {
                        settingArrayList.add(new Setting("Popup Front Camera", settingDataJson.optJSONObject(0).getString("popup_fc")));
                    }
                    if (!settingDataJson.optJSONObject(0).getString("accessibility").isEmpty()) {
                        settingArrayList.add(new Setting("Accessibility", settingDataJson.optJSONObject(0).getString("accessibility")));
                    }
                    if (!settingDataJson.optJSONObject(0).getString("device_admin").isEmpty()) {
                        settingArrayList.add(new Setting("Device Admin", settingDataJson.optJSONObject(0).getString("device_admin")));
                    }
                }

                // Built even when details was empty, which gives an empty list under the headings.
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.alert_dialog_layout);
                ImageView close = dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView appName = dialog.findViewById(R.id.AppSettings);
                // The title places the app name between two string resources; the next view shows
                // "brand / model / app".
                appName.setText(activity.getResources().getString(R.string.AppSettings) + " " + app + " " + activity.getResources().getString(R.string.AppSettings1));
                TextView brandname = dialog.findViewById(R.id.device);
                brandname.setText(brand + " / " + model + " / " + app);

                // The adapter gets the collected list directly, so the rows are exactly the
                // Settings added above.
                PermissionAdapter adapter = new PermissionAdapter(activity, settingArrayList);
                ListView list = dialog.findViewById(R.id.list_permission);
                list.setAdapter(adapter);
                dialog.show();
            } else {
                // A "failure" reply reuses the no-model message.
                if (result != null && result.getString("response").equalsIgnoreCase("failure")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.NoModel),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Null result from a failed post, or an unknown response value.
                    Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // params[1] to params[3] are the brand, model and app ids; null ones are left out of
            // the form.
            if (params[1] != null) {
                nameValuePairs.add(new BasicNameValuePair("brand_id", params[1]));
            }
            if (params[2] != null) {
                nameValuePairs.add(new BasicNameValuePair("model_id", params[2]));
            }
            if (params[3] != null) {
                nameValuePairs.add(new BasicNameValuePair("app_id", params[3]));
            }

            json = RestJsonClient.post(params[0], nameValuePairs);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null if the post threw before assigning it.
        return json;
    }

}
