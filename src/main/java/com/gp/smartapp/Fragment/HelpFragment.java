/*
 * Builds the help screen where the user picks a device brand, model and app and then requests the
 * matching settings. onCreateView starts the brand and app list loads, and the static ModelList
 * loads models for a given brand id. The selected ids and names live in public static fields, and
 * submit sends the three ids with the shown texts to SettingAsynk. The views are static so
 * ModelList can reach them, and onDestroyView clears them.
 */
package com.gp.smartapp.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gp.smartapp.AsyncTask.AppAsynk;
import com.gp.smartapp.AsyncTask.BrandAsynk;
import com.gp.smartapp.AsyncTask.ModelAsynk;
import com.gp.smartapp.AsyncTask.SettingAsynk;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;

public class HelpFragment extends Fragment {
    private static TextView manufacture;
    private static TextView model;
    private static TextView app;
    private Button submit;
    /**
     * Read by SettingList; being static, they start at 0 and keep their values across fragment
     * instances.
     */
    public static int brand_id, model_id, app_id;
    public static String brand_name, model_name, app_name;
    /**
     * Shared by every load started from this fragment, including the static ModelList.
     */
    public static ProgressBar progressBar_pro;
    ImageButton share;

    public HelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        manufacture = rootView.findViewById(R.id.manufacture);
        model = rootView.findViewById(R.id.model);
        app = rootView.findViewById(R.id.app);
        submit = rootView.findViewById(R.id.Submit);
        share = rootView.findViewById(R.id.share);
        progressBar_pro = rootView.findViewById(R.id.progressBar_pro);

        // Models need a brand id, so ModelList is not started here with the other two lists.
        BrandList();
        AppList();


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field still showing its prompt string means nothing was chosen. Checks run
                // brand, then model, then app, and only the first missing choice is reported.
                if (manufacture.getText().toString().trim().equals(getResources().getString(R.string.SelectDeviceManufacture))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.SelectDeviceManufacture), Toast.LENGTH_SHORT).show();
                } else if (model.getText().toString().trim().equals(getResources().getString(R.string.SelectDeviceModel))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.SelectDeviceModel), Toast.LENGTH_SHORT).show();
                } else if (app.getText().toString().trim().equals(getResources().getString(R.string.SelectApp))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.SelectApp), Toast.LENGTH_SHORT).show();
                } else {
                    SettingList();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.goToShare(getActivity());
            }
        });
        return rootView;
    }

    /**
     * The static fields would otherwise keep the old views, and their activity, alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        manufacture = null;
        model = null;
        app = null;
        progressBar_pro = null;
    }

    /**
     * When offline it shows a toast and makes a tap on the app field retry the whole load, so the
     * list can be fetched once a connection returns.
     */
    private void AppList() {
        try {
            String URL = Constant.BASE_URL + "getAppName";
            if (CommonUtil.isOnline(getContext()))
                new AppAsynk(progressBar_pro, app, getActivity()).execute(URL);
            else {
                Toast.makeText(getActivity(), getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                // setOnClickListener replaces any earlier listener, so repeated offline failures
                // never stack retries.
                app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same offline retry as AppList, on the manufacture field; BrandAsynk also gets the model
     * view.
     */
    public void BrandList() {
        try {
            String URL = Constant.BASE_URL + "brandlist";
            if (CommonUtil.isOnline(getContext()))
                new BrandAsynk(progressBar_pro, manufacture, model, getActivity()).execute(URL);
            else {
                Toast.makeText(getActivity(), getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                manufacture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method is static and uses the static views, so it works between onCreateView and
     * onDestroyView. The offline retry keeps brand_id and activity so a later tap repeats the same
     * request.
     */
    public static void ModelList(final int brand_id, final Activity activity) {
        try {
            String URL = Constant.BASE_URL + "getBrandwiseModels";
            // isOnline gets the activity because this static method has no fragment context.
            if (CommonUtil.isOnline(activity))
                new ModelAsynk(progressBar_pro, model, activity).execute(URL, String.valueOf(brand_id));
            else {
                Toast.makeText(activity, activity.getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModelList(brand_id, activity);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the ids go to execute; the displayed names go to the constructor. For example, brand_id
     * 3, model_id 7 and app_id 2 are passed as "3", "7" and "2".
     */
    public void SettingList() {
        try {
            String URL = Constant.BASE_URL + "getSettings";
            new SettingAsynk(progressBar_pro, manufacture.getText().toString().trim(), model.getText().toString().trim(), app.getText().toString().trim(),
                    getActivity()).execute(URL, String.valueOf(brand_id), String.valueOf(model_id), String.valueOf(app_id));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.NoInternetConnection) + " ...", Toast.LENGTH_LONG).show();
        }
    }
}
