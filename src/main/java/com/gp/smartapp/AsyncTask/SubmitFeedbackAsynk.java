/*
 * Sends a feedback entry to the customer_feedback endpoint and reports the outcome to the user.
 * execute takes the device id, title and description in that order, and doInBackground posts the
 * non-null ones. onPostExecute runs on the UI thread and hides the progress bar. On success it
 * clears FeedbackFragment's static form fields and shows a thank-you dialog; otherwise it shows a
 * toast.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gp.smartapp.Fragment.FeedbackFragment;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SubmitFeedbackAsynk extends AsyncTask<String, String, JSONObject> {


    ProgressBar progressBar_pro;
    private JSONObject json;
    Activity activity;

    public SubmitFeedbackAsynk(ProgressBar progressBar_pro, Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar_pro.setVisibility(View.VISIBLE);
    }

    /**
     * A null reply or a response other than success gives the not-sent toast. An exception while
     * reading the reply, such as a missing response key, gives the no-connection toast instead.
     */
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        progressBar_pro.setVisibility(View.GONE);
        try {
            if (json != null && json.getString("response").equalsIgnoreCase("success")) {
                // The fields are cleared only on success, so the user can resend after a failure.
                // Once the feedback tab has been left, there is no form left to clear.
                FeedbackFragment.setEmptyEditText();
                // setCancelable(false) leaves the OK button as the only way to close the dialog.
                new AlertDialog.Builder(activity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(activity.getResources().getString(R.string.FeedebackWelcomeNote))
                        .setMessage(activity.getResources().getString(R.string.FeedebackThanksNote))
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }).show();
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.FeedebackNotSend), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * args must hold at least three entries; a shorter array throws, is caught, and leads to a
     * null return.
     */
    protected JSONObject doInBackground(String... args) {
        try {
            String URL = Constant.BASE_URL + "customer_feedback";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (args[0] != null)
                params.add(new BasicNameValuePair("imei_no", args[0]));
            if (args[1] != null)
                params.add(new BasicNameValuePair("title", args[1]));
            if (args[2] != null)
                params.add(new BasicNameValuePair("description", args[2]));

            json =  RestJsonClient.post(URL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if the post threw before assigning it, which onPostExecute treats as not
        // sent.
        return json;
    }
}
