/*
 * Loads a retailer's companies into a list shown by a RecyclerView. onPreExecute shows the
 * progress bar, doInBackground posts the retailer id from param[0] to Constant.LIST_COMPANY, and
 * onPostExecute refills the caller's list in place and toggles the list, empty view and progress
 * bar. The list passed in is the one the adapter reads, so clearing it, adding to it and calling
 * notifyDataSetChanged is what updates the screen.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Module.CompanyModel;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    private ProgressBar progressBar;
    private Activity activity;
    /**
     * Owned by the caller and shared with mAdapter; this task only clears it and appends to it.
     */
    private ArrayList<CompanyModel> DataArrayList = null;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private TextView empty_view;

    public CompanyListAsynk(ProgressBar progressBar, Activity activity, ArrayList<CompanyModel> DataArrayList, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter, TextView empty_view) {
        this.progressBar = progressBar;
        this.activity = activity;
        this.DataArrayList = DataArrayList;
        this.mRecyclerView = mRecyclerView;
        this.mAdapter = mAdapter;
        this.empty_view = empty_view;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        try {
            String url = Constant.LIST_COMPANY;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (param[0] != null)
                params.add(new BasicNameValuePair("retailer_id", param[0]));

            // Any exception leaves json null, which onPostExecute treats like a failure reply.
            json = RestJsonClient.post(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.GONE);
        // Cleared before parsing, so on every failure path the list ends up empty.
        DataArrayList.clear();
        try {
            if (result != null && result.getString("response").equalsIgnoreCase("success")) {

                // Icons arrive as file names; each image URL is this base plus company_icon, e.g.
                // base '/icons/' and 'a.png' give '/icons/a.png'.
                String ImagePath = result.getString("icon_url");
                JSONArray ja = result.getJSONArray("company_list");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject json = null;
                    // A malformed entry is skipped by its own catch, so one bad company does not
                    // drop the rest.
                    try {
                        json = ja.getJSONObject(i);
                        CompanyModel companyModel = new CompanyModel();

                        companyModel.setId(json.getString("id"));
                        companyModel.setName(json.getString("company_name"));
                        companyModel.setImage(ImagePath + json.getString("company_icon"));

                        DataArrayList.add(companyModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (DataArrayList.size() == 0) {
                    empty_view.setVisibility(View.VISIBLE);
                } else {
                    empty_view.setVisibility(View.GONE);
                    // An earlier failed load may have hidden the list.
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                progressBar.setVisibility(View.GONE);

                mAdapter.notifyDataSetChanged();

            } else {
                // A null result or any response other than success hides the list and shows the
                // empty view.
                progressBar.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing response, icon_url or company_list key lands here and gets the same empty
            // layout.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }
}
