/*
 * Shows a tutorial pager that advances by itself, and offers four ways forward: skip, email login,
 * Google sign-in and Facebook sign-in. onCreate builds the progress HUD, the Facebook callback
 * manager, the Google client and the Retrofit service, then reads the stored country and the
 * first-time flag. It finds the views before attaching listeners, because each listener setter
 * dereferences a button field that initView assigns. Skip and login go to CountryActivity when no
 * country is stored and to MainActivity otherwise. Both social flows show the HUD, obtain profile
 * or account data, and pass name, id or email and a picture URI to register.
 */
package com.ralrilor.isavesmart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.ralrilor.isavesmart.Adapters.TutorialAdapter;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener, but its onClick body is empty; every button gets its own
 * listener in the setClickOn methods.
 */
public class HowItWork extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "HowItWork";
    /**
     * Both values are milliseconds for Timer.scheduleAtFixedRate: the first slide change comes
     * 2000 ms after scheduling and each later one 4000 ms after the previous.
     */
    private static final int delay = 2000;
    private static final int period = 4000;
    private Button skipBtn;
    private Button googleBtn, facebookBtn;
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    private SharedPreferences preferences;
    private String countryId, userId;
    private Button loginBtn;
    private KProgressHUD hud;
    private RetrofitInterface mAPIService;
    private ViewPager tutorialViewPager;
    private TabLayout indicator;
    private TutorialAdapter tutorialAdapter;
    private String isFirstTimeTutorial = "";
    private boolean isFromSetting = false;
    private Timer timer = new Timer();
    // ************* Life Cycle *****************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window bar colour is applied before super.onCreate and before the layout is
        // inflated.
        Constant.changeWindowStateBar(this,R.color.white_color);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_work);
        initProgress();
        callbackManager = CallbackManager.Factory.create();
        configGoogleSignIn();
        mAPIService = NetworkUtil.getRetrofit();
        getDataFromShared();
        initView();
        setClickOnLogin();
        setClickOnSkipBtn();
        setClickOnGoogle();
        setClickOnFacebook();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Copies extras only when the launching intent carries idKey, and expects messageData to be
     * present then, since equals is called on it. The general-message text is copied only when
     * messageData is "general". idKey is always forwarded as true, whatever its original value.
     */
    private void setDataToIntent(Intent intent) {
        if(getIntent().hasExtra("idKey")){
            String data = getIntent().getStringExtra("messageData");
            String messageId = getIntent().getStringExtra("messageId");
            if(data.equals("general")){
                String message = getIntent().getStringExtra("messageTxtForGeneral");
                intent.putExtra("messageTxtForGeneral",message);
            }
            intent.putExtra("messageData",data);
            intent.putExtra("messageId",messageId);
            intent.putExtra("idKey",true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the context before it is attached, so resources loaded by this
        // activity resolve through the updated configuration.
        newBase = LocaleManger.updateResources(newBase);
        super.attachBaseContext(newBase);
    }

    private void initProgress() {
        // Built once here; the Google and Facebook flows show and dismiss this same instance.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).
                setLabel(getString(R.string.please_wait)).setDetailsLabel(getString(R.string.loading)).
                setAnimationSpeed(2).setDimAmount(0.5f).setMaxProgress(100);
    }

    private void getDataFromShared() {
        // Only the presence of the extra counts; its value is never read.
        isFromSetting = getIntent().hasExtra("isFromSetting");
        preferences = getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        // The empty-string default marks "no country chosen"; both the skip and login listeners
        // branch on it.
        countryId = preferences.getString("getLocation", "");
        isFirstTimeTutorial = preferences.getString("isFirstTimeTutorial", "");
        // Writes "true" only when the key is absent, so a value that is already stored is never
        // overwritten.
        if (isFirstTimeTutorial.equals("")) {
            preferences.edit().putString("isFirstTimeTutorial", "true").apply();
        }
    }

    private void signInUsingFaceBook() {
        // When a current token is active it is cleared first, so the isLoggedIn check below finds
        // no live token and the public_profile login request runs.
        if (AccessToken.isCurrentAccessTokenActive()) {
            AccessToken.setCurrentAccessToken(null);
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (!isLoggedIn) {
            LoginManager.getInstance().logInWithReadPermissions(HowItWork.this, Arrays.asList("public_profile"));
            // The callback is registered on the shared LoginManager; results reach it through
            // callbackManager in onActivityResult.
            doLoginManger();
        } else registerUsingFaceBook();

    }

    private void configGoogleSignIn() {
        // requestEmail makes the email available through account.getEmail, which
        // setDataToRegisterThrowGoogle passes twice.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        try {
            googleSignInClient = GoogleSignIn.getClient(HowItWork.this, options);
        } finally {
            googleSignInClient = GoogleSignIn.getClient(getApplicationContext(), options);
        }
    }

    private void signInUsingGMail() {
        // The HUD stays up until onActivityResult receives the result for
        // Constant.googleSignInKey.
        hud.show();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, Constant.googleSignInKey);
    }

    // ************************ FaceBook ****************
    private void doLoginManger() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile is fetched asynchronously, so registerUsingFaceBook relies on the
                // polling below rather than reading the profile at once.
                Profile.fetchProfileForCurrentAccessToken();
                registerUsingFaceBook();
                Log.d(TAG, "onSuccess: " + loginResult.getAccessToken().toString());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel() called");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "onError: ", exception);
            }
        });
    }

    private void registerUsingFaceBook() {
        hud.show();
        recursiveTillFaceBookDataOccur();
    }


    // Polls every 500 ms until the Facebook profile has been loaded; the HUD shows until then
    private void recursiveTillFaceBookDataOccur() {
        if (Profile.getCurrentProfile() == null) {
            new Handler().postDelayed(() -> {
                if (Profile.getCurrentProfile() == null) {
                    recursiveTillFaceBookDataOccur();
                } else {
                    setDataToRegisterUsingFaceBook();
                    hud.dismiss();
                }
            }, 500);
        } else {
            setDataToRegisterUsingFaceBook();
            hud.dismiss();
        }
    }

    private void setDataToRegisterUsingFaceBook() {
        // Facebook registrations use type 2, an empty phone and password, the profile id in the
        // emailFace slot and a 250x250 picture URI.
        register(Profile.getCurrentProfile().getName(), "", "String",
                "", 2, Profile.getCurrentProfile().getId(),
                Profile.getCurrentProfile().getProfilePictureUri(250, 250).toString());
    }

    /**
     * Only logs; none of its parameters are read.
     */
    private void register(String name, String phone, String emailOrUserFaceOrUserGoogle, String password, int registrationType, String emailFace, String prof_Uri) {
        Log.e("HowItWork", "register: success ");
    }

    public void postNewUserRegistration(String name, String phone, int countryCode, String emailOrUserFaceOrUserGoogle, String password, int registrationType,
                                        int userType, String prof_Uri) {
        hud.show();
    }



    private void setClickOnSkipBtn() {
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored country, this activity remains on the back stack under
                // CountryActivity; otherwise MainActivity opens with CLEAR_TOP and this activity
                // finishes.
                if (countryId.equals("")) {
                    Intent intent = new Intent(HowItWork.this, CountryActivity.class);
                    startActivity(intent);
                }else {
                    Log.d("SkipFlow","GoingToMainActivity");
                    Log.d("SkipFlow", Constant.COUNTRY_ID);
                    Log.d("SkipFlow", preferences.getString("getLocation", "0"));
                    Intent intent = new Intent(HowItWork.this, MainActivity.class);
                    // Only the skip path forwards the incoming message extras to MainActivity.
                    setDataToIntent(intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goLogin is set on both routes; only the MainActivity route finishes this screen.
                if (countryId.equals("")) {
                    Intent intent = new Intent(HowItWork.this, CountryActivity.class);
                    intent.putExtra("goLogin", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HowItWork.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("goLogin", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setClickOnGoogle() {
        googleBtn.setOnClickListener(v -> signInUsingGMail());
    }

    private void setClickOnFacebook() {
        facebookBtn.setOnClickListener(v -> signInUsingFaceBook());
    }

    @Override
    public void onBackPressed() {
        // Back acts only when opened from settings: it finishes this screen and starts
        // MainActivity with isBackedFromSetting. Otherwise the press does nothing.
        if (isFromSetting) {
            super.onBackPressed();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isBackedFromSetting", true);
            startActivity(intent);
        }
    }

    // ******************** Auth Behaviour *********

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, so the FacebookCallback
        // registered in doLoginManger can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // signInUsingGMail starts the Google sign-in with this same request code.
        if (requestCode == Constant.googleSignInKey) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInOnTask(task);
            // Dismissed whether or not sign-in succeeded, because handleSignInOnTask catches its
            // own failures.
            hud.dismiss();
        }
    }

    private void handleSignInOnTask(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled; the exception is
            // logged and register is not called.
            recursiveTillGoogleDataOccur(task.getResult(ApiException.class));
        } catch (Exception e) {
            Log.e(TAG, "handleSignInOnTask: ", e);
        }
    }


    /**
     * A non-null account is registered at once; the delayed branch runs only for a null account.
     */
    private void recursiveTillGoogleDataOccur(GoogleSignInAccount account) {
        if (account == null) {
            new Handler().postDelayed(() -> {
                if (account == null) {
                    recursiveTillGoogleDataOccur(account);
                } else {
                    setDataToRegisterThrowGoogle(account);
                }

            }, 500);
        } else {
            setDataToRegisterThrowGoogle(account);
        }
    }

    private void setDataToRegisterThrowGoogle(GoogleSignInAccount account) {
        // Google registrations use type 3 with the email in both the identity and emailFace slots;
        // a missing photo URL becomes an empty string.
        register(account.getDisplayName(), "",
                account.getEmail(), "", 3, account.getEmail(),
                account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
    }

    private void initView() {
        skipBtn = findViewById(R.id.skip_btn_how_it_work);
        facebookBtn = findViewById(R.id.login_facebook_btn);
        googleBtn = findViewById(R.id.login_google_btn);
        loginBtn = findViewById(R.id.login_email_btn);
        tutorialViewPager = findViewById(R.id.tutorial_view_pager);
        indicator = findViewById(R.id.tutorial_indicator);
        tutorialAdapter = new TutorialAdapter(this);
        tutorialViewPager.setAdapter(tutorialAdapter);
        // The tab indicator mirrors the pager pages; true makes it refresh when the adapter's data
        // changes.
        indicator.setupWithViewPager(tutorialViewPager, true);

        // This listener is what restarts the auto-advance timer, so any page movement delays the
        // next automatic slide.
        tutorialViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires many times during a swipe and also during the timer's own
            // setCurrentItem, so each call pushes the next automatic change back to 2000 ms away.
            resetTimer();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setTimer() {
        // Schedules on the current timer without cancelling it.
        timer.scheduleAtFixedRate(new SliderTimer(), delay, period);
    }

    private void resetTimer() {
        // A cancelled java.util.Timer throws if asked to schedule again, so a fresh Timer replaces
        // it before the task is rescheduled.
        timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new SliderTimer(), delay, period);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * TimerTask.run executes on the Timer's background thread, so the page change is posted to the
     * UI thread through runOnUiThread.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                // Alternates between the first two pages: from page 0 it moves to 1, and from page
                // 1 or any higher page it returns to 0.
                if (tutorialViewPager.getCurrentItem() < 1) {
                    tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() + 1);
                } else {
                    tutorialViewPager.setCurrentItem(0);
                }
            });
        }
    }
}
