/*
 * Shows the savingKey text from its launch intent, or an empty string when that extra is absent. A
 * tap on the skip view opens MainActivity with any notification extras copied across, so that
 * MainActivity opens the notified content, and then finishes this activity.
 */
package com.ralrilor.isavesmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrilor.isavesmart.Utills.Constant;

public class

SavingActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, the same order MainActivity uses for
        // its status bar colour.
        Constant.changeWindowStateBar(this, R.color.transparent_gray_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving);
        initView();
    }

    private void initView() {
        findViewById(R.id.skip_text_view).setOnClickListener(view -> intentToHome());

        TextView savingTextView = findViewById(R.id.saving_text_view_saving_fragment);
        savingTextView.setText(getSavingTextFromArgument());
    }


    private void intentToHome() {
        Intent intent = new Intent(SavingActivity.this, MainActivity.class);
        setDataToIntent(intent);
        startActivity(intent);
        finish();
    }

    private void setDataToIntent(Intent intent) {

        // Extras are copied only for notification launches; messageData must then be non-null, or
        // equals throws NullPointerException.
        if (getIntent().hasExtra("idKey")) {
            String messageData = getIntent().getStringExtra("messageData");
            String linkId = getIntent().getStringExtra("messageId");

            if (messageData.equals("general")) {
                intent.putExtra("messageTxtForGeneral", getIntent().getStringExtra("messageTxtForGeneral"));
            }
            intent.putExtra("messageData", messageData);
            intent.putExtra("messageId", linkId);
            intent.putExtra("idKey", true);
        }
    }

    private String getSavingTextFromArgument() {
        // Returns an empty string when savingKey is absent, so the text view is cleared rather
        // than set to null.
        if (getIntent().getStringExtra("savingKey") != null) {
            return getIntent().getStringExtra("savingKey");
        }
        return "";

    }
}
