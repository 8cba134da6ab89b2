package com.gp.smartapp.Activity;

public class ShowLocationActivity extends TermsAndConditionActivity {
}
