package com.google.firebase.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the sign-in service's screen: a display name and a button, which signs the person
 * in on FirebaseAuth and returns RESULT_OK.
 */
public class SignInActivity extends Activity implements View.OnClickListener {
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint("Name");
        layout.addView(name);
        Button button = new Button(this);
        button.setText("Sign in");
        button.setOnClickListener(this);
        layout.addView(button);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        // No password or account is checked: any non-blank name signs in, and a blank one leaves
        // the screen open.
        String displayName = name.getText().toString().trim();
        if (!displayName.isEmpty()) {
            FirebaseAuth.getInstance().signIn(displayName);
            setResult(RESULT_OK);
            finish();
        }
    }
}
