/*
 * Forwards a notification tap: when the intent has idKey, it copies messageData, messageId and,
 * for "general" messages, the message text to MainActivity if Constant.isAppOpen is set, or to
 * StartActivity otherwise, then finishes. Without idKey it sets no layout and stays open.
 */
package com.ralrilor.isavesmart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrilor.isavesmart.Utills.Constant;

public class
NotificationActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManger.updateResources(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("idKey")) {
            Intent intent ;
            if(Constant.isAppOpen){
                 intent = new Intent(NotificationActivity.this, MainActivity.class);
            }
            else {
               intent = new Intent(NotificationActivity.this, StartActivity.class);
            }
            String messageData = getIntent().getStringExtra("messageData");
            String linkId = getIntent().getStringExtra("messageId");

            // messageData must not be null here, or equals throws NullPointerException.
            if (messageData.equals("general")) {
                intent.putExtra("messageTxtForGeneral", getIntent().getStringExtra("messageTxtForGeneral"));
            }
            intent.putExtra("messageData", messageData);
            intent.putExtra("messageId", linkId);
            intent.putExtra("idKey", true);
            // finish only marks the activity as finishing, so the startActivity call after it
            // still runs.
            finish();
            startActivity(intent);
        }

    }
}
