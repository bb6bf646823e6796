/*
 * Shows the stored user's QR image, name and language-specific description, fetches and shows the
 * user's total discount, and posts a merchant transaction from a five-field code, a note and an
 * optional discount value. onCreateView sets everything up in a required order: it binds views,
 * opens the preferences, loads and displays the stored values, builds the progress HUD and wires
 * the listeners. Each server call goes through Retrofit callbacks. The XML reply is converted to
 * JSON by Constant.parseXML and read with Gson. A static reference lets other code call updateView
 * after the stored profile changes.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrilor.isavesmart.Models.PostMerchantTransactionModel;
import com.ralrilor.isavesmart.Models.TotalDiscountHeaderResponse;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Helper;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrFragment extends Fragment {

    TextView updateProfile;
    private ImageView firstShape;
    private ImageView secondShape;
    TextView userNameTextView;
    TextView descriptionTextView;
    ImageView qrImageView;
    private TextView savingTextView;
    Button REDEEM;
    EditText editText1, editText2, editText3, editText4, editText5,discountEditText;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    KProgressHUD hud;
    /**
     * Empty until getDataFromSharedPrefaces runs. It is sent as text in the discount query and
     * parsed to int when a transaction is posted.
     */
    String userID = "";
    private RetrofitInterface mAPIService;

    public SharedPreferences mySharedPreferences;
    EditText note;
    PostMerchantTransactionModel postMerchantTransactionModel;
    private String qrImage, userName, description;
    /**
     * Assigned in onCreateView, so getInstance returns null until the first view is created and
     * afterwards the fragment whose view was created most recently.
     */
    private static QrFragment qrFragment;

    public static QrFragment getInstance() {
        return qrFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qr, container, false);

        // The service must be set before getUserTotalDiscount and any redeem click, both of which
        // enqueue calls on it.
        mAPIService = NetworkUtil.getRetrofit();

        initView(view);
        qrFragment = this;
        checkLanguageAndModifyDesign();

        // Opened before getDataFromSharedPrefaces, which reads every value from this object;
        // reversing the two calls would fail on a null reference.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared",
                Context.MODE_PRIVATE);

        getDataFromSharedPrefaces();

        setDataToView();

        // The HUD must exist before any redeem click, because the transaction post calls
        // hud.show() without checking it.
        progress();
        setClickOnRedeem();
        setClickOnUpdate();
        // Runs after the preferences are read so the request carries the stored UserID rather than
        // the empty initial value.
        getUserTotalDiscount();
        return view;
    }


    /**
     * Re-reads the stored name, ID, QR and description and redraws them. It needs onCreateView to
     * have run, since both the preferences object and the views are null before then.
     */
    public void updateView() {
        getDataFromSharedPrefaces();
        setDataToView();
    }

    private void setDataToView() {
        setImg(qrImage, qrImageView);
        userNameTextView.setText(userName);
        descriptionTextView.setText(description);
    }

    /**
     * Missing keys yield empty strings. The description key follows Constant.language: "en" picks
     * descriptionEn, "ar" picks descriptionAr, and any other value falls through to descriptionRu.
     */
    private void getDataFromSharedPrefaces() {
        userName = mySharedPreferences
                .getString("Username", "");

        userID = mySharedPreferences
                .getString("UserID", "");

        qrImage = mySharedPreferences
                .getString("QR", "");

        if (Constant.language.equals("en")) {
            description = mySharedPreferences
                    .getString(Constant.descriptionEn, "");
        } else if (Constant.language.equals("ar")) {
            description = mySharedPreferences
                    .getString(Constant.descriptionAr, "");
        } else {
            description = mySharedPreferences
                    .getString(Constant.descriptionRu, "");
        }
    }

    private void setClickOnUpdate() {
        // Replaces the home container with a new update fragment and adds the step to the back
        // stack, so Back returns here. Nothing happens if there is no fragment manager.
        updateProfile.setOnClickListener(view -> {
            Fragment updateFragment = new update();
            if (getFragmentManager() != null)
                getFragmentManager().beginTransaction().replace
                        (R.id.fragment_container_home_layout, updateFragment, null)
                        .addToBackStack(null)
                        .commit();
        });
    }


    /**
     * Only Arabic swaps in the left and right shape drawables. Every other language keeps the
     * images set in the layout.
     */
    private void checkLanguageAndModifyDesign() {
        if (Constant.language.equals("ar")) {
            firstShape.setImageResource(R.drawable.left_shape_qr_fragment);
            secondShape.setImageResource(R.drawable.right_shape_qr_fragmnet);
        }
    }

    /**
     * The first entry of the returned discount list is used. An empty list throws inside the try
     * and is only printed, as is any parse error. A failed HTTP status, a network failure, or a
     * language other than "en" or "ar" leaves the saving text as it was. It is also called again
     * after each successful transaction so the shown total stays current.
     */
    private void getUserTotalDiscount() {
        mAPIService.getUserTotalDiscount(userID,
                Constant.COUNTRY_ID,
                "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String parsedXmlIntoJson = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                TotalDiscountHeaderResponse discountList = gson.fromJson(parsedXmlIntoJson, TotalDiscountHeaderResponse.class);
                                if (Constant.language.equals("en")) {
                                    String totalDiscountEn = discountList.getDiscountList().get(0).getDiscountTotalEn();
                                    setHasDiscount(totalDiscountEn);
                                } else if (Constant.language.equals("ar")) {
                                    String totalDiscountAr = discountList.getDiscountList().get(0).getDiscountTotalAr();
                                    setHasDiscount(totalDiscountAr);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }


    /**
     * An empty total hides the view with GONE, so it takes no space, and a non-empty one replaces
     * the text. A null total throws here, inside the caller's try, and is caught there.
     */
    private void setHasDiscount(String savingText) {
        if (!savingText.isEmpty()) {
            savingTextView.setText(savingText);
        } else {
            savingTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the given view's window token, so any attached view in the same window works as the
     * argument.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getApplicationWindowToken(), 0);
    }

    /**
     * Turns the five single-character fields into one code entry. Typing a character moves focus
     * forward, and deleting moves it back. The redeem button then joins the fields in order.
     */
    private void setClickOnRedeem() {

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Moves on once the field holds one character, so the user never has to tap the
                // next box.
                if (editText1.length() == 1) {
                    editText1.clearFocus();
                    editText2.requestFocus();
                    editText2.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Delete pressed on an already empty field jumps back to the field before. Returning true
        // consumes the key; any other key returns false and is handled normally.
        editText2.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && editText2.length() == 0) {
                editText2.clearFocus();
                editText1.requestFocus();
                editText1.setCursorVisible(true);
                return true;
            } else
                return false;
        });
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // A filled field advances to field 3. A field cleared to zero characters steps
                // back to field 1, so deleting the only character already moves focus without a
                // second Delete.
                if (editText2.length() == 1) {
                    editText2.clearFocus();
                    editText3.requestFocus();
                    editText3.setCursorVisible(true);
                } else if (editText2.length() == 0) {
                    editText2.clearFocus();
                    editText1.requestFocus();
                    editText1.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same backward step as on field 2, from field 3 to field 2, used when Delete is pressed
        // on an already empty box.
        editText3.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && editText3.length() == 0) {
                editText3.clearFocus();
                editText2.requestFocus();
                editText2.setCursorVisible(true);
                return true;
            } else {

                return false;
            }
        });

        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Forward to field 4 when filled, back to field 2 when cleared.
                if (editText3.length() == 1) {
                    editText3.clearFocus();
                    editText4.requestFocus();
                    editText4.setCursorVisible(true);
                } else if (editText3.length() == 0) {
                    editText3.clearFocus();
                    editText2.requestFocus();
                    editText2.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Field 4's empty-Delete case returns to field 3 and consumes the key.
        editText4.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && editText4.length() == 0) {
                editText4.clearFocus();
                editText3.requestFocus();
                editText3.setCursorVisible(true);
                return true;
            } else {

                return false;
            }
        });

        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Forward to field 5 when filled, back to field 3 when cleared.
                if (editText4.length() == 1) {
                    editText4.clearFocus();
                    editText5.requestFocus();
                    editText5.setCursorVisible(true);
                } else if (editText4.length() == 0) {
                    editText4.clearFocus();
                    editText3.requestFocus();
                    editText3.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Field 5's empty-Delete case returns to field 4.
        editText5.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && editText5.length() == 0) {
                editText5.clearFocus();
                editText4.requestFocus();
                editText4.setCursorVisible(true);
                return true;
            } else {

                return false;
            }
        });

        editText5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Field 5 is last, so it has no forward move. Clearing it only sends focus back to
                // field 4, and charSequence holds the field's full current text.
                if (charSequence.length() == 0) {
                    editText5.clearFocus();
                    editText4.requestFocus();
                    editText4.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        REDEEM.setOnClickListener(view -> {

            // The && chain stops at the first field that fails validation, so only that field's
            // check and its feedback run. Nothing is posted unless every code field passes.
            if (Validation.validateRequiredFiled(editText1)
                    && Validation.validateRequiredFiled(editText2)
                    && Validation.validateRequiredFiled(editText3)
                    && Validation.validateRequiredFiled(editText3)
                    && Validation.validateRequiredFiled(editText4)
                    && Validation.validateRequiredFiled(editText5)
            ) {
                hideKeyboard(REDEEM);
                String text1 = editText1.getText().toString();
                String text2 = editText2.getText().toString();
                String text3 = editText3.getText().toString();
                String text4 = editText4.getText().toString();
                String text5 = editText5.getText().toString();

                String noteText = note.getText().toString();
                try {
                    // The code is the five fields joined in order; for example "A", "B", "1", "2",
                    // "3" gives "AB123". The transaction number is always sent empty from this
                    // screen.
                    PostMerchantTransactionModel(text1 + text2 + text3 + text4 + text5,
                            Integer.parseInt(userID), noteText,
                            "",
                            getDiscount(discountEditText));
                } catch (NumberFormatException e) {
                    // Any NumberFormatException raised while building the arguments marks the
                    // discount field, and no request is sent.
                    discountEditText.setError(getString(R.string.discount_value_invalid));
                }
            }

        });


    }

    /**
     * An empty field means no discount (0). Non-numeric text, such as a lone separator, throws
     * NumberFormatException from Double.valueOf; the redeem handler then marks the field and posts
     * nothing. The double result is auto-boxed to the Double parameter.
     */
    private double getDiscount(EditText discountEditText) {
        if (discountEditText.getText().toString().isEmpty()) {
            return 0;
        } else {
            // Text such as "12.5" becomes 12.5.
            return Double.valueOf(discountEditText.getText().toString());
        }
    }


    /**
     * Binds every view used later. It must run before any method that reads or writes these
     * fields.
     */
    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        userNameTextView = view.findViewById(R.id.shop_name_text_view_fragment_qr);
        descriptionTextView = view.findViewById(R.id.description_shop_text_view_fragment_qr);
        qrImageView = view.findViewById(R.id.qr_code_image_view);
        REDEEM = view.findViewById(R.id.redeem);
        updateProfile = view.findViewById(R.id.update_profile_text_view);
        firstShape = view.findViewById(R.id.first_rectangle_shape);
        secondShape = view.findViewById(R.id.second_rectangle_shape);
        savingTextView = view.findViewById(R.id.saving_text_view);


        editText1 = view.findViewById(R.id.edit_txt1);
        editText2 = view.findViewById(R.id.edit_txt2);
        editText3 = view.findViewById(R.id.edit_txt3);
        editText4 = view.findViewById(R.id.edit_txt4);
        editText5 = view.findViewById(R.id.edit_txt5);

        note = view.findViewById(R.id.note);
        discountEditText = view.findViewById(R.id.discount_value_edit_text);

        // The discount hint is replaced only when the country id is "10006" and the language is
        // Arabic or English. Otherwise the layout's hint stays.
        if (Constant.COUNTRY_ID.equals("10006") && Constant.language.equals("ar")) {
            discountEditText.setHint("قيمة الخصم درهم اماراتي");
        } else if ((Constant.COUNTRY_ID.equals("10006") && Constant.language.equals("en"))) {
            discountEditText.setHint("Discount value AED");
        }

    }

    /**
     * Only builds the indeterminate spinner with a dimmed background. It is shown and dismissed by
     * the transaction post.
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
     * Loads the image from the given path into the view, showing the app icon until it arrives.
     * fit() scales it to the view's bounds. Any exception thrown by the load call is swallowed,
     * leaving the view as it was.
     */
    public void setImg(String logo, ImageView img) {

        try {
            Picasso.with(getContext())
                    .load(logo)
                    .placeholder(R.drawable.app_icon)   // optional
                    .fit()
                    .into(img);

        } catch (Exception ex) {

        }
    }

    /**
     * Shows the HUD, then enqueues the post with the stored "getLocation" value (empty if absent)
     * and the fixed "web" and "123" arguments. A successful reply is parsed into
     * postMerchantTransactionModel, and its message is shown in a dialog. Every path in the
     * callbacks ends by dismissing the HUD.
     */
    public void PostMerchantTransactionModel(String merchantCode, int userId,
                                             String note, String transactionNumber,
                                             Double discountValue) {
        hud.show();

        mAPIService.PostMerchantTransactionWithMrchantCode(merchantCode,
                userId,
                note,
                transactionNumber,
                mySharedPreferences.getString("getLocation", ""),
                discountValue,
                "web"
                , "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP status, reply or failure closes the HUD.
                if (response.isSuccessful()) {
                    try {
                        String parsedXmlIntoJson = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        // Kept in a field, so the most recent reply stays readable after the
                        // callback ends.
                        postMerchantTransactionModel = gson.fromJson(parsedXmlIntoJson, PostMerchantTransactionModel.class);
                        // Dismissed before the dialog is shown. A body that cannot be read or
                        // parsed is caught below, which dismisses it instead.
                        hud.dismiss();
                        // Refreshes the saving total before the lifecycle check below, so it runs
                        // even when no dialog can be shown.
                        getUserTotalDiscount();
                        // Helper chooses between the Arabic and English server messages.
                        String finalMessage = new Helper().returnStringDependOnLanguage(
                                postMerchantTransactionModel.getMessageAr(),
                                postMerchantTransactionModel.getMessageEn(), "");

                        // A screen the user has left, or the app in the background, shows no
                        // dialog.
                        if (!isAdded() || isStateSaved()) {
                            return;
                        }
                        // Shown as a child of this fragment, so it belongs to this screen. Because
                        // it cannot be cancelled, back presses and outside taps do not close it;
                        // the user must use its buttons.
                        TwoButtonDialogFragment twoButtonDialogFragment = new TwoButtonDialogFragment(finalMessage,true);
                        twoButtonDialogFragment.setCancelable(false);
                        twoButtonDialogFragment.show(getChildFragmentManager(), getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Also dismisses the HUD when reading or parsing the body fails before the
                        // dismiss above was reached.
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the spinner and shows no message.
                hud.dismiss();
            }
        });
    }


}
