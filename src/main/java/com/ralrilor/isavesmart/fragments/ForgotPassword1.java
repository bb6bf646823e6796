/*
 * Runs a password-recovery form that sends the user's phone number and email to the server and
 * shows the server's reply. onCreateView binds the views, gets the Retrofit service, builds the
 * progress spinner and wires the submit button, in that order. A click validates both fields and
 * calls forgetPassword. forgetPassword shows the spinner and sends the request asynchronously. The
 * callback parses the reply and either leaves the screen or stays on it.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.RenewModel;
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

public class ForgotPassword1 extends Fragment {

    private Button submit;
    private EditText mobileEditText;
    private EditText emailEditText;
    private TextInputLayout mobileTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private RetrofitInterface mAPIService;
    /**
     * Holds the most recently parsed server reply. It is overwritten on each successful response.
     */
    private RenewModel forgotpasswordModel;
    /**
     * Built once in progress() and reused for every request. It is shown when a request starts and
     * dismissed on each way the request can end.
     */
    private KProgressHUD hud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forgot_password1, container, false);
        // Must run before setClickOnSubmit, because the listener reads submit and the input fields
        // that initView assigns.
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        // Builds the spinner before any click can call forgetPassword, so hud is never null there.
        progress();
        setClickOnSubmit();
        return view;

    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because && stops at the first false result, the email is validated only after
                // the phone number passes.
                if (Validation.validatePhoneNumber(mobileTextInputLayout) && Validation.validateEmail(emailTextInputLayout)) {
                    forgetPassword(mobileEditText.getText().toString(), emailEditText.getText().toString());
                }
            }
        });
    }

    private void initView(View view) {
        submit = view.findViewById(R.id.submit_btn_write_to_us);
        mobileEditText = view.findViewById(R.id.phone_number_edit_text_forget_password);
        emailEditText = view.findViewById(R.id.email_edit_text_forget_password);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_text_input_layout_forget_password);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_forget_password);
    }


    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    /**
     * Sends the two user values plus two fixed arguments. The result arrives later through the
     * callback, not as a return value.
     */
    public void forgetPassword(String mobile, String email) {
        hud.show();
        mAPIService.forgetPassword(mobile, email, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can come after the user has left the screen; the toasts need its activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    Gson gson;
                    try {
                        // The successful body is XML text. It is read as one string and passed to
                        // Constant.parseXML, which produces the JSON that Gson maps onto
                        // RenewModel.
                        String xml = response.body().string();
                        String json = Constant.parseXML(xml);
                        gson = new Gson();
                        forgotpasswordModel = gson.fromJson(json, RenewModel.class);
                        // Dismissed only once the reply has been read and parsed. If reading the
                        // body throws, the catch below dismisses it instead.
                        hud.dismiss();
                        // Only the exact result text "Sucess" counts as success. Any other value
                        // shows the server's message and keeps the form open for another try.
                        if (forgotpasswordModel.getResult().equals("Sucess")) {
                            Toast.makeText(getActivity(), forgotpasswordModel.getMessage(), Toast.LENGTH_LONG).show();
                            if (getFragmentManager() != null) {
                                // Pops this fragment off the back stack right away, returning the
                                // user to the previous screen.
                                getFragmentManager().popBackStackImmediate();
                            }

                        } else {
                            Toast.makeText(getActivity(), forgotpasswordModel.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    // A non-2xx reply only closes the spinner; the user sees no message.
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure likewise only closes the spinner, with no
                // message shown.
                hud.dismiss();
            }
        });
    }
}
