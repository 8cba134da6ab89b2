package com.gp.smartapp.Activity;

import android.net.Uri;
import android.os.Bundle;

/**
 * Shows the address given as "txt_address" on a map page, in the page screen of
 * TermsAndConditionActivity, with the address as its title.
 */
public class ShowLocationActivity extends TermsAndConditionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String address = getIntent().getStringExtra("txt_address");
        getIntent().putExtra("AppName", address);
        getIntent().putExtra("Url", "https://www.google.com/maps/search/?api=1&query=" + Uri.encode(address));
        super.onCreate(savedInstanceState);
    }
}
