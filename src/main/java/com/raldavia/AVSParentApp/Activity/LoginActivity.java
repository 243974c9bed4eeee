package com.raldavia.AVSParentApp.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.R;

/**
 * Launcher screen: a parent whose students are registered (USER_VERIFY is "verify") goes straight
 * to the Dashboard; otherwise it asks for the mobile number, keeps it as CONTACT_NUM and opens the
 * student selection, which verifies the number with the school.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edtmobile;
    Button btnlogin;
    SharedPreferences sharedPreferences;
    String MYPREF = "myPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        // Only the exact text "verify" skips the form; any other stored value, or none, shows it.
        if (sharedPreferences.getString("USER_VERIFY", "").equals("verify")) {
            startActivity(new Intent(LoginActivity.this, Dashboard.class));
            finish();
            // Returning keeps the form from being built for an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        edtmobile = (EditText) findViewById(R.id.edtmobile);
        btnlogin = (Button) findViewById(R.id.btnlogin);

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = edtmobile.getText().toString().trim();
                // After the trim, input of only spaces counts as empty. No other format check is
                // made here.
                if (mobile.equals("")) {
                    Common.normalToast(LoginActivity.this, "Please enter your mobile number");
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CONTACT_NUM", mobile);
                // commit writes at once, so StudentListSelect can already read CONTACT_NUM when it
                // starts.
                editor.commit();
                startActivity(new Intent(LoginActivity.this, StudentListSelect.class));
                // Finishing removes the login from the back stack.
                finish();
            }
        });
    }
}
