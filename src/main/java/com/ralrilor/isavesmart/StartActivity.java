/*
 * Splash screen: plays a bundled video while it reads the saved country, user id and language into
 * Constant, then picks the next screen. With no saved country it waits 3.1 s, sets English and
 * opens the country picker. With a country and a user id that is empty or "-1", it waits 3.1 s and
 * opens HowItWork. Otherwise it requests the user's total discount and opens MainActivity when the
 * reply or failure arrives. Notification extras are forwarded to the next screen, and a deep
 * link's "id" query value is copied into Constant.detailsId.
 */
package com.ralrilor.isavesmart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.DiscountTotalAmountResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends Activity implements View.OnClickListener {



    private static final String TAG = "welcome";

    public SharedPreferences mySharedPreferences;
    String counteryID,userId;
    private VideoView videoView;


    ImageView splash;
    private RetrofitInterface retrofitInterface;
    String language = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.changeWindowStateBar(StartActivity.this, R.color.colorAccent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
        initTimeToShowOrHideImageAndText();
        new Helper().printHashKeyInLog(StartActivity.this,getPackageName());
        Constant.getDeviceToken();
        retrofitInterface = NetworkUtil.getRetrofit();
        // Routing only schedules work, a delayed post or a network callback, so the deep-link id
        // set just below is in Constant before the next screen starts.
        checkWhichPageToGo();
        getDeepLinkingDetailsId();
    }

    private void initView() {
        videoView = findViewById(R.id.splash_video_view);
        // An android.resource URI that points at the raw splash video inside this app's own
        // package.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.iscave_splash;
        Uri uri = Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void setDataToIntent(Intent intent) {

        // Forwarding happens only when the launch intent carries "idKey". messageId, messageData
        // and the flag are copied; the message text is copied too when the type is "general". A
        // null type throws at equals.
        if (getIntent().hasExtra("idKey")) {

            String type = getIntent().getStringExtra("messageData");
            String id = getIntent().getStringExtra("messageId");

            if (type.equals("general")) {

                String message = getIntent().getStringExtra("messageTxtForGeneral");
                intent.putExtra("messageTxtForGeneral", message);
            }

            intent.putExtra("messageData", type);
            intent.putExtra("messageId", id);
            intent.putExtra("idKey", true);
        }

    }

    /**
     * Reads the "id" query parameter from the launch URI when extras exist. Any exception, such as
     * a missing data URI, is caught and printed.
     */
    private void getDeepLinkingDetailsId() {
        try {
            if (getIntent().getExtras() != null) {
                Uri uriData = getIntent().getData();
                String queryWithCustomKey = uriData.getQueryParameter("id");
                Log.d(TAG, "onCreate() uriData queryWithCustomKey= [" + queryWithCustomKey + "]");
                Constant.detailsId = uriData.getQueryParameter("id");
                Log.d(TAG, " Constant.detailsId=" + Constant.detailsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataFromShared() {
        // counteryID defaults to "0", which isHasCountry treats as no saved country.
        mySharedPreferences = getSharedPreferences("DarPriorityShared", MODE_PRIVATE);
        counteryID = mySharedPreferences.getString("getLocation", "0");
        Constant.COUNTRY_ID = counteryID;
        userId = mySharedPreferences.getString("UserID", "");
        // The preference key here is whatever Constant.language holds at this moment. When a
        // country is stored, setSelectedLanguage then replaces the value with the one under the
        // "language" key.
        Constant.language = mySharedPreferences.getString(Constant.language, "");
        mySharedPreferences.getString("isFirstTimeTutorial", "");

    }

    private void checkWhichPageToGo() {
        getDataFromShared();
        if (isHasCountry()) {
            setSelectedLanguage();
            intentToHomeOrSaving();
        } else {
            intentToCountryActivity();
        }
    }

    private boolean isHasCountry() {
        // Both the default "0" and an empty string mean no country has been chosen.
        return !counteryID.equals("0") && !counteryID.equals("");
    }

    private void intentToCountryActivity() {
        // The 3100 ms delay lets the splash play. English is also saved under Constant.appLanguage
        // before the country picker opens.
        new Handler().postDelayed(() -> {
            Constant.language = "en";
            mySharedPreferences.edit().putString(Constant.appLanguage, Constant.language).apply();
            startActivity(new Intent(StartActivity.this, CountryActivity.class));
            finish();
        }, 3100);

    }


    private void setSelectedLanguage() {
        language = mySharedPreferences.getString("language", "");
        // An empty stored language falls back to "en".
        if (isHasLanguage()) Constant.language = "en";
        else Constant.language = language;
    }

    private boolean isHasLanguage() {
        return language.equals("");
    }

    private void intentToHomeOrSaving() {
        // When isHasUser is true (no user id), HowItWork opens after the fixed delay. A stored
        // user skips the delay and waits only for the discount reply.
        if (isHasUser())
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(StartActivity.this, HowItWork.class);
                setDataToIntent(intent);
                startActivity(intent);
                finish();
            }, 3100);
        else getTotalDiscount();
    }

    private boolean isHasUser() {
        // True when the stored user id is empty or "-1", which sends the flow to HowItWork.
        return userId.equals("-1") || userId.equals("");
    }

    private void getTotalDiscount() {
        // The reply body is XML that Constant.parseXML turns into JSON for Gson. Only the first
        // list entry is used; Russian shows the English text. A failure, a non-2xx reply or a
        // reply that cannot be read goes home without the saving screen.
        retrofitInterface.getUserTotalDiscountAmount(userId, counteryID, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String xmlResponse = Constant.parseXML(response.body().string());
                        DiscountTotalAmountResponse discountTotalAmountResponse = new Gson().fromJson(xmlResponse, DiscountTotalAmountResponse.class);
                        // For a language other than "en", "ru" or "ar", neither branch runs and
                        // this reply opens no screen.
                        if (Constant.language.equals("en") || Constant.language.equals("ru")) {
                            intentToHomeActivityWithSavingDiscount(discountTotalAmountResponse.getList().get(0).getDiscountEn());
                        } else if (Constant.language.equals("ar")) {
                            intentToHomeActivityWithSavingDiscount(discountTotalAmountResponse.getList().get(0).getDiscountAr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        intentToHomeActivityWithSavingDiscount("");
                    }


                } else {
                    intentToHomeActivityWithSavingDiscount("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                intentToHomeActivityWithSavingDiscount("");

            }
        });
    }

    /**
     * The saving extra is added only when non-empty, so MainActivity gets no "savingKey" after a
     * failure. finish() removes the splash from the back stack.
     */
    private void intentToHomeActivityWithSavingDiscount(String saving) {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        if (!saving.isEmpty())
            intent.putExtra("savingKey", saving);
        setDataToIntent(intent);
        startActivity(intent);
        finish();
    }

    private void initTimeToShowOrHideImageAndText() {

    }

}
