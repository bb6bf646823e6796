/*
 * Shows the merchant login form, fills it from phone and password values remembered in the
 * "DarPriorityShared" preferences, and sends the login request through Retrofit once the fields
 * pass validation. The reply is converted from XML to JSON by Constant.parseXML and read by Gson
 * into MerchantRegisterModel. When the result equals "Sucess", the merchant and branch values are
 * written to the same preferences and the screen is replaced with scanQR. onCreateView must bind
 * the views before restoring remembered values, and it must create the editor and the progress
 * dialog before any click can start a request.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.MerchantRegisterModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantLogin extends Fragment {

    /**
     * Bound in initView and null until it runs, so nothing may touch them before onCreateView has
     * called it.
     */
    private EditText userNameEditText, passwordEditText;
    private Button loginBtn;
    private ConstraintLayout registrationLayout;
    /**
     * The same preferences file MyHistoryFragment reads "UserID" from; this screen writes the
     * remember-me keys and the merchant values into it.
     */
    public SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;

    private String merchantID;

    private RetrofitInterface mAPIService;

    MerchantRegisterModel merchantRegisterModel;

    /**
     * Mirrors the checkbox, and is read after a successful HTTP reply to decide whether the
     * entered credentials are stored or removed.
     */
    private boolean rememberMe = false;
    private CheckBox rememberMeCheckKBox;
    private TextInputLayout phoneNumberTextInput, passwordTextInput;

    /**
     * Built once in progress(), shown when a request starts and dismissed in the response and
     * failure callbacks.
     */
    KProgressHUD hud;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchant_login, container, false);
        mAPIService = NetworkUtil.getRetrofit();
        // Must be loaded before getUserAndPasswordFromShared below, which reads from it.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        initView(view);
        // Runs after initView because it writes into the edit texts and the checkbox that initView
        // binds.
        getUserAndPasswordFromShared();
        setClickOnRegistration();
        setClickOnLogin();
        setClickOnRememberMeCheckBox();
        mAPIService = NetworkUtil.getRetrofit();
        // The editor is created after the listeners are set, but they only use it after a click
        // and a server reply, which always come after this method returns.
        editor = mySharedPreferences.edit();
        progress();
        return view;
    }

    /***
     * click on login button
     */

    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because && short-circuits, the password check runs only when the phone field
                // passes its check.
                if (Validation.validateRequiredFiledTextInputLayout(phoneNumberTextInput) && Validation.validatePassword(passwordTextInput)) {
                    getMerchantLogin(
                            userNameEditText.getText().toString(),
                            passwordEditText.getText().toString()
                    );
                }
            }
        });
    }

    /**
     * click on remember me check box
     */

    private void setClickOnRememberMeCheckBox() {
        rememberMeCheckKBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state after the click has toggled it, so rememberMe always matches
                // what the user sees.
                rememberMe = rememberMeCheckKBox.isChecked();
            }
        });
    }

    /**
     * open sign up on click
     */

    private void setClickOnRegistration() {
        registrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager returns null once the fragment is detached, so the
                // transaction is skipped then.
                if (getFragmentManager() != null) {
                    // Added to the back stack so pressing back returns to this login screen.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container_home_layout, new Subscribe())
                            .addToBackStack(null).commit();
                }
            }
        });
    }

    /**
     * get user and password from shared
     */

    private void getUserAndPasswordFromShared() {
        // The string "null" is the default for a missing key. Both keys must be present to restore
        // anything, and a stored literal "null" is treated as missing.
        String userNameShared = mySharedPreferences.getString("rememberMePhoneNumberAsMerchant", "null");
        String passwordShared = mySharedPreferences.getString("rememberMePasswordAsMerchant", "null");
        if (!userNameShared.equals("null") && !passwordShared.equals("null")) {
            userNameEditText.setText(userNameShared);
            passwordEditText.setText(passwordShared);
            // setChecked does not fire the click listener, so rememberMe is set by hand on the
            // next line.
            rememberMeCheckKBox.setChecked(true);
            rememberMe = true;

        }
    }

    /***
     * init element
     */

    private void initView(View view) {
        userNameEditText = view.findViewById(R.id.user_name_edit_text_merchant_login);
        passwordEditText = view.findViewById(R.id.password_edit_text_merchant_login);
        loginBtn = view.findViewById(R.id.login_btn_merchant_login);
        registrationLayout = view.findViewById(R.id.sign_up_relative_layout_merchant_login);
        rememberMeCheckKBox = view.findViewById(R.id.remember_me_check_box_merchant_login);
        //text layout
        phoneNumberTextInput = view.findViewById(R.id.user_name_text_input_layout_merchant_login);
        passwordTextInput = view.findViewById(R.id.password_text_input_layout_merchant_login);
        // Called here because it needs passwordTextInput, which is bound on the line above.
        setPasswordTypeFace();
    }

    /**
     * set password type face
     */

    private void setPasswordTypeFace() {
        Typeface myCustomFontPassword;
        if (Constant.language.equals("en")) {
            myCustomFontPassword = ResourcesCompat.getFont(getContext(), R.font.tajawal_light);
        } else {
            myCustomFontPassword = ResourcesCompat.getFont(getContext(), R.font.tajawal_light);
        }
        // Applied to the TextInputLayout, so it sets the font of the layout's hint and helper
        // texts.
        passwordTextInput.setTypeface(myCustomFontPassword);
    }

    /**
     * loading
     */

    private void progress() {
        // Only configured here. getMerchantLogin shows it, so one instance is reused for every
        // attempt.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading))
                .setDetailsLabel(getString(R.string.please_wait))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    /**
     * call retrofit for login
     *
     * @param phone
     * @param password
     */

    public void getMerchantLogin(String phone, String password) {
        // Retrofit delivers the callbacks on the main thread, so they can touch views and the
        // dialog directly.
        hud.show();
        // The last two arguments are fixed strings sent unchanged with every login.
        mAPIService.getMerchantLogin(phone, password, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // This runs for any successful HTTP reply, before the result is checked,
                        // so the checkbox decides storage even when the server rejects the login.
                        if (rememberMe)
                            saveDataForAnotherTimeLogin();
                        else
                            editor.remove("rememberMePhoneNumberAsMerchant").remove("rememberMePasswordAsMerchant").apply();
                        // Constant.parseXML turns the XML body into JSON text, which Gson then
                        // maps onto MerchantRegisterModel.
                        String xmlModel = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        merchantRegisterModel = gson.fromJson(xmlModel, MerchantRegisterModel.class);
                        // The server's result text is shown whatever its value.
                        Toast.makeText(getContext(), merchantRegisterModel.getResult(), Toast.LENGTH_LONG).show();
                        // Only an exact, case-sensitive match with "Sucess" stores the merchant
                        // data and opens the scanner.
                        if (merchantRegisterModel.getResult().equals("Sucess")) {
                            // Only the first entry of the merchant info array is used for every
                            // stored value.
                            editor.putString("MerchantID", merchantRegisterModel.getMerchantInfo()[0].getId());
                            editor.putString("BranchAR", merchantRegisterModel.getMerchantInfo()[0].getBranchnamear());
                            editor.putString("BranchEN", merchantRegisterModel.getMerchantInfo()[0].getBranchnameen());
                            editor.putString("BranchRu", merchantRegisterModel.getMerchantInfo()[0].getBranchnamelanguage3());
                            editor.putString("offerAr", merchantRegisterModel.getMerchantInfo()[0].getOfferAr());
                            editor.putString("offerEn", merchantRegisterModel.getMerchantInfo()[0].getOfferEn());
                            editor.putString("offerLanguage3", merchantRegisterModel.getMerchantInfo()[0].getOfferLanguage3());
                            // A single apply writes all seven values together, in the background.
                            editor.apply();
                            if (getFragmentManager() != null) {
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.fragment_container_home_layout, new scanQR())
                                        .addToBackStack(null).commit();
                            }
                        }
                        // Reached on both outcomes of the result check, so the dialog closes
                        // whether or not navigation happened.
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
                // On a network failure the dialog is closed and no message is shown.
                hud.dismiss();
            }
        });
    }

    /**
     * save data in shared Preferences
     */


    private void saveDataForAnotherTimeLogin() {
        // Writes the two keys that getUserAndPasswordFromShared reads on the next visit.
        editor.putString("rememberMePhoneNumberAsMerchant", userNameEditText.getText().toString());
        editor.putString("rememberMePasswordAsMerchant", passwordEditText.getText().toString());
        editor.apply();
    }
}
