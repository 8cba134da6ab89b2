/*
 * Fills a list with one row per Setting. The adapter keeps the activity and the same list it hands
 * to ArrayAdapter, and getView builds each row from permission_list_item, numbering it and showing
 * that item's permission title and details.
 */
package com.gp.smartapp.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gp.smartapp.Module.Setting;
import com.gp.smartapp.R;

import java.util.ArrayList;

public class PermissionAdapter extends ArrayAdapter<Setting> {
    private Activity context;
    private ArrayList<Setting> settingArrayList=null;
    public PermissionAdapter(Activity context, ArrayList<Setting> dataArray) {
        super(context, R.layout.permission_list_item,dataArray);
        this.context = context;
        this.settingArrayList=dataArray;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // A new row is inflated on every call instead of reusing the passed-in view. Any failure
        // while building it is printed and the method returns null.
        try{
            LayoutInflater layoutInflater = context.getLayoutInflater();
            View listViewItem = layoutInflater.inflate(R.layout.permission_list_item, null, true);
            TextView number = listViewItem.findViewById(R.id.number);
            TextView mainTitle = listViewItem.findViewById(R.id.mainTitle);
            TextView subTitle = listViewItem.findViewById(R.id.subTitle);
            // Rows are numbered from one, so position 0 shows "1". Appending the empty string
            // turns the int into text.
            number.setText((position + 1)+"");
            mainTitle.setText(settingArrayList.get(position).getPermission_Title());
            subTitle.setText(settingArrayList.get(position).getPermission_Details());
            return listViewItem;
        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }

    }
}
