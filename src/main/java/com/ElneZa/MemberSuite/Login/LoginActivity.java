package com.ElneZa.MemberSuite.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.utility.CommonActivity;

/**
 * STAND-IN for the sign-in service, which this project does not rebuild: it signs in the member ID
 * typed into it, with no password, and returns to the screen that asked.
 */
public class LoginActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText edt_member_id = findViewById(R.id.edt_member_id);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSharedPref.putString(AppSharedPref.USER_ID, edt_member_id.getText().toString().trim());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
