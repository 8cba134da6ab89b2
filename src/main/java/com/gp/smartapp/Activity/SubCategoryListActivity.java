/*
 * Shows the sub-categories of one category for the logged-in retailer, with a search box that
 * narrows the list by name. onCreate reads the category id and title from the launching intent and
 * the retailer id from shared preferences. It then sets up the list and the search watcher, and
 * starts SubCategoryListAsynk only when CommonUtil reports the device online. The loading task and
 * the search filter share DataArrayList; a search copies matching rows into DataArrayListtemp and
 * swaps in a new SubCategoriesAdapter over whichever list should be shown. Tapping a row either
 * opens ProductModelDetailsActivity or shows an error dialog, depending on the row's price.
 */
package com.gp.smartapp.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gp.smartapp.AsyncTask.SubCategoryListAsynk;
import com.gp.smartapp.Module.CompanyModel;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubCategoryListActivity extends AppCompatActivity {
     private RecyclerView mRecyclerView;
     private RecyclerView.Adapter mAdapter;
     private RecyclerView.LayoutManager mLayoutManager;
     EditText edt_search;
     /**
      * Full result list handed to the loading task; the search filter only reads from it and never
      * removes entries.
      */
     ArrayList<CompanyModel> DataArrayList = new ArrayList<>();
     /**
      * Holds the current search matches; it is cleared and refilled on every non-empty search
      * text, so it never keeps rows from an earlier query.
      */
     ArrayList<CompanyModel> DataArrayListtemp = new ArrayList<>();
     TextView empty_view;
     String RetailerID,category_id;
     ProgressBar progressBar;
     /**
      * Sent unchanged to the details screen as the "icon_url" extra; within this class it keeps
      * its initial empty value.
      */
     public static String icon_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(getIntent().getStringExtra("title"));
        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "id" extra is the category whose sub-categories are loaded; it is passed to the
        // loading task as received.
        category_id = getIntent().getStringExtra("id");
        //For getting RetailerID from shared preference
        RetailerID = SharedPreference.getStringValue(Constant.RETAILER_LOGGEDIN,"",getApplicationContext());
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new SubCategoriesAdapter(getApplicationContext(),DataArrayList);
        mRecyclerView.setAdapter(mAdapter);
        edt_search = findViewById(R.id.edt_search);
        progressBar = findViewById(R.id.progressBar);
        // onTextChanged and afterTextChanged both run the same filter on each edit, so the list
        // always reflects the final text of the box.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Non-empty text shows only matching rows; empty text, for example after clearing
                // the box, restores the full list.
                if (charSequence.length() != 0) {
                    DataArrayListtemp.clear();
                    //Filter the list by name prefix
                    for (int j = 0; j < DataArrayList.size(); j++) {
                        // Case-insensitive prefix match on the name: typing "bl" keeps "Blue Pen"
                        // but drops "Pen Blue", because the text must appear at the start of the
                        // name.
                        if ((DataArrayList.get(j).getName().toLowerCase()).startsWith(charSequence.toString().toLowerCase())) {
                            DataArrayListtemp.add(DataArrayList.get(j));
                        }
                    }
                    // With no match the list is hidden and empty_view is shown instead, so the
                    // user sees a message rather than a blank screen.
                    if (DataArrayListtemp.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    }
                    // A fresh adapter is built over the filtered list each time rather than
                    // changing the current one; here the activity is the context.
                    mAdapter = new SubCategoriesAdapter(SubCategoryListActivity.this, DataArrayListtemp);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The empty-state check uses the full list, so an empty result from the server
                    // still shows empty_view once the search box is cleared.
                    if (DataArrayList.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    }
                    mAdapter = new SubCategoriesAdapter(SubCategoryListActivity.this, DataArrayList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the onTextChanged filtering against the settled Editable; for the same
                // text the outcome is identical.
                if (editable.length() != 0) {
                    DataArrayListtemp.clear();
                    //Filter the list by name prefix
                    for (int i = 0; i < DataArrayList.size(); i++) {
                        if ((DataArrayList.get(i).getName().toLowerCase()).startsWith(editable.toString().toLowerCase())) {
                            DataArrayListtemp.add(DataArrayList.get(i));

                        }
                    }
                    if (DataArrayListtemp.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    }
                    mAdapter = new SubCategoriesAdapter(SubCategoryListActivity.this, DataArrayListtemp);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (DataArrayList.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    }
                    mAdapter = new SubCategoriesAdapter(SubCategoryListActivity.this, DataArrayList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loading is skipped when offline; the screen then keeps its empty list and only a long
        // toast explains why.
        if(CommonUtil.isOnline(SubCategoryListActivity.this)) {
            //call LoadListData
            LoadListData(RetailerID, category_id);
        }
        else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
   }

    // Loading SubMainCaegories of Category from server
    private void LoadListData(String RetailerID,String id) {
        // The task receives the shared list together with the progress bar, list view, adapter and
        // empty view, and is executed with the retailer id and the category id in that order.
        new SubCategoryListAsynk(progressBar,SubCategoryListActivity.this,DataArrayList,mRecyclerView,mAdapter,empty_view).execute(RetailerID, id);
    }

    //SubMainCaegories Adapter class
    public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.MyViewHolder> {
        /**
         * Rows come straight from the list passed to the constructor; the adapter keeps a
         * reference to that list, so later changes to it appear after a notify.
         */
        private ArrayList<CompanyModel> dataArray ;
        private Context context;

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

        public SubCategoriesAdapter(Context context,ArrayList<CompanyModel> dataArray) {
            this.context = context;
            this.dataArray = dataArray;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.company_listitem, parent, false);
            MyViewHolder vh = new MyViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // centerCrop needs a target size, so each image is first resized to 100 by 100 pixels
            // and then cropped to fill that square.
            Picasso.with(context).load(dataArray.get(position).getImage())
                    .resize(100, 100).centerCrop().
                    into(holder.icon);
            holder.text.setText(dataArray.get(position).getName());
            holder.holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows whose price is not the text "null", in any letter case, open the
                    // details screen; every other row gets the waiting dialog below.
                    if(!dataArray.get(position).getPrice().equalsIgnoreCase("null")) {
                        Intent i = new Intent(context, ProductModelDetailsActivity.class);
                        // Needed because the first adapter holds the application context, and
                        // starting an activity from a non-activity context requires the new-task
                        // flag.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("id", dataArray.get(position).getId());
                        i.putExtra("subcat_name", dataArray.get(position).getName());
                        i.putExtra("subcat_icon", dataArray.get(position).getImage());
                        i.putExtra("icon_url", icon_url);
                        i.putExtra("desc", dataArray.get(position).getDesc());
                        i.putExtra("price", dataArray.get(position).getPrice());
                        i.putExtra("subcat_imgs", dataArray.get(position).getImages());
                        context.startActivity(i);
                    }
                    else
                    { //FOR showing popup
                        // The dialog is built on the activity rather than the adapter's context,
                        // since an AlertDialog needs an activity window; because it is not
                        // cancelable, only its OK button closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SubCategoryListActivity.this);
                        builder.setMessage(getResources().getString(R.string.waitToProductDetails))
                                .setTitle(getResources().getString(R.string.Error))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        // Create and show the AlertDialog
                        builder.show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list this adapter was built over, so a filtered adapter reports only the
            // matches.
            return dataArray.size() ;
        }
    }
}
