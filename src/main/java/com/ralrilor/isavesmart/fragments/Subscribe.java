/*
 * Registers a merchant: the user fills in name, mobile, email and description and picks a country
 * and a category, and the form is posted to the server. onCreateView binds the views, builds one
 * progress HUD and starts the country request. When that request succeeds it fills the country
 * name list and then starts the category request, so category names only load once countries have
 * loaded. Picks made in a bottom-sheet dialog come back through onSubmit, which turns the list
 * position back into a model id. Submit runs the validators in order, and a "Sucess" reply pops
 * this screen off the back stack.
 */
package com.ralrilor.isavesmart.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Interface.BottomSheetInterface;
import com.ralrilor.isavesmart.Models.Category;
import com.ralrilor.isavesmart.Models.CategoryModel;
import com.ralrilor.isavesmart.Models.CounteryModel;
import com.ralrilor.isavesmart.Models.Country;
import com.ralrilor.isavesmart.Models.SuccessModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subscribe extends Fragment implements BottomSheetInterface {

    ArrayList<String> MemberShip = new ArrayList<>();
    /**
     * Display names of the countries in the current language, in the same order as
     * counteryModel.getCountry(), so a position picked in the dialog is also a position in that
     * array.
     */
    private ArrayList<String> nationalityArrayList = new ArrayList<>();
    private ArrayList<String> categoryArrayList = new ArrayList<>();
    /**
     * Stays null until the country response has been parsed; getCountFormatFromId and onSubmit
     * both read it.
     */
    CounteryModel counteryModel;
    CategoryModel categoryModel;
    private RetrofitInterface mAPIService;
    SuccessModel postMerchantRequestModel;
    KProgressHUD hud;
    Button submit;
    int position;

    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText emailEditText;
    private EditText descriptionEditText;
    private TextInputLayout nameTextInputLayout;
    private TextInputLayout mobileTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private TextInputLayout descriptionTextInputLayout;
    /**
     * Null until a country is picked in the dialog; a null id keeps the "required" label visible
     * and fails validation.
     */
    private String countryId;
    private String categoryId;
    private TextView countryRequiredTextView;
    private TextView categoryRequiredTextView;
    private TextView categoryDropDownTextView;
    private TextView countryDropDownTextView;
    private static final String TAG = "Subscribe";

    public Subscribe() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subscribe, container, false);
        // The order matters: views must exist before listeners are set, and the HUD must be built
        // before Nationality calls hud.show().
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        Nationality();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(view -> {

            // The && chain stops at the first failing check, so later fields show no error until
            // earlier ones pass. The phone number is checked against the selected country's number
            // format, which needs countryId, so the country is checked first.
            if (Validation.validateId(countryId, countryRequiredTextView)
                    && Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout) &&
                    Validation.validatePhoneNumber(mobileTextInputLayout, getCountFormatFromId())
                    && Validation.validateEmail(emailTextInputLayout)
                    && Validation.validateId(categoryId, categoryRequiredTextView)
                    && Validation.validateId(countryId, countryRequiredTextView)) {

                // categoryId has passed validateId here and is parsed as an int; the server takes
                // the category as a number but the country as a string.
                PostMerchantRequest(nameEditText.getText().toString(), Integer.parseInt(categoryId),
                        mobileEditText.getText().toString(), emailEditText.getText().toString(),
                        descriptionEditText.getText().toString(), countryId);

            }
        });
    }

    /**
     * Scans every country and keeps the numberformat of the last one whose id equals countryId; if
     * nothing matches, the result stays "". For example, countryId "5" returns the format of the
     * country whose id is "5".
     */
    private String getCountFormatFromId() {
        String countNumberFormat = "";
        List<Country> countries = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        for (int i = 0; i < countries.size(); i++) {
            if (countryId.equals(countries.get(i).getId())) {
                countNumberFormat = countries.get(i).getNumberformat();
            }
        }
        return countNumberFormat;
    }

    private void initView(View view) {

        nameEditText = view.findViewById(R.id.name_edit_text_merchant_register);
        mobileEditText = view.findViewById(R.id.phone_number_edit_text_merchant_register);
        emailEditText = view.findViewById(R.id.email_edit_text_merchant_register);
        descriptionEditText = view.findViewById(R.id.description_edit_text_merchant_register);
        submit = view.findViewById(R.id.submit_btn_merchant_register);
        categoryDropDownTextView = view.findViewById(R.id.drop_down_category_merchant_register);
        countryDropDownTextView = view.findViewById(R.id.drop_down_country_merchant_register);
        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout_merchant_register);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_input_layout_merchant_register);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_merchant_register);
        descriptionTextInputLayout = view.findViewById(R.id.description_text_input_layout_merchant_register);
        categoryRequiredTextView = view.findViewById(R.id.category_required_text_view_merchant_register);
        countryRequiredTextView = view.findViewById(R.id.country_required_text_view_merchant_register);
        // The "category" and "country" tags are handed back in onSubmit and tell it which field
        // and id to fill.
        categoryDropDownTextView.setOnClickListener(v -> showDialog(categoryArrayList, "category"));

        countryDropDownTextView.setOnClickListener(v -> showDialog(nationalityArrayList, "country"));

        // The login link goes back by popping the back stack at once instead of opening a new
        // screen.
        view.findViewById(R.id.login_relative_layout_merchant_register).setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStackImmediate();
            }
        });


    }

    /**
     * The dialog is shown in the child fragment manager, so onAttachFragment sees it and hands it
     * this fragment as its callback.
     */
    private void showDialog(ArrayList<String> arrayList, String type) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(arrayList, type);
        bottomSheetDialog.show(getChildFragmentManager(), "Subscribe");
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // The callback is attached here rather than at creation, so a BottomSheetDialog that is
        // recreated and reattached also reports back to this fragment.
        if (childFragment instanceof BottomSheetDialog) {
            ((BottomSheetDialog) childFragment).setBottomSheetInterface(this);
        }
    }

    private void progress() {
        // One HUD is built here and shared by all three requests, each of which shows it and
        // dismisses it.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);

    }


    public void Nationality() {

        hud.show();

        // The body is text that Constant.parseXML turns into JSON, which Gson then maps onto
        // CounteryModel.
        mAPIService.getCountery(-1, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // response.body().string() reads the body stream, so it is read only once
                        // per response.
                        String xmlData = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(xmlData, CounteryModel.class);
                        setDataToNationalityArray(nationalityArrayList);
                        // The category request starts only after countries are parsed and listed,
                        // so a failed country request also leaves the category list empty.
                        getCategoryData();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                hud.dismiss();

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hud.dismiss();
            }
        });

    }

    /**
     * The parameter hides the field of the same name; callers pass that field, so names are
     * appended to the fragment's own list.
     */
    private void setDataToNationalityArray(List<String> nationalityArrayList) {
        List<Country> countries = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        for (int i = 0; i < countries.size(); i++) {
            // Only "en", "ar" and "ru" add a name; any other language value adds nothing for that
            // country.
            if (Constant.language.equals("en")) {
                nationalityArrayList.add(countries.get(i).getNameenglish());
            } else if (Constant.language.equals("ar")) {
                nationalityArrayList.add(countries.get(i).getNamearabic());

            } else if (Constant.language.equals("ru")) {
                nationalityArrayList.add(countries.get(i).getNamelanguage3());

            }

        }
    }


    public void getCategoryData() {
        hud.show();
        // The category list is requested for Constant.COUNTRY_ID, not for the country the user
        // picked. That value is parsed as an int, so a non-numeric value throws here.
        mAPIService.getCategory(-1, Integer.parseInt(Constant.COUNTRY_ID), "6/26/2018", 0, "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String xmlData = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                categoryModel = gson.fromJson(xmlData, CategoryModel.class);
                                setDataToCategoryArray(categoryArrayList);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        hud.dismiss();
                    }
                });

    }

    /**
     * Built the same way as the country list, so a dialog position maps straight to
     * categoryModel.getCategory().
     */
    private void setDataToCategoryArray(List<String> categoryArrayList) {
        List<Category> categories = new ArrayList<>(Arrays.asList(categoryModel.getCategory()));
        for (int i = 0; i < categories.size(); i++) {
            if (Constant.language.equals("en")) {
                categoryArrayList.add(categories.get(i).getNameenglish());
            } else if (Constant.language.equals("ar")) {
                categoryArrayList.add(categories.get(i).getNamearabic());

            } else if (Constant.language.equals("ru")) {
                categoryArrayList.add(categories.get(i).getNamelanguage3());

            }

        }
    }


    public void PostMerchantRequest(String Bname, int Btypeid, String Bmobile, String Bemail,
                                    String Bdemo, String Bcountry) {
        hud.show();
        // The user's fields are sent together with fixed values that are written into the call.
        mAPIService.PostMerchantRequest(Bname, Btypeid, Bmobile, Bemail,
                "8/1/2018", Bdemo, Bcountry, "web", "123")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The reply can come after the user has left this screen.
                        if (getContext() == null) return;
                        if (response.isSuccessful()) {
                            try {
                                String xmlData = Constant.parseXML(response.body().string());
                                Gson gson = new Gson();
                                postMerchantRequestModel = gson.fromJson(xmlData, SuccessModel.class);
                                hud.dismiss();
                                // The server's result text is shown as it is, whatever it says.
                                Toast.makeText(getContext(), postMerchantRequestModel.getResult(), Toast.LENGTH_LONG).show();
                                // Only the exact result "Sucess" closes the screen; any other
                                // result leaves the form filled in so it can be edited and sent
                                // again.
                                if (postMerchantRequestModel.getResult().equals("Sucess") && getFragmentManager() != null) {
                                    getFragmentManager().popBackStackImmediate();
                                }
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
                        hud.dismiss();
                    }
                });
    }

    /**
     * index is the row the user tapped in the name list and is used directly as an index into the
     * model array, which relies on both being built in the same order.
     */
    @Override
    public void onSubmit(String text, int index, String type) {
        switch (type) {
            case "category":
                categoryDropDownTextView.setText(text);
                categoryId = categoryModel.getCategory()[index].getId();
                break;
            case "country":
                countryDropDownTextView.setText(text);
                countryId = counteryModel.getCountry()[index].getId();
        }
        // Both labels are refreshed after every pick, so choosing one field never changes whether
        // the other field's "required" label shows.
        hideOrShowDependOnId(countryId, countryRequiredTextView);
        hideOrShowDependOnId(categoryId, categoryRequiredTextView);
    }

    /**
     * A null id shows the required label; any non-null id hides it.
     */
    private void hideOrShowDependOnId(String id, TextView requiredTextView) {
        if (id == null) {
            hideRequiredTextView(requiredTextView, true);
        } else {
            hideRequiredTextView(requiredTextView, false);
        }
    }

    /**
     * The flag means "show": true makes the label VISIBLE and false makes it GONE.
     */
    private void hideRequiredTextView(TextView defaultValueTextView, boolean isShow) {
        if (!isShow) {
            defaultValueTextView.setVisibility(View.GONE);
        } else {
            defaultValueTextView.setVisibility(View.VISIBLE);
        }
    }

}
