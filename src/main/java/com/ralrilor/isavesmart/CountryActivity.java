/*
 * Shows a server-supplied list of countries, lets the user pick one, saves the choice and opens
 * StartActivity. onCreate wires the list and button, loads any saved country into
 * Constant.COUNTRY_ID, builds the progress HUD and then requests the list, so the HUD exists
 * before loadHomeData shows it. The response text goes through Constant.parseXML, then Gson into
 * CounteryModel, then into originalList, which the adapter shares. Pressing start with a row
 * chosen polls for the push token and registers it with the server, then saves the choice and
 * leaves, carrying any goLogin or goRegister flag forward.
 */
package com.ralrilor.isavesmart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.counteryAdapter;
import com.ralrilor.isavesmart.Adapters.countryModelRecycler;
import com.ralrilor.isavesmart.Models.CounteryModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryActivity extends Activity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    /**
     * The adapter gets this same list in its constructor and again through update, and positions
     * in it are the values setCountryPosition receives.
     */
    private final ArrayList<countryModelRecycler> originalList = new ArrayList<>();
    CounteryModel counteryModel;
    private counteryAdapter madapter;
    /**
     * -1 means nothing has been picked; setCountryPosition is the only method here that changes
     * it, and the start button refuses to continue while it is -1.
     */
    private int countryPosition = -1;
    private RetrofitInterface retrofitInterface;
    private Button startBtn;
    private String language;
    String CounteryID;
    String Counterylogo;
    private RetrofitInterface mAPIService;
    KProgressHUD hud;
    /**
     * Opened as "DarPriorityShared", the same file FireBaseMessageService reads its push setting
     * from.
     */
    public SharedPreferences mySharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the white status bar is set before the layout is inflated.
        Constant.changeWindowStateBar(this, R.color.white_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countery_list);

        // Must run before setClickOnMAdapter and setClickOnStartBtn, which use madapter and
        // startBtn.
        initRecyclerAndView();
        getDataFromSharedPreference();

        mAPIService = NetworkUtil.getRetrofit();
        progress();
        loadHomeData(-1);
        setClickOnMAdapter();
        setClickOnStartBtn();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private void setClickOnStartBtn() {
        startBtn.setOnClickListener(v -> {

            if (countryPosition == -1) {
                Toast.makeText(getApplicationContext(), getString(R.string.please_select_country), Toast.LENGTH_SHORT).show();
            } else {
                // The token poll runs on its own schedule, so the server call may happen after
                // this activity has already finished.
                addNotificationToken();
                setDataToSharedPreference();
            }

        });
    }

    // retries every second until the Firebase token is available
    private void addNotificationToken() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            Log.d("CountryActivity", "FireBaseToken available: " + !"".equals(Constant.notificationToken));
            // Calls equals on the token, so Constant.notificationToken must not be null.
            if (Constant.notificationToken.equals("")) {
                addNotificationToken();
            } else {
                addTokenAtApiSide();
            }
        }, 1000);
    }

    private void addTokenAtApiSide() {
        retrofitInterface = NetworkUtil.getRetrofit();
        Log.d("LoginToken", Build.SERIAL);
        // Integer.parseInt throws if Constant.COUNTRY_ID is empty or not numeric. A row tap sets
        // it to the country picked on this screen.
        retrofitInterface.addToken(Constant.notificationToken, Build.SERIAL, 2, Integer.parseInt(Constant.COUNTRY_ID), "web", "123").enqueue(new Callback<ResponseBody>() {
            // Both callbacks are empty, so the registration result and any failure are ignored.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void setDataToSharedPreference() {
        // Needs countryPosition to be a valid index into originalList; the start button guards
        // only against -1.
        CounteryID = originalList.get(countryPosition).counteryID;
        Counterylogo = originalList.get(countryPosition).counteryImage;

        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // These keys match the ones getDataFromSharedPreference reads, so the next launch restores
        // this country.
        editor.putString("getLocation", CounteryID);
        editor.putString("counterylogo", Counterylogo);
        editor.putString("language", Constant.language).apply();
        editor.apply();

        //going to start activity
        Intent intent = new Intent(CountryActivity.this, StartActivity.class);
        // goLogin is checked first, so if both extras are present only goLogin is forwarded.
        if (getIntent().hasExtra("goLogin")) {
            intent.putExtra("goLogin", true);
        } else if (getIntent().hasExtra("goRegister")) {
            intent.putExtra("goRegister", true);
        }
        startActivity(intent);
        // Closes this activity together with the activities below it that share its affinity, so
        // Back will not return to the country list.
        finishAffinity();
    }

    private void getDataFromSharedPreference() {
        mySharedPreferences = getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        // An absent key yields an empty string, and that empty value is also copied into
        // Constant.COUNTRY_ID.
        CounteryID = mySharedPreferences.getString("getLocation", "");
        Constant.COUNTRY_ID = CounteryID;
        Counterylogo = mySharedPreferences.getString("counterylogo", "");
        language = mySharedPreferences.getString("language", "");
    }


    private void initRecyclerAndView() {

        mRecyclerView = findViewById(R.id.Recycler_comments);
        madapter = new counteryAdapter(originalList, CountryActivity.this, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CountryActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(madapter);
        startBtn = findViewById(R.id.start_btn_activity_country_list);
    }

    private void setClickOnMAdapter() {
        madapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void progress() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before anything is inflated, so strings such as please_wait come
        // from the resources returned by LocaleManger.updateResources.
        super.attachBaseContext(LocaleManger.updateResources(newBase));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * currentPage goes to getCountery unchanged; onCreate passes -1.
     */
    public void loadHomeData(int currentPage) {
        // The HUD is dismissed on failure, on a non-2xx response, on an IOException and after a
        // successful parse.
        hud.show();
        mAPIService.getCountery(currentPage, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body is read as text, passed through Constant.parseXML, and the
                        // result is parsed as JSON; reading the body consumes it.
                        String json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(json, CounteryModel.class);
                        Log.d("Morgan", new Gson().toJson(counteryModel));
                        initializationOFRecycle();
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }

                } else {
                    hud.dismiss();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG", "onFailure: ", t);
               hud.dismiss();

            }
        });

    }

    /**
     * Rebuilds the list from counteryModel, so it must run after a successful parse; getCountry
     * must not return null.
     */
    public void initializationOFRecycle() {


        originalList.clear();
        final ArrayList<countryModelRecycler> temp = new ArrayList<>();

        if (counteryModel.getCountry().length != 0) {
            for (int i = 0; i < counteryModel.getCountry().length; i++) {
                // Each row keeps the server's order and has a trailing 0. For example, three
                // countries in the response become rows 0, 1 and 2, and those are the positions
                // setCountryPosition can later receive.
                temp.add(new countryModelRecycler(counteryModel.getCountry()[i].getNamearabic(), counteryModel.getCountry()[i].getNameenglish(), counteryModel.getCountry()[i].getFlagimage(), counteryModel.getCountry()[i].getId(), 0));
            }
        }
        originalList.addAll(temp);
        // Hands the same list instance back to the adapter so it redraws with the new rows.
        madapter.update(originalList);

    }

    public void setCountryPosition(int position) {
        countryPosition = position;
    }

}
