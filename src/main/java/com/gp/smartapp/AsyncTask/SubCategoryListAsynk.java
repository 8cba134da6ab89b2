/*
 * Loads the sub-category list for a retailer and category from the server and fills the caller's
 * list and adapter with it. The caller owns the progress bar, data list, RecyclerView, adapter and
 * empty view. onPreExecute shows the progress bar and doInBackground posts the two ids.
 * onPostExecute then runs on the UI thread: it rebuilds the shared list, sets the static
 * SubCategoryListActivity.icon_url and switches between the list and the empty view. execute must
 * get the retailer id and then the category id.
 */
package com.gp.smartapp.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.Activity.SubCategoryListActivity;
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

public class SubCategoryListAsynk extends AsyncTask<String, String, JSONObject> {


    /**
     * Owned by the caller and shared with mAdapter; onPostExecute clears and refills it in place
     * so the adapter sees the new rows.
     */
    private ArrayList<CompanyModel> DataArrayList = null;
    private JSONObject json;
    private Activity activity;
    private ProgressBar progressBar;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView empty_view;

    public SubCategoryListAsynk(ProgressBar progressBar, Activity activity, ArrayList<CompanyModel> DataArrayList , RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter, TextView empty_view) {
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

    /**
     * args[0] is the retailer id and args[1] the category id, and a null entry is left out of the
     * POST body. Fewer than two args throws, the catch swallows it, and null is returned.
     */
    protected JSONObject doInBackground(String... args) {
        try {
            String URL = Constant.LIST_SUBCATEGORY;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (args[0] != null)
                params.add(new BasicNameValuePair("retailer_id", args[0]));
            if (args[1] != null)
                params.add(new BasicNameValuePair("category_id", args[1]));


            json =  RestJsonClient.post(URL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the field, which stays null if the post failed before assigning it;
        // onPostExecute treats null as a failed load.
        return json;
    }

    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        progressBar.setVisibility(View.GONE);
        // Emptied first so each load replaces the earlier rows instead of appending to them.
        DataArrayList.clear();
        try {

            if (json != null && json.getString("response").equalsIgnoreCase("success")) {

                // Stored before the rows are built because each row's image is this prefix plus
                // its subcat_icon, e.g. icon_url "base/" and subcat_icon "a.png" give
                // "base/a.png".
                SubCategoryListActivity.icon_url = json.getString("icon_url");
                JSONArray category_list = json.getJSONArray("category_list");
                for (int i = 0; i < category_list.length(); i++) {
                    // A row missing any field is skipped on its own, so one bad entry does not
                    // drop the rest.
                    try {
                        JSONObject c = category_list.getJSONObject(i);
                        CompanyModel companyModel = new CompanyModel();
                        companyModel.setId(c.getString("id"));
                        companyModel.setName(c.getString("subcat_name"));
                        companyModel.setImage(SubCategoryListActivity.icon_url + c.getString("subcat_icon"));
                        companyModel.setDesc(c.getString("desc"));
                        companyModel.setPrice(c.getString("price"));
                        companyModel.setImages(c.getString("subcat_imgs"));
                        DataArrayList.add(companyModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Zero rows can come from an empty category_list or from every row failing to
                // parse.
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
