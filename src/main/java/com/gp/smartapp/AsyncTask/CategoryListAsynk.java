/*
 * Loads categories for a retailer and a company by POSTing to Constant.LIST_CATEGORY in the
 * background, and fills a list owned by the caller that backs a RecyclerView adapter. The caller
 * passes in the list, the adapter and the views. onPostExecute empties the list, adds a
 * CompanyModel for each category and calls notifyDataSetChanged so the adapter redraws from that
 * same list. An error response or unparsable JSON hides the list and shows the empty view instead.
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

public class CategoryListAsynk extends AsyncTask<String, String, JSONObject> {
    private JSONObject json;
    private ProgressBar progressBar;
    private Activity activity;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private TextView empty_view;
    private ArrayList<CompanyModel> DataArrayList = null;
    public CategoryListAsynk(ProgressBar progressBar, Activity activity, ArrayList<CompanyModel> DataArrayList,
                             RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter, TextView empty_view) {
        this.progressBar = progressBar;
        this.activity = activity;
        this.DataArrayList=DataArrayList;
        this.mRecyclerView=mRecyclerView;
        this.mAdapter=mAdapter;
        this.empty_view=empty_view;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Each form field is added only when params[0] is non-null. params[0] is sent as retailer_id
     * and params[1] as company_id.
     */
    protected JSONObject doInBackground(String... params) {
        try {
            String url=Constant.LIST_CATEGORY;
            List<NameValuePair> parameters = new ArrayList<>();
            if (params[0] != null) {
                parameters.add(new BasicNameValuePair("retailer_id", params[0]));
            }
            if (params[0] != null) {
                parameters.add(new BasicNameValuePair("company_id", params[1]));
            }
             // If the request throws, json keeps its earlier value, which is null for a new task,
             // and onPostExecute takes the error branch.
             json = RestJsonClient.post(url, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        progressBar.setVisibility(View.GONE);
        // Clearing first means the list holds only this response's categories, never a mix with an
        // earlier load.
        DataArrayList.clear();
        try {
            if (json != null && json.getString("response").equalsIgnoreCase("success")) {
                String image_url = json.getString("icon_url");
                JSONArray category_list = json.getJSONArray("category_list");
                for (int i = 0; i < category_list.length(); i++) {
                    // A bad entry is skipped on its own, so a missing field drops only that
                    // category.
                    try {
                        JSONObject c = category_list.getJSONObject(i);
                        CompanyModel company_model = new CompanyModel();
                        company_model.setId(c.getString("id"));
                        company_model.setName(c.getString("category_name"));
                        // Each icon address is the response's shared icon_url followed by the
                        // entry's category_icon. For example, "icons/" plus "a.png" gives
                        // "icons/a.png".
                        company_model.setImage(image_url + c.getString("category_icon"));
                        DataArrayList.add(company_model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A success with no usable entries shows the empty view but leaves the list's
                // visibility as it was.
                if(DataArrayList.size()==0){
                    empty_view.setVisibility(View.VISIBLE);
                }else {
                    empty_view.setVisibility(View.GONE);
                    // An earlier failed load may have hidden the list.
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

}
