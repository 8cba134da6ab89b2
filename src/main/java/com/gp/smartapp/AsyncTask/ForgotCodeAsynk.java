/*
 * Recovers a login by mobile number and IMEI: doInBackground posts param[1] and param[2] to the
 * URL in param[0], and onPostExecute hides the progress bar and acts on the reply. On success it
 * saves the logged-in flag, retailer id and code name in SharedPreference and replaces the whole
 * activity stack with DashboardActivity; otherwise it only shows a toast.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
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

public class ForgotCodeAsynk extends AsyncTask<String, String, JSONObject> {
    Activity activity;
    ProgressBar progressBar_pro;
    private JSONObject json;


    public ForgotCodeAsynk(ProgressBar progressBar_pro, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_pro.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (param[1] != null)
                params.add(new BasicNameValuePair("mobile", param[1]));
            if (param[2] != null)
                params.add(new BasicNameValuePair("imei_no", param[2]));

            json = RestJsonClient.post(param[0], params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the request or a parameter read threw.
        return json;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressBar_pro.setVisibility(View.GONE);
        try {

            // A null result skips both branches and shows the unable-to-register toast, while a
            // reply without a response key throws into the catch and shows the no-connection
            // toast.
            if (result != null && result.getString("response").equalsIgnoreCase("success")) {
                SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "LoggedIN", activity.getApplicationContext());
                SharedPreference.setStringValue(Constant.RETAILER_LOGGEDIN, result.getString("retailer_id"), activity.getApplicationContext());
                SharedPreference.setStringValue(Constant.Code, result.getString("code_name"), activity.getApplicationContext());

                Intent toDashboard = new Intent(activity.getApplicationContext(), DashboardActivity.class);
                // finishAffinity closes this activity and those below it in the task, so Back from
                // the dashboard does not return to the recovery screens.
                activity.finishAffinity();
                activity.startActivity(toDashboard);

            } else if (result != null && result.getString("response").equalsIgnoreCase("failure")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.wrongDetails), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.unabletoregister), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }
}
