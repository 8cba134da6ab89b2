/*
 * Fetches the portal's messages for "SmartApp" with an inner AsyncTask and shows them as two-line
 * rows, date above message. The task posts the app name to notification_list and parses the
 * "details" array into maps for a SimpleAdapter. The empty view is shown when no rows result. A
 * null response or any parse error ends in a connection toast.
 */
package com.gp.smartapp.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The portal's push messages for SmartApp, each with its date.
 */
public class NotificationListActivity extends AppCompatActivity {
    ListView list;
    TextView empty_view;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        list = findViewById(R.id.list);
        empty_view = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.progressBar);
        if (CommonUtil.isOnline(this)) {
            // The URL goes in params[0] and the app name in params[1].
            new NotificationListTask().execute(Constant.BASE_URL + "notification_list", "SmartApp");
        } else {
            Toast.makeText(this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An inner class, so it drives the activity's list, empty view and progress bar directly.
     */
    public class NotificationListTask extends AsyncTask<String, String, JSONObject> {
        /**
         * Stays null if the post throws, and onPostExecute treats that null as a failed
         * connection.
         */
        private JSONObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("app_name", params[1]));
                json = RestJsonClient.post(params[0], nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            try {
                // On a null result it returns early, so the list and the empty view keep their
                // previous state.
                if (result == null) {
                    Toast.makeText(NotificationListActivity.this, getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
                    return;
                }
                // "failure" means there are no messages
                ArrayList<HashMap<String, String>> messages = new ArrayList<>();
                // Compared ignoring case, so "SUCCESS" also matches; any other value leaves the
                // list empty.
                if (result.getString("response").equalsIgnoreCase("success")) {
                    JSONArray details = result.getJSONArray("details");
                    for (int i = 0; i < details.length(); i++) {
                        HashMap<String, String> message = new HashMap<>();
                        // A row missing "msg_date" or "msg" throws, and the catch below then drops
                        // the whole list, not just that row.
                        message.put("msg_date", details.getJSONObject(i).getString("msg_date"));
                        message.put("msg", details.getJSONObject(i).getString("msg"));
                        messages.add(message);
                    }
                }
                // The keys map in order to the two text views: "msg_date" to text1 and "msg" to
                // text2.
                list.setAdapter(new SimpleAdapter(NotificationListActivity.this, messages, android.R.layout.simple_list_item_2,
                        new String[]{"msg_date", "msg"}, new int[]{android.R.id.text1, android.R.id.text2}));
                // For example, zero rows show the empty view, and three rows hide it.
                empty_view.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(NotificationListActivity.this, getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
