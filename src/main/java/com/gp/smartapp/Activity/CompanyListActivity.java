/*
 * Lists either the retailer's companies or, when a "company_id" extra is present, that company's
 * categories, in one screen. onCreate reads the retailer id from preferences and starts
 * CompanyListAsynk or CategoryListAsynk once, and only when online. The task gets the same list,
 * adapter, progress bar and empty view that the screen uses. CompanyAdapter reads that list and
 * the activity's company_id. A tap on a company opens this activity again one level down, and a
 * tap on a category opens SubCategoryListActivity.
 */
package com.gp.smartapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.AsyncTask.CategoryListAsynk;
import com.gp.smartapp.AsyncTask.CompanyListAsynk;
import com.gp.smartapp.Module.CompanyModel;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The retailer's portfolio: its companies, or, given a company's "company_id", that company's
 * categories. A company opens its categories here, a category opens SubCategoryListActivity.
 */
public class CompanyListActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Rows that CompanyAdapter shows; the same list object is handed to the loading task, so
     * adapter and task work on one shared list.
     */
    ArrayList<CompanyModel> DataArrayList = new ArrayList<>();
    TextView empty_view;
    ProgressBar progressBar;
    /**
     * A null company_id marks the top level (companies); a non-null one marks the category level
     * for that company, and it decides both the loader and where a tap goes.
     */
    String RetailerID, company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subcategory layout is reused here; its search field is hidden below because this
        // screen does not filter.
        setContentView(R.layout.activity_sub_category_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        company_id = getIntent().getStringExtra("company_id");
        TextView titleText = findViewById(R.id.toolbar_title);
        // At the top level the title is the Portfolio string; one level down it is the "title"
        // extra, which the click handler sets to the tapped company's name.
        titleText.setText(company_id == null ? getString(R.string.Portfolio) : getIntent().getStringExtra("title"));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.edt_search).setVisibility(View.GONE);

        // An empty string is used as the retailer id when none is saved.
        RetailerID = SharedPreference.getStringValue(Constant.RETAILER_LOGGEDIN, "", getApplicationContext());
        empty_view = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.progressBar);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the task starts, because the task receives it.
        mAdapter = new CompanyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Offline, only a toast is shown and nothing is retried, so the list stays empty until the
        // screen is opened again.
        if (!CommonUtil.isOnline(this)) {
            Toast.makeText(this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
        } else if (company_id == null) {
            // The company loader takes only the retailer id.
            new CompanyListAsynk(progressBar, this, DataArrayList, mRecyclerView, mAdapter, empty_view).execute(RetailerID);
        } else {
            // The category loader takes the retailer id and then the company id, in that order.
            new CategoryListAsynk(progressBar, this, DataArrayList, mRecyclerView, mAdapter, empty_view).execute(RetailerID, company_id);
        }
    }

    /**
     * An inner class, so it reads the activity's DataArrayList and company_id directly.
     */
    public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView text;
            RelativeLayout holderView;

            public MyViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                text = view.findViewById(R.id.text);
                holderView = view.findViewById(R.id.holderView);
            }
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            final CompanyModel item = DataArrayList.get(position);
            // The image is scaled to 100 by 100 pixels and centre-cropped, so every icon has the
            // same size whatever the source.
            Picasso.with(CompanyListActivity.this).load(item.getImage()).resize(100, 100).centerCrop().into(holder.icon);
            holder.text.setText(item.getName());
            // The listener is set again on every bind because holders are recycled, and it
            // captures this position's item through the final local.
            holder.holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Same test as in onCreate: at the top level a tap goes one level down into
                    // this activity, and otherwise it goes to the subcategory screen under the
                    // extra key "id".
                    if (company_id == null) {
                        intent = new Intent(CompanyListActivity.this, CompanyListActivity.class);
                        intent.putExtra("company_id", item.getId());
                    } else {
                        intent = new Intent(CompanyListActivity.this, SubCategoryListActivity.class);
                        intent.putExtra("id", item.getId());
                    }
                    // Both destinations read the tapped row's name as their title.
                    intent.putExtra("title", item.getName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return DataArrayList.size();
        }
    }
}
