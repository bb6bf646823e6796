/*
 * A contact form that validates name, mobile, email, subject and message in that order and posts
 * them to the service. onCreateView binds the views, creates the Retrofit service and builds the
 * progress HUD before wiring the button, so the first click already has both. The reply text goes
 * through Constant.parseXML and Gson into SuccessModel, its result is shown as a toast, and a
 * result of exactly "Sucess" closes the screen by popping the back stack.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.SuccessModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class write_To_Us extends Fragment {

    private EditText messageEditText;
    private EditText nameEditText;
    private TextInputLayout nameTextInputLayout;

    private TextInputLayout mobileTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private TextInputLayout subjectTextInputLayout;
    private TextInputLayout messageTextInputLayout;
    Button submit;
    private EditText emailEditText;

    private EditText mobileEditText;

    /**
     * Holds the most recently parsed reply; it is overwritten on each successful response.
     */
    SuccessModel writeModel;
    private RetrofitInterface mAPIService;
    KProgressHUD hud;
    private EditText subjectEditText;


    public write_To_Us() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.write_to_us, container, false);
        initView(rootView);
        mAPIService = NetworkUtil.getRetrofit();
        progress();

        setClickOnSubmit();
        return rootView;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain short-circuits, so the checks stop at the first field that fails
                // and the later fields are not validated until the earlier ones pass.
                if (Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout)
                        &&Validation.validatePhoneNumber(mobileTextInputLayout)
                        &&Validation.validateEmail(emailTextInputLayout)
                        &&Validation.validateRequiredFiledTextInputLayout(subjectTextInputLayout)
                        &&Validation.validateRequiredFiledTextInputLayout(messageTextInputLayout)


                ) {
                    // The arguments follow the order of PostContactUsRequest's parameters (name,
                    // email, subject, message, mobile), not the order of the fields on screen.
                    PostContactUsRequest(nameEditText.getText().toString(), emailEditText.getText().toString(),
                            subjectEditText.getText().toString(), messageEditText.getText().toString(),
                            mobileEditText.getText().toString()
                    );
                }


            }
        });
    }

    /**
     * The HUD is built once here and reused for every request.
     */
    private void progress() {

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100);

    }

    private void initView(View rootView) {
        nameEditText = rootView.findViewById(R.id.name_value_edit_text_write_to_us);
        mobileEditText = rootView.findViewById(R.id.phone_number_value_edit_text_write_to_us);
        emailEditText = rootView.findViewById(R.id.email_edit_text_write_to_us);
        subjectEditText = rootView.findViewById(R.id.subject_edit_text_user_write_to_us);
        messageEditText = rootView.findViewById(R.id.message_edit_text_write_to_us);

        nameTextInputLayout = rootView.findViewById(R.id.name_text_input_layout_write_to_us);
        mobileTextInputLayout = rootView.findViewById(R.id.phone_number_value_text_input_layout_write_to_us);
        emailTextInputLayout = rootView.findViewById(R.id.email_text_input_layout_write_to_us);
        subjectTextInputLayout = rootView.findViewById(R.id.subject_text_input_layout_write_to_us);
        messageTextInputLayout = rootView.findViewById(R.id.message_value_text_input_layout_write_to_us);
        submit = rootView.findViewById(R.id.submit_btn_write_to_us);


    }


    /**
     * Shows the HUD and then queues the call with the form values plus the fixed strings "web" and
     * "123". Every branch below hides the HUD again.
     */
    public void PostContactUsRequest(String name, String email, String subject, String message, String mobile) {
        hud.show();
        Call<ResponseBody> call = mAPIService.PostContactUsRequest(name, email, subject, message,
                mobile, "web", "123");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A non-2xx status only hides the HUD and leaves the form as it is.
                if (response.isSuccessful()) {


                    try {
                        // The response text goes through Constant.parseXML before Gson maps it
                        // into SuccessModel.
                        String resString = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        writeModel = gson.fromJson(resString, SuccessModel.class);
                        // Whatever the result string is, it is shown to the user as a toast.
                        Toast.makeText(getContext(), writeModel.getResult(), Toast.LENGTH_LONG).show();
                        // Only a result equal to "Sucess", compared exactly and case-sensitively,
                        // closes the screen; any other result leaves the form open so the user can
                        // try again.
                        if (writeModel.getResult().equals("Sucess")) {
                            if (getFragmentManager() != null) {
                                getFragmentManager().popBackStackImmediate();
                            }

                        }


                        // The HUD is hidden whether or not the screen was popped.
                        hud.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }

                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the HUD is hidden and no message is shown.
                hud.dismiss();

            }

        });

    }


}
