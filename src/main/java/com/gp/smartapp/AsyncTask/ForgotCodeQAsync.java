/*
 * Recovers a login by email, code name, phone model and mobile number, posted from param[1] to
 * param[4] to the URL in param[0]. The code name is kept in the code field on the background
 * thread and read by onPostExecute. On success it saves the login flag, retailer id, the IMEI sent
 * by the server and that code, then replaces the activity stack with DashboardActivity; other
 * replies only show a toast.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gp.smartapp.Activity.DashboardActivity;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;
import com.gp.smartapp.Util.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ForgotCodeQAsync extends AsyncTask<String, String, JSONObject> {
    Activity activity;
    ProgressBar progressBar_pro;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask orders the two, so no extra
     * locking is needed.
     */
    String code;
    private JSONObject json;

    public ForgotCodeQAsync(ProgressBar progressBar_pro, Activity activity) {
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
                params.add(new BasicNameValuePair("email_id", param[1]));
            if (param[2] != null)
                params.add(new BasicNameValuePair("code_name", param[2]));
            if (param[3] != null)
                params.add(new BasicNameValuePair("phone_model", param[3]));
            if (param[4] != null)
                params.add(new BasicNameValuePair("mobile", param[4]));
            // Set only after all four parameter reads succeed; a short param array throws first
            // and leaves code null along with json.
            code = param[2];

            json = RestJsonClient.post(param[0], params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressBar_pro.setVisibility(View.GONE);
        try {

            if (result != null && result.getString("response").equalsIgnoreCase("success")) {
                SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "LoggedIN", activity.getApplicationContext());
                SharedPreference.setStringValue(Constant.RETAILER_LOGGEDIN, result.getString("retailer_id"), activity.getApplicationContext());

                // The IMEI stored is the one returned in the reply, not one read from the device.
                SharedPreference.setStringValue(Constant.IMEI, result.getString("imei_no"), activity.getApplicationContext());
                // On Android 11 and later the IMEI is written to preferences a second time with
                // the activity context; earlier versions also have it saved through
                // CommonUtil.SaveImeiFile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SharedPreference.setStringValue(Constant.IMEI, result.getString("imei_no"), activity);

                } else {
                    CommonUtil.SaveImeiFile(activity, result.getString("imei_no"));

                }
                // Saves the code name the user entered, not a value from the reply.
                SharedPreference.setStringValue(Constant.Code, code, activity.getApplicationContext());
                Intent toDashboard = new Intent(activity.getApplicationContext(), DashboardActivity.class);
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
