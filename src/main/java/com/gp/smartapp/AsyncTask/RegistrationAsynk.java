/*
 * Sends a registration form to the customer_register_new endpoint in the background and acts on
 * the reply on the UI thread. The progress bar is shown before the post and hidden after it, and
 * the submit button is re-enabled whatever the outcome. On success the logged-in flag, retailer id
 * and code name are saved to SharedPreference, and the dashboard replaces the current activity.
 * Any other outcome shows a toast.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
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

public class RegistrationAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    Activity activity;
    ProgressBar progressBar_pro;
    Button submit;


    public RegistrationAsynk(Button submit, ProgressBar progressBar_pro, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;
        this.submit = submit;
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
            // Re-enabled before any parsing, so an exception thrown below still leaves the button
            // usable.
            submit.setEnabled(true);
             if (result != null && result.getString("response").equalsIgnoreCase("success")) {
                // Values are stored in order. If retailer_id or code_name is missing, getString
                // throws after the earlier values are saved; the dashboard is skipped and the
                // catch shows the connection toast.
                SharedPreference.setStringValue(Constant.USER_LOGGEDIN, "LoggedIN", activity.getApplicationContext());
                SharedPreference.setStringValue(Constant.RETAILER_LOGGEDIN, result.getString("retailer_id"), activity.getApplicationContext());
                SharedPreference.setStringValue(Constant.Code, result.getString("code_name"), activity.getApplicationContext());
                Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
                activity.startActivity(intent);
                // Finishing removes the registration screen so Back does not return to it.
                activity.finish();
            } else if (result != null && result.getString("response").equalsIgnoreCase("failure")) {
                // On "failure" the server's own message text is shown.
                Toast.makeText(activity,result.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Null result or an unrecognised response value.
                Toast.makeText(activity, activity.getResources().getString(R.string.unabletoregister),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            // The endpoint is fixed here, unlike the other tasks, which take it from params[0].
            String url_select = Constant.BASE_URL + "customer_register_new";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // params must hold eleven entries in this fixed order: mobile, alternate mobile,
            // email, password, code, IMEI, OS, phone model, latitude, longitude, install location.
            // A null entry leaves that field out. Fewer than eleven entries throws, the throw is
            // caught, and null is returned.
            if (params[0] != null) {
                nameValuePairs.add(new BasicNameValuePair("mobile", params[0]));
            }
            if (params[1] != null) {
                nameValuePairs.add(new BasicNameValuePair("alt_mobile_no", params[1]));
            }
            if (params[2] != null) {
                nameValuePairs.add(new BasicNameValuePair("email", params[2]));
            }
            if (params[3] != null) {
                nameValuePairs.add(new BasicNameValuePair("password", params[3]));
            }
            if (params[4] != null) {
                nameValuePairs.add(new BasicNameValuePair("code", params[4]));
            }
            if (params[5] != null) {
                nameValuePairs.add(new BasicNameValuePair("imei_no", params[5]));
            }
            if (params[6] != null) {
                nameValuePairs.add(new BasicNameValuePair("os", params[6]));
            }
            if (params[7] != null) {
                nameValuePairs.add(new BasicNameValuePair("phone_model", params[7]));
            }
            if (params[8] != null) {
                nameValuePairs.add(new BasicNameValuePair("lat", params[8]));
            }
            if (params[9] != null) {
                nameValuePairs.add(new BasicNameValuePair("long", params[9]));
            }
            if (params[10] != null) {
                nameValuePairs.add(new BasicNameValuePair("install_location", params[10]));
            }

            json = RestJsonClient.post(url_select, nameValuePairs);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
