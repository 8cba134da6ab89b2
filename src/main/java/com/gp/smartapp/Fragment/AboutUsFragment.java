/*
 * Shows the about-us text in a view that other code fills through the static setValue.
 */
package com.gp.smartapp.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gp.smartapp.R;

public class AboutUsFragment extends Fragment{

    /**
     * Static so setValue can reach it without an instance; it points at the view from the latest
     * onCreateView.
     */
    static TextView aboutus;

    public AboutUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        aboutus = rootView.findViewById(R.id.aboutus);

        return rootView;
    }

    public static void setValue(String aboutus_txt) {
        // null, an empty string and the literal text "null" all clear the view instead of being
        // shown.
        if (aboutus_txt != null && !aboutus_txt.isEmpty() && !aboutus_txt.equals("null")) {
            aboutus.setText(aboutus_txt);
        } else
            aboutus.setText("");
    }
}
