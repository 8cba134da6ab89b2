/*
 * Sends the app name, device IMEI and FCM token (param[0] to param[2]) to the store_fcm_token
 * endpoint and records in the FCM_UPDATED preference whether the server took them. A failure reply
 * clears the flag and asks DashboardActivity.goToUpdateFCM to show the weak-connection message;
 * any other reply sets the flag.
 */
package com.gp.smartapp.AsyncTask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FCMRegisterTask extends AsyncTask<String, String, JSONObject> {
    DashboardActivity activity;
    private JSONObject json;

    public FCMRegisterTask(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            String url = Constant.BASE_URL + "store_fcm_token";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (param[0] != null)
                params.add(new BasicNameValuePair("app_name", param[0]));
            if (param[1] != null)
                params.add(new BasicNameValuePair("imei_no", param[1]));
            if (param[2] != null)
                params.add(new BasicNameValuePair("fcm_token", param[2]));


            // An exception, including one from a params array shorter than three, leaves json
            // null.
            json = RestJsonClient.post(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try {
            // A null result makes getString throw, so a missing reply ends in the catch's
            // no-connection toast without changing FCM_UPDATED.
            if (result.getString("response").equalsIgnoreCase("failure")) {

                SharedPreference.setABoolean(activity, "FCM_UPDATED", false);
                String message = "";
                if (message.isEmpty()) {
                    DashboardActivity.goToUpdateFCM(activity, activity.getResources().getString(R.string.connectionweak));
                } else {
                    DashboardActivity.goToUpdateFCM(activity, activity.getResources().getString(R.string.restart_app));

                }

            } else {
                // Any response other than failure, including an unexpected value, counts as
                // stored.
                SharedPreference.setABoolean(activity, "FCM_UPDATED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }
}
