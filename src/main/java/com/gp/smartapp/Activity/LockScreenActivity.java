/*
 * Gates NotificationListActivity behind the password saved in preferences: Unlock compares the
 * trimmed input, opens the list on a match and closes this screen; otherwise it shows a toast.
 */
package com.gp.smartapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

/**
 * Asks for the app password set in Settings before the notifications are shown.
 */
public class LockScreenActivity extends AppCompatActivity {
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        password = findViewById(R.id.lock_password);
        findViewById(R.id.unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading and trailing spaces are ignored; input that is only spaces
                // counts as empty.
                String entered = password.getText().toString().trim();
                if (entered.isEmpty()) {
                    Toast.makeText(LockScreenActivity.this, getString(R.string.enterpass), Toast.LENGTH_SHORT).show();
                } else if (entered.equals(SharedPreference.getStringValue(Constant.APP_PASSWORD, "absolutelock", LockScreenActivity.this))) {
                    startActivity(new Intent(LockScreenActivity.this, NotificationListActivity.class));
                    // Finishing here takes the lock screen out of the stack, so Back from the list
                    // does not return to it.
                    finish();
                } else {
                    Toast.makeText(LockScreenActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
