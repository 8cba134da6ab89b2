package com.gp.smartapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gp.smartapp.R;

public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}
