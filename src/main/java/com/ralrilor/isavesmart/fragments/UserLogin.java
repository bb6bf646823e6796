/*
 * Shows a sign-in form, sends the entered credentials with the device serial through Retrofit, and
 * routes the user by the result field of the reply. onCreateView wires everything in a fixed
 * order: views are bound before remembered credentials fill them, and the preferences, editor,
 * progress dialog and API service exist before any click or argument can start a login. Each reply
 * is XML that Constant.parseXML turns into a JSON string, which Gson maps onto a model. The result
 * then opens the QR page, Activation or Renew, or shows an error toast. One private preferences
 * file holds the remembered pair, the user profile and the credentials for a repeat login.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.LoginModel;
import com.ralrilor.isavesmart.Models.RenewLoginModel;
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

public class UserLogin extends Fragment {
    private EditText userNameOrEmailEditText, passwordEditText;
    private RetrofitInterface mAPIService;
    private String user_id;
    private Button loginBtn;
    private TextView ForgetPassword;
    private CheckBox rememberMeCheckKBox;
    private SharedPreferences mySharedPreferences;
    private RelativeLayout registrationRelativeLayout;
    private String userName;
    private String userPassword;
    /**
     * Holds the last parsed login reply; setDataToSharedPreferences and changeBirthDate read it,
     * so they may only run after a reply has been parsed.
     */
    private LoginModel loginModel;
    /**
     * Single editor shared by the remember-me writes and the profile writes; created in
     * onCreateView only after the preferences object exists.
     */
    private SharedPreferences.Editor editor;
    /**
     * Built once in progress(); login and renewModel show it, and their reply and failure paths
     * dismiss it.
     */
    private KProgressHUD hud;
    private TextInputLayout passwordTextInput;
    private TextInputLayout userNameTextInput;
    private RenewLoginModel renewLoginModel;
    private String CounterID;
    private String loginState;
    /**
     * membership_ID and payment_ID start as "-1" and change only when renewModel parses a reply.
     */
    private String userID,membership_ID="-1",payment_ID="-1";
    public UserLogin() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        // The same private preferences file is opened by name in inviteFriends, which reads the
        // "UserID" written here.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared"
                , Context.MODE_PRIVATE);
        // initView must run first because getUserAndPasswordFromShared writes into the edit texts
        // and the check box it binds.
        initView(view);
        getUserAndPasswordFromShared();
        mAPIService = NetworkUtil.getRetrofit();
        editor = mySharedPreferences.edit();
        progress();
        setClickOnForgetPassword();
        setClickOnRegistration();
        setClickOnLogin();
        // Runs last because an automatic login needs hud, mAPIService and the click wiring to be
        // in place.
        getDataFromArgument();
        return view;
    }

    private void getDataFromArgument() {
        if (getArguments() != null) {
            // When this flag is true, the fragment logs in again with the name and password stored
            // when the login button was pressed; a missing key is sent as an empty string.
            if (getArguments().getBoolean("isSuccessPaid")){
                String serial = android.os.Build.SERIAL;
                login(mySharedPreferences.getString(Constant.userNameShared
                        ,""),mySharedPreferences.getString(Constant.passwordShared
                        ,""),serial);
            }
        }
    }
    /**
     * Swaps in the given fragment without a back stack entry; nothing happens if the fragment has
     * no manager.
     */
    private void replaceFragment(Fragment fragment) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout
                    , fragment).commit();
        }
    }
    // get data from shared preferences to remember user as sign in
    private void getUserAndPasswordFromShared() {
        // The literal "null" is the not-saved marker; the form is prefilled and the box checked
        // only when both values differ from it.
        userName = mySharedPreferences.getString("rememberMeUserNameAsUser", "null");
        userPassword = mySharedPreferences.getString("rememberMePasswordAsUser", "null");
        loginState = mySharedPreferences.getString("loginState","");
        if (!userName.equals("null") && !userPassword.equals("null")) {
            userNameOrEmailEditText.setText(userName);
            passwordEditText.setText(userPassword);
            rememberMeCheckKBox.setChecked(true);
        }
    }
    // init views
    private void initView(View view) {
        userNameOrEmailEditText = view.findViewById(R.id.user_name_or_email_edit_text);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        loginBtn = view.findViewById(R.id.login_btn);
        ForgetPassword = view.findViewById(R.id.forgot_password_text_view);
        registrationRelativeLayout = view.findViewById(R.id.sign_up_relative_layout);
        rememberMeCheckKBox = view.findViewById(R.id.remember_me_check_box_login);
        userNameTextInput = view.findViewById(R.id.user_name_or_email_text_input_layout);
        passwordTextInput = view.findViewById(R.id.password_text_input_layout);
        setPasswordTypeFace();
    }
    // change password edit text style according selected language
    private void setPasswordTypeFace() {
        Typeface typeFace;
        if (Constant.language.equals("en")) {
            typeFace = ResourcesCompat.getFont(getContext(), R.font.tajawal_light);
        } else {
            typeFace = ResourcesCompat.getFont(getContext(), R.font.tajawal_light);
        }
        passwordTextInput.setTypeface(typeFace);
    }
    // replace to Forgot Password fragment
    private void setClickOnForgetPassword() {
        ForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPassword1 forgotPassword = new ForgotPassword1();
                if (getFragmentManager() != null) {
                    // Added to the back stack so the back key returns to the login form.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout
                            , forgotPassword, null).addToBackStack(null).commit();
                }
            }
        });
    }
    // replace to User Register fragment
    private void setClickOnRegistration() {
        registrationRelativeLayout.setOnClickListener(view -> {
            UserRegister userRegister = new UserRegister();
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout
                    , userRegister, null).addToBackStack(null).commit();
        });
    }
    // validate input, store the credentials and log the user in
    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is checked only after the name passes, and nothing is stored or
                // sent unless both checks pass.
                if (Validation.validateEmailOrUserName(userNameTextInput)) {
                    if (Validation.validatePassword(passwordTextInput)) {
                        // Stored before the request so a login after payment can reuse them; the
                        // success and rejected branches remove the password again.
                        mySharedPreferences.edit().putString(Constant.userNameShared, userNameOrEmailEditText.getText().toString()).apply();
                        mySharedPreferences.edit().putString(Constant.passwordShared, passwordEditText.getText().toString()).apply();
                        String serial = android.os.Build.SERIAL;
                        login(userNameOrEmailEditText.getText().toString(), passwordEditText.getText().toString(),serial);
                    }
                }
            }
        });
    }
    // progress dialog
    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100);
    }
    // check if user are valid to login or not
    public void login(String userNameOrEmail, String password,String serial) {
        // Shown before the call is queued; it is hidden on the HTTP error, IOException and network
        // failure paths, and after any handled result.
        hud.show();
        // Same request as renewModel except for the fourth argument.
        mAPIService.getlogin(userNameOrEmail, password,serial,"2","web","123").enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string; a read failure lands in the
                        // IOException handler below.
                        String xmlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        loginModel = gson.fromJson(xmlResponse, LoginModel.class);
                        // Remember-me is applied on every successful HTTP reply, whatever the
                        // result: checked saves the fields' text, unchecked clears any saved pair.
                        if (rememberMeCheckKBox.isChecked()) {
                            saveDataForAnotherTimeLogin();
                        } else {
                            editor.remove("rememberMeUserNameAsUser").remove("rememberMePasswordAsUser").apply();
                        }
                        // Results are compared exactly as the server spells them; any other value,
                        // such as a rejected password, falls through to the toast branch.
                        if (loginModel.getResult().equals("Sucess")) {
                            // the password is kept only for the login after an online payment
                            mySharedPreferences.edit().remove(Constant.passwordShared).apply();
                            // Sets Constant.userId before replaceFragment asks MainActivity to
                            // update the user id.
                            setDataToSharedPreferences();
                            // replace Fragment to QR page
                            replaceFragment();
                        } else if (loginModel.getResult().equals("Activate")){
                            // Only the first user entry's id is handed to Activation, under the
                            // key "UserID".
                            user_id = loginModel.getUserInfo()[0].getId();
                            Activation activation = new Activation();
                            Bundle bundle = new Bundle();
                            bundle.putString("UserID",user_id);
                            activation.setArguments(bundle);
                            if (getFragmentManager()!=null)
                            {
                                // No back stack entry here, unlike the Renew branch.
                                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,activation,null).commit();
                            }
                        } else if (loginModel.getResult().equals("Renew")){
                            // Renew gets five strings taken straight from the top-level reply
                            // fields.
                            Bundle bundle = new Bundle();
                            bundle.putString("countryId",loginModel.getCountryID());
                            bundle.putString("userID",loginModel.getUserID());
                            bundle.putString("membershipID",loginModel.getSubId());
                            bundle.putString("paymentID",loginModel.getPayId());
                            bundle.putString("key",loginModel.getPkId());
                            Renew fragmentRenew=new Renew();
                            fragmentRenew.setArguments(bundle);
                            if (getFragmentManager()!=null)
                            {
                                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,fragmentRenew).addToBackStack(null).commit();
                            }
                        } else {
                            // Removes the password stored on the button press, so a rejected login
                            // leaves no stored password.
                            mySharedPreferences.edit().remove(Constant.passwordShared).apply();
                            Toast.makeText(getContext(), getString(R.string.user_name_or_password_are_invalid),
                                    Toast.LENGTH_SHORT).show();
                        }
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
                // Network or conversion failure: only the progress dialog is hidden, and no
                // message is shown.
                hud.dismiss();
            }
        });
    }
    // Remember user as signed in
    private void saveDataForAnotherTimeLogin() {
        // Takes the fields' current text, which for the login after payment may differ from the
        // stored credentials that were sent.
        editor.putString("rememberMeUserNameAsUser", userNameOrEmailEditText.getText().toString());
        editor.putString("rememberMePasswordAsUser", passwordEditText.getText().toString());
        editor.apply();
    }
    // save user info to shared preferences
    private void setDataToSharedPreferences() {
        // Every value comes from the first entry of the user info array, so an empty array throws
        // here.
        editor.putString("Usersemail", loginModel.getUserInfo()[0].getEmail());
        editor.putString("Username", loginModel.getUserInfo()[0].getName());
        editor.putString("imageUri", loginModel.getUserInfo()[0].getUserimg());
        editor.putString("mobile", loginModel.getUserInfo()[0].getMobile());
        editor.putString("QR", loginModel.getUserInfo()[0].getQrpath());
        editor.putString("Activationcode", loginModel.getUserInfo()[0].getActivationcode());
        editor.putString("Activationstate", loginModel.getUserInfo()[0].getActivationstate());
        editor.putString("expiredate", loginModel.getUserInfo()[0].getExpiredate());
        editor.putString("nationalityid", loginModel.getUserInfo()[0].getNationalityid());
        editor.putString("nationalitynameen", loginModel.getUserInfo()[0].getNationalitynameen());
        editor.putString("nationalitynamear", loginModel.getUserInfo()[0].getNationalitynamear());
        editor.putString("gender", loginModel.getUserInfo()[0].getGender());
        editor.putString(Constant.descriptionAr, loginModel.getUserInfo()[0].getUserdescriptionar());
        editor.putString(Constant.descriptionEn, loginModel.getUserInfo()[0].getUserdescriptionen());
        editor.putString(Constant.descriptionRu, loginModel.getUserInfo()[0].getUserdescriptionlanguage3());
        // Integer.valueOf throws NumberFormatException on a non-numeric id, and then none of these
        // edits are applied.
        Constant.userId = Integer.valueOf(loginModel.getUserInfo()[0].getId());
        editor.putString("UserID", loginModel.getUserInfo()[0].getId());
        // changeBirthDate adds its key to the same editor, so apply must come after it.
        changeBirthDate();
        editor.apply();
    }

    // split birth date to day, month, year then set date in dd/MM/yyyy to shared preferences
    private void changeBirthDate() {
        // Expects a date, a space, then a time: "5/3/1990 12:00:00 AM" gives "5/3/1990", split
        // into 5, 3 and 1990 and rejoined unchanged, without zero padding; a date with fewer than
        // two slashes throws ArrayIndexOutOfBoundsException.
        String[] parts = loginModel.getUserInfo()[0].getBirthdate().split(" ");
        String[] parts1 = parts[0].split("/");
        String day = parts1[0];
        String month = parts1[1];
        String year = parts1[2];
        String date = day + "/" + month + "/" + year;
        editor.putString("birthdate", date);
    }
    // replace fragment to QR page
    private void replaceFragment() {
        // Calls updateUserId on the object returned by getInstance, after Constant.userId has been
        // set, then shows the QR page without a back stack entry.
        new MainActivity().getInstance().updateUserId();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout
                    , new QrFragment()).commit();
        }
    }
    /**
     * Sends the login request with a different fourth argument and, whatever the reply says, opens
     * Renew with the reply's fields and no back stack entry.
     */
    public void renewModel(String userNameOrEmail, String password,String serial) {
        hud.show();
        mAPIService.getlogin(userNameOrEmail, password,serial,"1","web","123").enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String xmlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        renewLoginModel = gson.fromJson(xmlResponse, RenewLoginModel.class);
                        // The reply values are also kept in fields, replacing the "-1" defaults.
                        CounterID= renewLoginModel.getCountryID();
                        membership_ID=renewLoginModel.getSubId();
                        payment_ID=renewLoginModel.getPayId();
                        String userID = renewLoginModel.getUserID();
                        String key = renewLoginModel.getPkId();
                        Renew fragmentRenew = new Renew();
                        Bundle bundle = new Bundle();
                        bundle.putString("CounterID",CounterID);
                        bundle.putString("userID",userID);
                        bundle.putString("membershipID",membership_ID);
                        bundle.putString("paymentID",payment_ID);
                        bundle.putString("key",key);
                            fragmentRenew.setArguments(bundle);
                        if (getFragmentManager()!=null)
                        {
                            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,fragmentRenew,null).commit();
                        }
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
                hud.dismiss();
            }
        });
    }
}
