/*
 * Screen for recovering a forgotten code: it checks the form fields and connectivity, then posts
 * the entries to one of two server endpoints on a background thread. The SendPassword link needs
 * only a valid email and runs the inner SendPassword task against getPassword. The Submit button
 * also needs a mobile number and a code, and runs ForgotCodeQAsync against android_ten_forgetpwd.
 * Both paths pass through an online check that, when offline, shows an indefinite snackbar whose
 * Retry repeats the same check. Any exception along either path ends in a no-connection toast.
 */
package com.gp.smartapp.Activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.gp.smartapp.AsyncTask.ForgotCodeQAsync;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.CommonUtil;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.RestJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AndroidQForgotCodeActivity extends AppCompatActivity {

    Button Submit;
    EditText Email,Password,forgotpass_mobile;
    TextView SendPassword;
    ProgressBar progressBar;
    RelativeLayout main_lay;
    String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_android_qforgot_password);

        progressBar = findViewById(R.id.progressbar);
        Submit = findViewById(R.id.Registration_submit);
        Email = findViewById(R.id.Registration_Email);
        // The field named Password is bound to the code input; its trimmed text is the third
        // argument passed to ForgotCodeQAsync.
        Password = findViewById(R.id.Registration_code);
        forgotpass_mobile = findViewById(R.id.forgotpass_mobile);
        SendPassword = findViewById(R.id.SendPassword);
        main_lay = findViewById(R.id.main_lay1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.forgotcode));

        ImageView backbutton = findViewById(R.id.back_button);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This path needs only the email; mobile and code are ignored.
        SendPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    CommonUtil.hideKeyboard(AndroidQForgotCodeActivity.this);

                    // Trimming first means leading or trailing spaces typed by the user do not
                    // make an otherwise valid email fail.
                    if(CommonUtil.validateEmail(Email.getText().toString().trim())){

                        goToSendPassword();
                    }
                    else{
                        Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.entervalidemail), Toast.LENGTH_SHORT).show();
                        Email.requestFocus();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
                }
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{

                    CommonUtil.hideKeyboard(AndroidQForgotCodeActivity.this);

                    // Checks run in a fixed order (email, mobile present, mobile length, code
                    // present), and the first failure shows its toast and stops, so only one
                    // message appears per tap.
                    if(CommonUtil.validateEmail(Email.getText().toString().trim())){
                        // Comparing the trimmed text with "" is an emptiness test, so a field
                        // holding only spaces counts as empty.
                        if(forgotpass_mobile.getText().toString().trim().equalsIgnoreCase("")){
                            Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.entermobile), Toast.LENGTH_SHORT).show();
                        }else{

                            // Only the length is tested: "98765" has length 5 and gets the
                            // entercorrectmobile toast, while any entry of 10 or more characters
                            // passes.
                            if(forgotpass_mobile.getText().toString().trim().length()<10){
                                Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.entercorrectmobile), Toast.LENGTH_SHORT).show();
                            }else{
                                if(Password.getText().toString().trim().equalsIgnoreCase("")){
                                    Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.pleaseenterpassword), Toast.LENGTH_SHORT).show();
                                }else{

                                    goToSubmit();
                                }
                            }

                        }
                    }else{
                        // Unlike the SendPassword path, focus is not moved back to the email field
                        // here.
                        Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.entervalidemail), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Sends the password request when online, otherwise shows a no-connection snackbar with a retry action.
    private void goToSendPassword() {

        try{
            if (CommonUtil.isOnline(this.getApplicationContext())) {
                SendPassword();
            }
            else{
                // The snackbar stays until its action is tapped; Retry calls goToSendPassword
                // again, which re-checks connectivity and shows a fresh snackbar if still offline.
                Snackbar.make(main_lay, getResources().getString(R.string.NoInternetConnection),
                        Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToSendPassword();
                    }
                }).setActionTextColor(getResources().getColor(android.R.color.holo_red_dark)).show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }
    }

    private void SendPassword(){

        try{

            String url = Constant.BASE_URL + "getPassword";
            // The arguments are read by position in doInBackground (0 url, 1 email, 2 device
            // name), so their order must match there.
            new SendPassword(progressBar,AndroidQForgotCodeActivity.this).execute(url,Email.getText().toString().trim(),getDeviceName());
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }
    }

    // Calls ForgotCode when online, otherwise shows a no-connection snackbar with a retry action.
    private void goToSubmit() {

        try{
            if (CommonUtil.isOnline(this.getApplicationContext())) {
                ForgotCode();
            }
            else{
                // Same retry loop as goToSendPassword, but Retry re-enters goToSubmit so the
                // longer request is the one repeated.
                Snackbar.make(main_lay, getResources().getString(R.string.NoInternetConnection),
                        Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToSubmit();
                    }
                }).setActionTextColor(getResources().getColor(android.R.color.holo_red_dark)).show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Avoids repeating the maker when the model string already starts with it, compared
     * case-insensitively: maker "abc" with model "abc 7" gives "Abc 7", while model "Z5" gives
     * "Abc Z5". Any exception yields an empty string, which is still sent as the device name.
     */
    public String getDeviceName() {

        try{
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty input returns ""; otherwise only the first character is upper-cased and the
     * rest is left as is, so "abc 7" becomes "Abc 7".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public void ForgotCode(){

        try{

            String url = Constant.BASE_URL + "android_ten_forgetpwd";

            // The five arguments are positional: url, email, code, device name, mobile; the task
            // receives them in this order.
            new ForgotCodeQAsync(progressBar,AndroidQForgotCodeActivity.this).execute(url,Email.getText().toString().trim(),Password.getText().toString().trim(),
                    getDeviceName(),forgotpass_mobile.getText().toString().trim());

        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(AndroidQForgotCodeActivity.this, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Declared as an inner, non-static class so it can call the activity's getString and show
     * toasts against the enclosing screen.
     */
    public class SendPassword extends AsyncTask<String, String, JSONObject> {

        ProgressBar progressBar_pro;
        Activity activity;
        /**
         * Holds the parsed response; onPostExecute reads this field rather than its parameter, and
         * the two are the same object because doInBackground returns it.
         */
        private JSONObject json;

        public SendPassword(ProgressBar progressBar_pro, Activity activity) {
            this.progressBar_pro = progressBar_pro;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the request starts; every branch of onPostExecute
            // hides it again.
            progressBar_pro.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(JSONObject jobj) {
            super.onPostExecute(jobj);

            try {

                // Both "success" and "failure" show the server's own message; any other value, or
                // a null response, falls through to the no-connection toast.
                if (json != null && json.getString("response").equalsIgnoreCase("success")) {

                    progressBar_pro.setVisibility(View.GONE);

                    Toast.makeText(AndroidQForgotCodeActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                } else if (json != null && json.getString("response").equalsIgnoreCase("failure")) {

                    progressBar_pro.setVisibility(View.GONE);

                    Toast.makeText(AndroidQForgotCodeActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                } else {

                    progressBar_pro.setVisibility(View.GONE);

                    Toast.makeText(activity, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                progressBar_pro.setVisibility(View.GONE);

                e.printStackTrace();
                Toast.makeText(activity, getString(R.string.NoInternetConnection)+" ...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                // Only non-null values are added, so a missing email or device name leaves that
                // key out of the request body.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                if (params[1] != null) {
                    nameValuePairs.add(new BasicNameValuePair("email_id", params[1]));
                }

                if (params[2] != null) {
                    nameValuePairs.add(new BasicNameValuePair("phone_model", params[2]));
                }

                // Posts to the url in params[0]; if this throws, the exception is swallowed and
                // json stays null, which onPostExecute reports as no connection.
                json = RestJsonClient.post(params[0], nameValuePairs);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
