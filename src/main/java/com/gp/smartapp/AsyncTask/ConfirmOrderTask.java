package com.gp.smartapp.AsyncTask;

import android.os.AsyncTask;

import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts subcat_id and imei_no to param[0]. param must have at least three elements. There is no
 * onPostExecute here; the caller reads the reply in its own subclass.
 */
public class ConfirmOrderTask extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (param[1] != null)
                params.add(new BasicNameValuePair("subcat_id", param[1]));
            if (param[2] != null)
                params.add(new BasicNameValuePair("imei_no", param[2]));

            json = RestJsonClient.post(param[0], params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
