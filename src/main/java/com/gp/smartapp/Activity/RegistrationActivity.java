/*
 * Registers the phone. Submit checks the form in a fixed order and toasts the first problem.
 * Register then adds the last known location and its locality when a location permission is held,
 * disables Submit and passes eleven strings to RegistrationAsynk. Forgot Code opens a separate
 * screen on Android 10 and later; earlier versions call ForgotCodeAsynk with the typed mobile and
 * the device id.
 */
package com.gp.smartapp.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gp.smartapp.AsyncTask.ForgotCodeAsynk;
import com.gp.smartapp.AsyncTask.RegistrationAsynk;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;

import java.util.List;

/**
 * Registers the phone with the retailer's code. The form is checked field by field, as
 * AndroidQForgotCodeActivity checks its own, before RegistrationAsynk sends it.
 */
public class RegistrationActivity extends AppCompatActivity {

    EditText Mobile, AltMobile, Email, Password, Code;
    CheckBox Terms;
    Button Submit;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        Mobile = findViewById(R.id.Registration_mobile);
        AltMobile = findViewById(R.id.Registration_alt_mobile);
        Email = findViewById(R.id.Registration_Email);
        Password = findViewById(R.id.Registration_password);
        Code = findViewById(R.id.Registration_code);
        Terms = findViewById(R.id.terms_check);
        Submit = findViewById(R.id.Registration_submit);
        progressBar = findViewById(R.id.progressbar);

        findViewById(R.id.terms_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationActivity.this, TermsAndConditionActivity.class);
                intent.putExtra("Url", Constant.TERMSNCONDITIONS);
                intent.putExtra("AppName", getString(R.string.app_name));
                startActivity(intent);
            }
        });

        findViewById(R.id.forgot_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToForgotCode();
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(RegistrationActivity.this);
                String mobile = Mobile.getText().toString().trim();
                String altMobile = AltMobile.getText().toString().trim();
                // Checks run in a fixed order, and only the first failing one is reported.
                if (!CommonUtil.validateEmail(Email.getText().toString().trim())) {
                    toast(R.string.entervalidemail);
                } else if (mobile.isEmpty()) {
                    toast(R.string.entermobile);
                } else if (mobile.length() < 10) {
                    toast(R.string.entercorrectmobile);
                } else if (!altMobile.isEmpty() && altMobile.length() < 10) {
                    toast(R.string.entercorrectaltmobile);
                } else if (Password.getText().toString().trim().isEmpty()) {
                    toast(R.string.enterpass);
                } else if (Code.getText().toString().trim().isEmpty()) {
                    toast(R.string.pleaseenterpassword);
                } else if (!Terms.isChecked()) {
                    toast(R.string.acceptterms);
                } else if (!CommonUtil.isOnline(RegistrationActivity.this)) {
                    toast(R.string.NoInternetConnection);
                } else {
                    Register();
                }
            }
        });
    }

    private void toast(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    public void Register() {
        String latitude = "", longitude = "", installLocation = "";
        // Either location permission is enough; with neither, latitude, longitude and locality are
        // sent as empty strings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // Only cached fixes are used: first the network provider's, then GPS's; a new fix
                // is never requested, so both can be null.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    // Asks the geocoder for at most one address; its locality can itself be null.
                    List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        installLocation = addresses.get(0).getLocality();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Disabled before the request so that a second tap cannot send it twice; the button is
        // handed to the task.
        Submit.setEnabled(false);
        // The task depends on this argument order: mobile, alternate mobile, e-mail, password,
        // code, device id, OS label (for example "Android 11"), maker and model, latitude,
        // longitude, locality.
        new RegistrationAsynk(Submit, progressBar, this).execute(Mobile.getText().toString().trim(),
                AltMobile.getText().toString().trim(), Email.getText().toString().trim(),
                Password.getText().toString().trim(), Code.getText().toString().trim(), CommonUtil.getImei(this),
                "Android " + Build.VERSION.RELEASE, Build.MANUFACTURER + " " + Build.MODEL,
                latitude, longitude, installLocation);
    }

    /**
     * From Android 10 the IMEI can't be read, so the code is found by e-mail, mobile and code on
     * a screen of its own; before, by the form's mobile and the IMEI.
     */
    private void goToForgotCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivity(new Intent(this, AndroidQForgotCodeActivity.class));
        } else if (Mobile.getText().toString().trim().length() < 10) {
            toast(R.string.entercorrectmobile);
        } else if (!CommonUtil.isOnline(this)) {
            toast(R.string.NoInternetConnection);
        } else {
            // Sends the forgot_code URL, then the mobile, then the device id.
            new ForgotCodeAsynk(progressBar, this).execute(Constant.BASE_URL + "forgot_code",
                    Mobile.getText().toString().trim(), CommonUtil.getImei(this));
        }
    }
}
