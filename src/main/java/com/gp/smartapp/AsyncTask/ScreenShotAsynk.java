/*
 * Loads an app's screenshot URLs and shows them in a RecyclerView through AppPhotoAdapter. The
 * background step posts the app id to the URL given in params[0]. The UI step joins the reply's
 * base path to each screenshot name and installs a new adapter. When no screenshot is usable, the
 * list instead holds one default drawable and the adapter is built with false.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Adapter.AppPhotoAdapter;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenShotAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    Activity activity;
    /**
     * Filled only by onPostExecute, with either image URLs or a single drawable resource id
     * written as a string.
     */
    ArrayList<String> imgList = new ArrayList<>();
    /**
     * Normally set from params[1]. Only when that was null is it taken from the first screenshot
     * entry.
     */
    String app_id = "";
    ProgressBar progressBar_pro;
    RecyclerView.Adapter Recycle_App_photo_Adapter;
    RecyclerView Recycle_App_photo;


    public ScreenShotAsynk(ProgressBar progressBar_pro,
                           RecyclerView.Adapter Recycle_App_photo_Adapter,
                           RecyclerView Recycle_App_photo,
                           Activity activity) {
        this.progressBar_pro = progressBar_pro;
        this.Recycle_App_photo_Adapter = Recycle_App_photo_Adapter;
        this.Recycle_App_photo = Recycle_App_photo;
        this.activity = activity;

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
                 // A success reply without "path" changes nothing: no adapter is set and no toast
                 // is shown.
                 if (result.has("path")) {
                     String imagePath = result.getString("path");
                     JSONArray dataArray = result.getJSONArray("details");
                     for (int i = 0; i < dataArray.length(); i++) {
                         JSONObject screenshot_object = dataArray.getJSONObject(i);
                         // Entries lacking "screenshots" are skipped rather than failing the whole
                         // reply.
                         if (screenshot_object.has("screenshots")) {
                             String image_array = screenshot_object.getString("screenshots");
                             if(app_id.isEmpty()){
                                 app_id = screenshot_object.getString("app_id");
                             }
                             // Plain concatenation, so the path must carry its own separator: "p/"
                             // with "a.png" gives "p/a.png".
                             String img_path = imagePath + image_array;
                             imgList.add(img_path);
                         }
                     }
                     if (imgList.size() > 0) {
                         // true is passed only when the list holds URLs, and false only for the
                         // resource-id fallback.
                         Recycle_App_photo_Adapter = new AppPhotoAdapter(activity, imgList, true);
                         Recycle_App_photo.setAdapter(Recycle_App_photo_Adapter);
                     } else {

                         imgList.add(String.valueOf(R.drawable.smartapp_default_img));
                         Recycle_App_photo_Adapter = new AppPhotoAdapter(activity, imgList, false);
                         Recycle_App_photo.setAdapter(Recycle_App_photo_Adapter);
                     }
                 }

            } else {
                 // A "failure" reply falls back to the default image quietly. A null or unknown
                 // reply also shows the connection toast.
                 if (result != null && result.getString("response").equalsIgnoreCase("failure")) {
                     imgList.add(String.valueOf(R.drawable.smartapp_default_img));
                     Recycle_App_photo_Adapter = new AppPhotoAdapter(activity, imgList, false);
                     Recycle_App_photo.setAdapter(Recycle_App_photo_Adapter);

                 } else {
                     imgList.add(String.valueOf(R.drawable.smartapp_default_img));
                     Recycle_App_photo_Adapter = new AppPhotoAdapter(activity, imgList, false);
                     Recycle_App_photo.setAdapter(Recycle_App_photo_Adapter);
                     Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                             Toast.LENGTH_LONG).show();
                 }
            }
        } catch (Exception ex) {
            // A parse error shows the toast but leaves the RecyclerView's existing adapter in
            // place.
            ex.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.NoInternetConnection)+" ...",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

             if (params[1] != null) {
                // params[0] is the endpoint URL and params[1] the app id; a null id sends no
                // field.
                nameValuePairs.add(new BasicNameValuePair("app_id", params[1]));
                app_id = params[1];
            }

            json = RestJsonClient.post(params[0], nameValuePairs);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
