/*
 * Shows a member's details passed in through fragment arguments and lets the merchant record a
 * transaction for that member with a bill value, notes and a discount. onCreateView binds the
 * views first, because reading the arguments writes into the code and membership fields. It then
 * reads the stored merchant ID, creates the Retrofit service, fills in the name and expiry fields,
 * builds the progress HUD and finally wires the submit button. A successful reply is passed
 * through Constant.parseXML, mapped into SuccessModel and shown in a TwoButtonDialogFragment. That
 * dialog is given this fragment as its DialogInterface, and this fragment's dismiss() pops the
 * back stack.
 */
package com.ralrilor.isavesmart.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.SuccessModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DialogInterface so that PostMerchantTransaction can pass this fragment to
 * TwoButtonDialogFragment as its callback.
 */
public class userDetails extends Fragment implements DialogInterface {


private EditText userNameEditText, expiryDateEditText;
    private TextInputLayout userNameTextInputLayout, expiryDateTextInputLayout, noteTextInputLayout;
    private TextInputLayout codeTextInputLayout;
    Button Submit;
    public SharedPreferences mySharedPreferences;
    /**
     * Both are passed to Integer.parseInt on submit, so they must hold decimal integer text by
     * then.
     */
    private String MerchantID, ID;
    private RetrofitInterface mAPIService;
    SuccessModel successModel;
    private EditText notesEditTExt;
    private TextInputLayout billValueTextInputLayout;
    private EditText billValueEditText;
    KProgressHUD hud;
    private String expiryDate;
    private String userName;
    private String memberShipType;
    private EditText memberShipEditText;
    private TextInputLayout memberShipTextInputLayout;
    private EditText discountEditText;
    private TextInputLayout discountTextInputLayout;


    public userDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_details, container, false);
        initView(rootView);
        // Must be assigned before getDataFromShared and PostMerchantTransaction, which read
        // "MerchantID" and "getLocation" from it.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        // Runs after initView because it writes into codeTextInputLayout and memberShipEditText,
        // and before setDataToView, which shows the userName and expiryDate it reads.
        getDataFromShared();
        mAPIService = NetworkUtil.getRetrofit();
        setDataToView();
        // The HUD has to exist before the submit listener is attached, since every submit calls
        // hud.show().
        progress();
        setClickOnSubmit();


        return rootView;
    }

    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void setDataToView() {
        userNameEditText.setText(userName);
        expiryDateEditText.setText(expiryDate);
    }

    private void setClickOnSubmit() {
        Submit.setOnClickListener(view -> {

            // The discount goes through getDiscount, so an empty discount field is sent as 0.0
            // rather than failing to parse.
            PostMerchantTransaction(Integer.parseInt(MerchantID), Integer.parseInt(ID), billValueEditText.getText().toString(), notesEditTExt.getText().toString(),
                    getDiscount(discountEditText));

        });


    }

    /**
     * Empty text gives 0.0. Any other text is read with Double.valueOf, so "12.5" gives 12.5,
     * which is then boxed into the Double parameter of PostMerchantTransaction.
     */
    private double getDiscount(EditText discountEditText) {
        if (discountEditText.getText().toString().isEmpty()) {
            return 0.0;
        } else {
            return Double.valueOf(discountEditText.getText().toString());
        }
    }

    private void getDataFromShared() {
        // Falls back to "" when no merchant ID has been stored.
        MerchantID = mySharedPreferences.getString("MerchantID", "");
        // Without arguments, ID, userName, expiryDate and memberShipType stay null and the code
        // and membership fields keep their layout text.
        if (getArguments() != null) {

            ID = getArguments().getString("userID");
            userName = getArguments().getString("nameEditText");
            expiryDate = getArguments().getString("Expire");
            memberShipType = getArguments().getString("memberShipType");
            codeTextInputLayout.getEditText().setText(getArguments().getString("code"));
            memberShipEditText.setText(memberShipType);


        }

    }


    /**
     * Binds every view field; all other setup steps read these fields, so this must run first.
     */
    private void initView(View rootView) {
        userNameEditText = rootView.findViewById(R.id.name_edit_text_user_details);
        expiryDateEditText = rootView.findViewById(R.id.expiry_date_edit_text_user_details);
        notesEditTExt = rootView.findViewById(R.id.note_edit_text_user_details);
        billValueTextInputLayout = rootView.findViewById(R.id.bill_value_text_input_layout_user_details);
        userNameTextInputLayout = rootView.findViewById(R.id.name_text_input_layout_user_details);
        expiryDateTextInputLayout = rootView.findViewById(R.id.expiry_date_text_input_layout_user_details);
        noteTextInputLayout = rootView.findViewById(R.id.note_text_input_layout_user_details);
        billValueEditText = rootView.findViewById(R.id.bill_value_edit_text_user_details);
        memberShipEditText = rootView.findViewById(R.id.member_ship_type_edit_text_user_details);
        memberShipTextInputLayout = rootView.findViewById(R.id.member_ship_type_text_input_layout_user_details);
        Submit = rootView.findViewById(R.id.submit_btn_write_to_us);
        codeTextInputLayout = rootView.findViewById(R.id.code_text_input_layout_user_details);
        discountEditText = rootView.findViewById(R.id.discount_edit_text_user_details);
        discountTextInputLayout = rootView.findViewById(R.id.discount_text_input_layout_user_details);

        // UAE uses a dirham-specific discount hint
        if (Constant.COUNTRY_ID.equals("10006") && Constant.language.equals("ar")) {
            discountTextInputLayout.setHint("قيمة الخصم درهم اماراتي");
        } else if (Constant.COUNTRY_ID.equals("10006") && Constant.language.equals("en")) {
            discountTextInputLayout.setHint("Discount value AED");
        }
    }


    /**
     * Sends the form values together with the stored "getLocation" value (default "") and the
     * fixed strings "web" and "123", then waits asynchronously. Retrofit on Android delivers these
     * callbacks on the main thread, where the HUD and the dialog are touched.
     */
    public void PostMerchantTransaction(int merchant, int userId, String billValue, String notes, Double discountValue) {

        // Shown before the call is queued. It is dismissed after parsing on a successful response,
        // on an error status or an unreadable body, or in onFailure.
        hud.show();
        Call<ResponseBody> call = mAPIService.PostMerchantTransaction(merchant, userId, billValue, notes
                , mySharedPreferences.getString("getLocation", ""), discountValue, "web", "123");


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getContext() == null) return;
                // For a non-2xx status the HUD is hidden and nothing else is shown to the user.
                if (response.isSuccessful()) {


                    try {
                        String resString = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        successModel = gson.fromJson(resString, SuccessModel.class);
                        hud.dismiss();

                        // Helper picks between the Arabic and English messages of the reply;
                        // passing userDetails.this makes this fragment receive the dialog's cancel
                        // and dismiss calls.
                        DialogFragment dialogFragment = new TwoButtonDialogFragment(new Helper().returnStringDependOnLanguage(
                                successModel.getMessageAr(), successModel.getMessageEn(), ""),
                                true, userDetails.this);
                        // The child fragment manager ties the dialog's lifetime to this fragment.
                        dialogFragment.show(getChildFragmentManager(), getTag());

                    } catch (IOException e) {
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


    /**
     * Cancelling the dialog leaves this screen in place.
     */
    @Override
    public void cancel() {


    }

    @Override
    public void dismiss() {

        // The manager is null once the fragment is detached; otherwise popping the back stack
        // immediately removes this screen.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }


    }
}
