/*
 * Watches package-install broadcasts. When the installed package matches an entry in any of
 * DashboardFragment's six static category lists, it swaps that entry for a copy flagged as
 * installed and tells that list's adapter to redraw. State is shared only through those static
 * lists and adapters, which onReceive changes in place, so they must already be set up before a
 * broadcast arrives. Each list is searched on its own, and addApp picks the adapter by the list's
 * name string.
 */
package com.gp.smartapp.Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gp.smartapp.Fragment.DashboardFragment;
import com.gp.smartapp.Module.App;

import java.util.ArrayList;

public class AppInstallReciever extends BroadcastReceiver {
    Context context;
    App app;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions are handled; any other action reaching this receiver does
        // nothing.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {

            this.context = context;
            // The intent data is a package URI, so its scheme-specific part is the bare name:
            // package:com.gp.yoga gives com.gp.yoga.
            String packageName = intent.getData().getEncodedSchemeSpecificPart();

            // Matching ignores case, and break stops at the first hit within a list. The six loops
            // are independent, so a package listed under several categories is updated in each of
            // them.
            for (int i = 0; i < DashboardFragment.safetyList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.safetyList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.safetyList, "safetyList");
                    break;
                }
            }
            for (int i = 0; i < DashboardFragment.ecommerslList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.ecommerslList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.ecommerslList, "ecommerslList");
                    break;
                }
            }
            for (int i = 0; i < DashboardFragment.funList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.funList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.funList, "funList");
                    break;
                }
            }
            for (int i = 0; i < DashboardFragment.fitnessList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.fitnessList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.fitnessList, "fitnessList");
                    break;
                }
            }
            for (int i = 0; i < DashboardFragment.newsList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.newsList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.newsList, "newsList");
                    break; 
                }
            }
            for (int i = 0; i < DashboardFragment.educationList.size(); i++) {
                if (packageName.equalsIgnoreCase(DashboardFragment.educationList.get(i).getPackageName())) {
                    addApp(i, DashboardFragment.educationList, "educationList");
                    break;
                }
            }

        }
    }

    // Replaces the entry at the given position with a copy marked as installed and refreshes its adapter
    private void addApp(int position, ArrayList<App> appList ,String listType) {

        // The replacement is built field by field instead of flipping the flag on the existing
        // object. The photo array reference is carried over, not cloned, and the shared app field
        // ends up holding this latest copy.
        app = new App();
        app.setAppID(appList.get(position).getAppID());
        app.setServerAppID(appList.get(position).getServerAppID());
        app.setAppIcon(appList.get(position).getAppIcon());
        app.setAppName(appList.get(position).getAppName());
        app.setDownloadURL(appList.get(position).getDownloadURL());
        app.setPackageName(appList.get(position).getPackageName());
        app.setLaunchActivity(appList.get(position).getLaunchActivity());
        app.setInstall(true);
        app.setAppPhotoPaths(appList.get(position).getAppPhotoPaths());
        app.setAppDiscription(appList.get(position).getAppDiscription());
        // The removal is announced to the adapter before the copy goes back in, so the adapter
        // briefly sees the list one item shorter.
        appList.remove(position);
        // listType must equal one of the six names that onReceive passes, ignoring case; any other
        // string changes the list but notifies no adapter.
        if(listType.equalsIgnoreCase("safetyList")){
            DashboardFragment.Recycle_Safety_Adapter.notifyItemRemoved(position);
        }
        if(listType.equalsIgnoreCase("ecommerslList")){
            DashboardFragment.Recycle_Ecom_Adapter.notifyItemRemoved(position);
        }
        if(listType.equalsIgnoreCase("funList")){
            DashboardFragment.Recycle_Fun_Adapter.notifyItemRemoved(position);
        }
        if(listType.equalsIgnoreCase("fitnessList")){
            DashboardFragment.Recycle_Fitness_Adapter.notifyItemRemoved(position);
        }
        if(listType.equalsIgnoreCase("newsList")){
            DashboardFragment.Recycle_News_Adapter.notifyItemRemoved(position);
        }
        if(listType.equalsIgnoreCase("educationList")){
            DashboardFragment.Recycle_Education_Adapter.notifyItemRemoved(position);
        }
        // Reinserting at the same index keeps the list order unchanged, and the full refresh that
        // follows redraws the item with its installed state.
        appList.add(position, app);
        if(listType.equalsIgnoreCase("safetyList")){
            DashboardFragment.Recycle_Safety_Adapter.notifyDataSetChanged();
        }
        if(listType.equalsIgnoreCase("ecommerslList")){
            DashboardFragment.Recycle_Ecom_Adapter.notifyDataSetChanged();
        }
        if(listType.equalsIgnoreCase("funList")){
            DashboardFragment.Recycle_Fun_Adapter.notifyDataSetChanged();
        }
        if(listType.equalsIgnoreCase("fitnessList")){
            DashboardFragment.Recycle_Fitness_Adapter.notifyDataSetChanged();
        }
        if(listType.equalsIgnoreCase("newsList")){
            DashboardFragment.Recycle_News_Adapter.notifyDataSetChanged();
        }
        if(listType.equalsIgnoreCase("educationList")){
            DashboardFragment.Recycle_Education_Adapter.notifyDataSetChanged();
        }
    }

}
