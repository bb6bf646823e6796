/*
 * Shows the signed-in user's QR image and runs a redeem flow in which a five-digit code, a bill
 * amount, a note and an optional discount are sent as a merchant transaction. onCreateView binds
 * the views, reads the stored user name, expiry, user id and QR location from shared preferences,
 * builds the progress HUD and wires the Redeem button. Each Redeem click opens a new dialog. When
 * its fields pass the required-field checks, the digits are joined and posted through Retrofit.
 * The reply is turned from XML into JSON, read with Gson, and its English message is shown in a
 * toast, with the HUD covering the request.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.PostMerchantTransactionModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QR extends Fragment {
    ImageView qr_scan;
    Button REDEEM;
    TextView userName, expired_txt, updateTextView;
    String USER_Name, expired_date, userID = "";
    public SharedPreferences mySharedPreferences;
    AlertDialog.Builder builder;
    String qr_path;
    /**
     * Holds the most recently parsed transaction reply and is overwritten on each successful
     * response.
     */
    PostMerchantTransactionModel postMerchantTransactionModel;
    private RetrofitInterface mAPIService;
    /**
     * Built once in progress() and then shown and dismissed around every request, so it must exist
     * before the first redeem.
     */
    KProgressHUD hud;
    /**
     * Holds the dialog from the latest Redeem click, and both dialog buttons dismiss whatever this
     * field holds at the time they are pressed.
     */
    AlertDialog dialog;
    private ImageView firstShape;
    private ImageView secondShape;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_qr, container, false);
        mAPIService = NetworkUtil.getRetrofit();
        // Must run before checkLanguageAndModifyDesign, which reads the two shape views that
        // initView assigns.
        initView(root);
        checkLanguageAndModifyDesign();
        // Each missing key falls back to an empty string, so later code sees "" rather than null.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared",
                Context.MODE_PRIVATE);
        USER_Name = mySharedPreferences.getString("Username", "");
        expired_date = mySharedPreferences.getString("expiredate", "");
        userID = mySharedPreferences.getString("UserID", "");
        qr_path = mySharedPreferences.getString("QR", "");
        // Creates the HUD without showing it; PostMerchantTransactionModel relies on it already
        // existing.
        progress();
        setImg(qr_path, qr_scan);
        setClickOnRedeem();

        return root;
    }

    private void checkLanguageAndModifyDesign() {
        // Only Arabic swaps the decorative shapes to mirrored drawables; every other language
        // keeps the layout's defaults.
        if (Constant.language.equals("ar")) {
            firstShape.setImageResource(R.drawable.left_shape_qr_fragment);
            secondShape.setImageResource(R.drawable.right_shape_qr_fragmnet);
        }
    }

    private void setClickOnRedeem() {
        // Every click builds a fresh builder, view and set of listeners, so nothing typed in an
        // earlier dialog carries over.
        REDEEM.setOnClickListener(v -> {
            builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            View popup = getActivity().getLayoutInflater().inflate(R.layout.redeem_dialog, null);
            final EditText firstDigitEditText = popup.findViewById(R.id.edit_txt1);
            final EditText secondDigitEditText = popup.findViewById(R.id.edit_txt2);
            final EditText thirdDigitEditText = popup.findViewById(R.id.edit_txt3);
            final EditText fourthDigitEditText = popup.findViewById(R.id.edit_txt4);
            final EditText fifthDigitEditText = popup.findViewById(R.id.edit_txt5);

            final EditText billEditText = popup.findViewById(R.id.Bill);
            final EditText noteEditText = popup.findViewById(R.id.note);
            EditText discountEditText = popup.findViewById(R.id.discount_value_edit_text);
            // Only country id "5" overrides the hint, choosing Arabic or English text; any other
            // country or language keeps the layout's hint.
            if (Constant.COUNTRY_ID.equals("5") && Constant.language.equals("ar")) {
                discountEditText.setHint("قيمة الخصم درهم اماراتي");
            } else if (Constant.COUNTRY_ID.equals("5") && Constant.language.equals("en")) {
                discountEditText.setHint("Discount value AED");
            }
            Button dialogButton = popup.findViewById(R.id.close1);
            Button redem = popup.findViewById(R.id.redem);
            // Moves focus forward once a box holds exactly one character, so typing 1 then 2 fills
            // the first two boxes in turn. Deleting back to empty does not move focus back.
            firstDigitEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (firstDigitEditText.length() == 1) {
                        firstDigitEditText.clearFocus();
                        secondDigitEditText.requestFocus();
                        secondDigitEditText.setCursorVisible(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            secondDigitEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (secondDigitEditText.length() == 1) {
                        secondDigitEditText.clearFocus();
                        thirdDigitEditText.requestFocus();
                        thirdDigitEditText.setCursorVisible(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            thirdDigitEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (thirdDigitEditText.length() == 1) {
                        thirdDigitEditText.clearFocus();
                        fourthDigitEditText.requestFocus();
                        fourthDigitEditText.setCursorVisible(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // The fifth box has no watcher, so focus stays there after the last digit.
            fourthDigitEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (fourthDigitEditText.length() == 1) {
                        fourthDigitEditText.clearFocus();
                        fifthDigitEditText.requestFocus();
                        fifthDigitEditText.setCursorVisible(true);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            redem.setOnClickListener(v1 -> {
                // The checks short-circuit with &&, so the first empty required field stops the
                // chain and nothing is sent. The note and the discount are optional.
                if (Validation.validateRequiredFiled(firstDigitEditText) &&
                        Validation.validateRequiredFiled(secondDigitEditText) &&
                        Validation.validateRequiredFiled(thirdDigitEditText) &&
                        Validation.validateRequiredFiled(thirdDigitEditText) &&
                        Validation.validateRequiredFiled(fourthDigitEditText) &&
                        Validation.validateRequiredFiled(fifthDigitEditText) &&
                        Validation.validateRequiredFiled(billEditText)) {
                    String firstDigit = firstDigitEditText.getText().toString();
                    String secondDigit = secondDigitEditText.getText().toString();
                    String thirdDigit = thirdDigitEditText.getText().toString();
                    String fourthDigit = fourthDigitEditText.getText().toString();
                    String fifthDigit = fifthDigitEditText.getText().toString();
                    String note = noteEditText.getText().toString();
                    String bill = billEditText.getText().toString();
                    // Joins the boxes in order, so "1","2","3","4","5" gives "12345".
                    String code = new StringBuilder().append(firstDigit).append(secondDigit).append(thirdDigit).append(fourthDigit).append(fifthDigit).toString();
                    try {
                        // Arguments are evaluated before the call, so if getDiscount throws, no
                        // request is made and the dialog stays open showing the error.
                        PostMerchantTransactionModel(code, Integer.parseInt(userID), note, bill, getDiscount(discountEditText));
                        // Dismisses as soon as the request is queued, without waiting for the
                        // server's answer.
                        dialog.dismiss();
                    } catch (NumberFormatException e) {
                        discountEditText.setError(getString(R.string.discount_value_invalid));
                    }
                }
            });
            builder.setView(popup);
            dialog = builder.create();
            dialog.show();
            // Close only dismisses the dialog and sends nothing.
            dialogButton.setOnClickListener(v12 -> dialog.dismiss());


        });
    }


    /**
     * An empty field counts as no discount, so it returns 0. Any other text must parse as a
     * double, for example "12.5" gives 12.5, or Double.valueOf throws NumberFormatException, on
     * which the redeem button marks the field and keeps the dialog open.
     */
    private double getDiscount(EditText discountEditText) {
        if (discountEditText.getText().toString().isEmpty())
            return 0;
        return Double.valueOf(discountEditText.getText().toString());
    }

    private void initView(View root) {
        final Toolbar mToolbar = root.findViewById(R.id.toolbar);
        userName = root.findViewById(R.id.shop_name_text_view_fragment_qr);
        expired_txt = root.findViewById(R.id.description_shop_text_view_fragment_qr);
        qr_scan = root.findViewById(R.id.qr_code_image_view);
        REDEEM = root.findViewById(R.id.redeem);
        updateTextView = root.findViewById(R.id.update_profile_text_view);
        firstShape = root.findViewById(R.id.first_rectangle_shape);
        secondShape = root.findViewById(R.id.second_rectangle_shape);
    }

    /**
     * Sets a spinning indeterminate style with loading labels and a half-dim background; it is
     * only configured here and shown later by the request.
     */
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
     * Picasso shows the app icon until the image loads and scales it to the view's bounds. Any
     * exception thrown while setting up the load is caught and ignored, leaving the view as it
     * was.
     */
    public void setImg(String img, final ImageView imageView) {
        //Picasso: library to download image from url

        try {
            Picasso.with(getActivity().getApplicationContext())
                    .load(img)
                    .placeholder(R.drawable.app_icon)
                    .fit()
                    .into(imageView);

        } catch (Exception ex) {

        }
    }


    /**
     * Sends the code, the parsed user id, the memo, the bill as text, the location saved under
     * "getLocation" (empty if absent), the discount and the fixed values "web" and "123". enqueue
     * runs the call asynchronously, and the callbacks below dismiss the HUD on every outcome.
     */
    public void PostMerchantTransactionModel(String Code, int UserId, String memo, String Amonunt, double discount) {
        hud.show();
        mAPIService.PostMerchantTransactionWithMrchantCode(Code, UserId, memo, Amonunt, mySharedPreferences.getString("getLocation", ""), discount, "web", "123").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                // A non-2xx reply only hides the HUD and gives the user no message.
                if (response.isSuccessful()) {
                    try {
                        // The body stream is read once here. Constant.parseXML turns the XML text
                        // into JSON, which Gson then maps onto the model.
                        String parsedXmlIntoJson = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        postMerchantTransactionModel = gson.fromJson(parsedXmlIntoJson, PostMerchantTransactionModel.class);
                        // Always shows the English message, whatever the current language.
                        Toast.makeText(getActivity(), postMerchantTransactionModel.getMessageEn(), Toast.LENGTH_LONG).show();
                        hud.dismiss();
                    } catch (Exception e) {
                        // Any failure in reading, parsing or showing the reply lands here, and the
                        // HUD is still dismissed so it does not stay on screen.
                        e.printStackTrace();
                        hud.dismiss();
                    }


                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network error or a failure to build the request, only the HUD is hidden and
                // no message is shown.
                hud.dismiss();

            }
        });
    }
}
