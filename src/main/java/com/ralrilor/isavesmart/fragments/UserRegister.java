/*
 * Drives the sign-up screen: it gathers the user's details, loads countries, cities, membership
 * types and payment types from the server, and sends the registration. Lists open in bottom sheets
 * whose picks come back through onSubmit, which stores the chosen ids and reloads the lists that
 * depend on the country. Membership types are shown in a separate full-screen dialog, and
 * setMemberShipId records the chosen type. The submit button validates the form and posts the
 * request, then activates the new user; by pay type it saves the profile to shared preferences and
 * opens the QR screen, opens a payment page, or goes back. All requests share one progress HUD,
 * and onCreateView must bind views and set the starting ids before it starts the requests that
 * read them.
 */
package com.ralrilor.isavesmart.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.Adapters.MemberShipTypeAdapter;
import com.ralrilor.isavesmart.Interface.BottomSheetInterface;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.ActivationModel;
import com.ralrilor.isavesmart.Models.CityHeaderResponse;
import com.ralrilor.isavesmart.Models.CounteryModel;
import com.ralrilor.isavesmart.Models.Country;
import com.ralrilor.isavesmart.Models.MemberShipModel;
import com.ralrilor.isavesmart.Models.MemberShipTypeMaster.GetMemberShipTypeMasterByCountry;
import com.ralrilor.isavesmart.Models.MemberShipTypeMaster.MemberShipTypeResponse;
import com.ralrilor.isavesmart.Models.PaymentModel;
import com.ralrilor.isavesmart.Models.PostmembershipModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BottomSheetInterface so the bottom-sheet lists it opens can report a pick back
 * through onSubmit.
 */
public class UserRegister extends Fragment implements BottomSheetInterface {
    private static final String TAG = "Register";
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private EditText mobileEditText;
    private TextView paymnetRequiredTextView;
    private TextView genderRequiredTextView;
    private TextView memberShipRequiredTextView;
    private TextView countryRequiredTextView;
    private TextView cityRequiredTextView;
    private TextView membershipDropDownView;
    private TextView paymentDropDownView;
    private TextView countryDropDownView;
    private TextView cityDropDownView;
    private TextView genderTextView;
    private EditText dateOfBirthEditText;
    /**
     * One progress indicator shared by the requests on this screen; progress() builds it, so it
     * must exist before any request calls show().
     */
    KProgressHUD hud;
    /**
     * Sent as the gender field of the registration; starts as "M" and becomes "Male" or "Female"
     * once the user picks from the gender list.
     */
    private String gender;
    private RetrofitInterface mAPIService;
    private ImageView memberShipArrowImage;
    private MemberShipTypeAdapter memberShipTypeAdapter;
    private RecyclerView memberShipRecycler;
    private TextView memberShipNameTextView;
    private Dialog dialog;
    private RelativeLayout alreadyMemberLayout;
    String nationalityID_Txt;
    Button submit;
    /**
     * Country names in the display language, one per entry of counteryModel's country array and in
     * the same order, so a picked index maps back to that array.
     */
    ArrayList<String> nationalityArrayList = new ArrayList<>();
    ArrayList<String> genderArrayList = new ArrayList<>();
    /**
     * Payment type names; replaced by the list that payment() returns, which only fills in when
     * the reply arrives.
     */
    ArrayList<String> paymentList = new ArrayList<>();
    PostmembershipModel postmembershipModel;
    CounteryModel counteryModel;
    int country;
    int position;
    SharedPreferences sharedPreferences;
    PaymentModel paymentModel;
    String selectedCountry;
    MemberShipModel memberShipModel;
    /**
     * Selected ids are kept as strings and parsed with Integer.parseInt when a request is built; a
     * null id shows the matching required label.
     */
    private String paymentId;
    private String countryId;
    private String memberShipId;
    private ActivationModel activationModel;
    private TextInputLayout nameTextInputLayout;
    private TextInputLayout mobileTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private TextInputLayout dateOfBirthTextInputLayout;
    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout confirmPasswordTextInputLayout;
    private String memberId;
    /**
     * True when the picked birth date is at least 18 years before today.
     */
    private boolean minAgeValue;
    /**
     * Seeded with today's date each time the picker opens, then overwritten with the picked date.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Id from the registration reply; used for activation and later stored under "UserID".
     */
    String user_id;
    private String cityId;
    /**
     * City names in the display language, in the same order as cityHeaderResponse's list so a
     * picked index maps back to it.
     */
    private final ArrayList<String> cityList = new ArrayList<>();
    /**
     * Membership types for the current country, replaced on each membership() reply and handed to
     * the dialog's adapter when the drop-down is tapped.
     */
    private GetMemberShipTypeMasterByCountry memberShipTypeByMaster = new GetMemberShipTypeMasterByCountry();
    private final MemberShipTypeResponse memberShipTypeMasterResponse = new MemberShipTypeResponse();
    private CityHeaderResponse cityHeaderResponse;


    /**
     * Every edit in the six watched fields re-runs doRegister(), so error messages refresh as the
     * user types; the returned boolean is ignored here.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            doRegister();
        }
    };


    /**
     * An empty membership id counts as set for hideOrShowDependOnId, which only checks for null.
     */
    public UserRegister() {
        this.gender = "M";
        this.memberShipId = "";
    }
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register, container, false);
        // initView must run first: it sets the default countryId and cityId that the requests
        // below parse and send.
        initView(view);
        // The submit button is bound before setClickOnSubmit attaches its listener.
        submit=view.findViewById(R.id.submit_btn_write_to_us);
        // The API client has to exist before any of the loaders below enqueue calls.
        mAPIService = NetworkUtil.getRetrofit();
        // Builds the shared HUD that membership() and getCountry() show.
        progress();
        // The membership dialog and adapter are built up front so the drop-down listener and
        // setMemberShipId can use them.
        initMemberShipDialog();
        setClickOnSubmit();
        // The loaders run in parallel; each fills its own list when its reply arrives, so a picker
        // can be empty until then.
        getCityList();
        // Membership and payment types are loaded for the starting country id set in initView.
        membership(Integer.parseInt(countryId));
        paymentList = payment(Integer.parseInt(countryId));
        getCountry();

        return view;
    }

    /**
     * Installed only after membership types arrive, so taps before that do nothing. A tap opens
     * the full-screen dialog and loads the current types into the adapter, unless countryId is
     * "0".
     */
    private void setClickOnMemberShipDropDownView() {
        membershipDropDownView.setOnClickListener(v -> {
            if (!countryId.equals("0")){
                initDialogView();
                memberShipTypeAdapter.setMemberShipList(memberShipTypeByMaster.getMembershipType());
            }
        });
    }

    /**
     * Finds the number format of the selected country by scanning the loaded country array; a
     * later match overwrites an earlier one, and "" is returned when none matches. Needs
     * counteryModel to be loaded first.
     */
    private String getCountFormatFromId() {
        String countryFormat = "";
        List<Country> countryList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        for (int i = 0; i < countryList.size(); i++) {
            if (countryId.equals(countryList.get(i).getId())) {
                countryFormat = countryList.get(i).getNumberformat();
            }
        }
        return countryFormat;
    }

    /**
     * Configures an indeterminate spinner over a half-dimmed background; the request methods show
     * and dismiss it.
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
     * Registration is sent only when doRegister() and the country check both pass. The mobile
     * number and password go into the preferences file before the request is enqueued.
     * Integer.parseInt needs countryId, memberShipId and paymentId to hold digits here, otherwise
     * it throws NumberFormatException.
     */
    private void setClickOnSubmit() {

        submit.setOnClickListener(v -> {
            if (doRegister()) {
                if (Validation.validateId(countryId,countryRequiredTextView)){
                    sharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString(Constant.userNameShared,mobileEditText.getText().toString()).apply();
                    sharedPreferences.edit().putString(Constant.passwordShared,passwordEditText.getText().toString()).apply();
                    postNewUserRegistration(nameEditText.getText().toString(), Integer.parseInt(
                            countryId),
                            mobileEditText.getText().toString(),
                            emailEditText.getText().toString(), Integer.parseInt(memberShipId), Integer.parseInt(paymentId),
                            passwordEditText.getText().toString());
                }
            }
        });
    }


    /**
     * The && chain stops at the first failing check, so each pass reports only the first bad
     * field. Mobile must be 8 digits starting with 5, 6 or 9: "55123456" passes, "45123456" fails
     * on the first digit. The password pattern allows letters and digits with a length of 6 to 32,
     * and the confirmation must match it. The city, membership and payment ids and the membership
     * type are checked last.
     */
    private boolean doRegister() {

        return (
                Validation.validateRequiredTextInputLayout(mobileTextInputLayout, getString(R.string.required_message_validation))
                        && Validation.validateRequiredTextInputLayoutWithRegex(mobileTextInputLayout,
                        "^(5|6|9)([0-9]{7})$", getString(R.string.mobile_number_validation))
                        && Validation.validateRequiredTextInputLayout(passwordTextInputLayout, getString(R.string.required_message_validation))
                        && Validation.validateRequiredTextInputLayoutWithRegex(passwordTextInputLayout, "[a-zA-Z\\d]{6,32}$",
                        getString(R.string.password_validation))
                        && Validation.validateRequiredTextInputLayout(confirmPasswordTextInputLayout, getString(R.string.required_message_validation))
                        && Validation.validateTextInputLayoutPasswordsMatches(passwordTextInputLayout, confirmPasswordTextInputLayout,
                        getString(R.string.password_not_matach))
                        && Validation.validateId(cityId,cityRequiredTextView)
                        && Validation.validateId(memberShipId,memberShipRequiredTextView)
                        && Validation.validateId(paymentId,paymnetRequiredTextView)
                        && Validation.validateMemberShipType(getActivity(), memberShipId)
        );

    }


    /**
     * Binds views and listeners and sets the starting country and city ids that the first requests
     * in onCreateView use.
     */
    private void initView(@NonNull View bindingView) {
        // Starting ids sent before the user picks anything; onSubmit replaces them.
        this.countryId = "6";
        this.cityId = "18";
        sharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        nameEditText = bindingView.findViewById(R.id.name_edit_text_user_register);
        mobileEditText = bindingView.findViewById(R.id.phone_number_edit_text_user_register);
        emailEditText = bindingView.findViewById(R.id.email_edit_text_user_register);
        passwordEditText = bindingView.findViewById(R.id.password_edit_text_user_register);
        confirmPasswordEditText = bindingView.findViewById(R.id.confirm_password_edit_text_user_register);
        nameTextInputLayout = bindingView.findViewById(R.id.name_text_input_layout_user_register);
        mobileTextInputLayout = bindingView.findViewById(R.id.phone_number_text_input_layout_user_register);
        emailTextInputLayout = bindingView.findViewById(R.id.email_text_input_layout_user_register);
        dateOfBirthTextInputLayout = bindingView.findViewById(R.id.date_of_birth_input_layout_user_register);
        dateOfBirthEditText = bindingView.findViewById(R.id.date_of_birth_edit_text_user_register);
        dateOfBirthEditText.setOnClickListener(v -> setClickOnDateOfBirth());
        dateOfBirthTextInputLayout.setOnClickListener(v -> setClickOnDateOfBirth());
        passwordTextInputLayout = bindingView.findViewById(R.id.password_text_input_layout_user_register);
        confirmPasswordTextInputLayout = bindingView.findViewById(R.id.confirm_password_text_input_layout_user_register);
        setPasswordTypeFace();
        countryRequiredTextView = bindingView.findViewById(R.id.country_required_text_view_user_register);
        paymnetRequiredTextView = bindingView.findViewById(R.id.payment_required_text_view_user_register);
        memberShipRequiredTextView = bindingView.findViewById(R.id.member_ship_required_text_view_user_register);
        paymentDropDownView = bindingView.findViewById(R.id.drop_down_payment_user_register);
        genderTextView = bindingView.findViewById(R.id.drop_down_gender_user_register);
        genderRequiredTextView = bindingView.findViewById(R.id.gender_required_text_view_user_register);
        countryDropDownView = bindingView.findViewById(R.id.drop_down_country_user_register);
        cityDropDownView = bindingView.findViewById(R.id.drop_down_city_user_register);
        cityRequiredTextView = bindingView.findViewById(R.id.city_required_text_view_user_register);
        // All six text fields share one watcher, so editing any of them revalidates the whole
        // form.
        nameTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        mobileTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        emailTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        dateOfBirthTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        passwordTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        confirmPasswordTextInputLayout.getEditText().addTextChangedListener(textWatcher);
        membershipDropDownView = bindingView.findViewById(R.id.member_ship_relative_layout);
        countryDropDownView.setOnClickListener(v -> showDialog(nationalityArrayList, "country"));
        paymentDropDownView.setOnClickListener(v -> showDialog(paymentList, "payment"));
        countryDropDownView.setOnClickListener(v -> showDialog(nationalityArrayList, "country"));
        alreadyMemberLayout = bindingView.findViewById(R.id.login_relative_layout);
        // Going to the login screen just pops this fragment off the back stack.
        alreadyMemberLayout.setOnClickListener(v -> getFragmentManager().popBackStackImmediate());
        // The gender list is filled before its click listener can open it.
        setGenderList();
            genderTextView.setOnClickListener(v ->
                    showDialog(genderArrayList, "gender"));
        cityDropDownView.setOnClickListener(v -> {
            // The city list is offered only when a country id is set; otherwise a toast asks for a
            // country first.
            if (countryId!=null){
                showDialog(cityList, "city");
            }else {
                Toast.makeText(getContext(), getString(R.string.select_country), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Password fields get a light font that matches the language: Roboto for "en", Tajawal for
     * every other value.
     */
    private void setPasswordTypeFace() {
        Typeface typeface;
        if (Constant.language.equals("en")) {
            typeface = ResourcesCompat.getFont(getContext(), R.font.roboto_light);
        } else {
            typeface = ResourcesCompat.getFont(getContext(), R.font.tajawal_light);
        }

        passwordTextInputLayout.setTypeface(typeface);
        confirmPasswordTextInputLayout.setTypeface(typeface);
    }

    /**
     * Male is index 0 and female index 1; onSubmit compares the picked text, not the index.
     */
    private void setGenderList() {
        genderArrayList.add(getString(R.string.male));
        genderArrayList.add(getString(R.string.female));
    }

    /**
     * Shows the list as a child fragment so onAttachFragment can wire its result back here; type
     * tells onSubmit which field the pick belongs to.
     */
    private void showDialog(ArrayList<String> itemList, String type) {
       BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(itemList, type);
        bottomSheetDialog.show(getChildFragmentManager(),TAG);
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Each BottomSheetDialog attached through the child fragment manager gets this fragment as
        // its listener, which is how onSubmit is reached.
        if (childFragment instanceof BottomSheetDialog) {
            ((BottomSheetDialog) childFragment).setBottomSheetInterface(this);

        }

    }

    /**
     * Opens a date picker on today's date; the picked date fills the date of birth field and sets
     * minAgeValue.
     */
    private void setClickOnDateOfBirth() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int monthOfYear, int dayOfMonth) {


                        GregorianCalendar date1 = new GregorianCalendar(selectedYear, monthOfYear, dayOfMonth);
                        Calendar today = new GregorianCalendar();
                        // Subtracting 18 years from today gives the latest birth date that is old
                        // enough: a birth date exactly 18 years back leaves today not before it
                        // and sets true, while one day later sets false.
                        today.add(Calendar.YEAR, -18);
                        if (!today.before(date1))
                            minAgeValue = true;
                        else
                            minAgeValue = false;


                        // DatePicker months are zero-based like Calendar.MONTH, and "MM" prints
                        // the month plus one, so picking the third month on day 5 shows 05/03
                        // followed by the year.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, selectedYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.MONTH, monthOfYear);

                        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                        dateOfBirthEditText.setText(df.format(calendar.getTime()));
                        // Remembered, but the next open resets them to today before the picker
                        // appears.
                        month = monthOfYear;
                        year = selectedYear;
                        day = dayOfMonth;


                    }
                }, year, month, day);


        datePickerDialog.show();
    }

    /**
     * Loads all countries; Constant.parseXML turns the reply into JSON for Gson, then the names
     * are appended to nationalityArrayList. Success, an IOException, an error status and a failed
     * call each dismiss the shared HUD.
     */
    private void getCountry() {
        hud.show();
        Call<ResponseBody> call = mAPIService.getCountery(-1, "web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    String data = null;
                    try {
                        if (response.body() != null) {
                            data = Constant.parseXML(response.body().string());
                        }
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(data, CounteryModel.class);
                        setDataToNationalityArray(nationalityArrayList);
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

   /**
    * Loads the cities of the current countryId, so callers must update countryId first. Any
    * exception while reading or parsing is caught and only printed, and this loader never touches
    * the HUD.
    */
   private void getCityList() {

        Call<ResponseBody> call = mAPIService.getCityList(countryId, "Web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        if (response.body() != null) {
                            data = Constant.parseXML(response.body().string());
                        }
                        Gson gson = new Gson();
                        cityHeaderResponse = gson.fromJson(data, CityHeaderResponse.class);
                        configCityList();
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
     * Rebuilds the city names from scratch so a country change drops the old cities. Only "ar" and
     * "en" add names, one per city in server order; under any other language the list stays empty.
     */
    private void configCityList() {
        cityList.clear();
        for (CityHeaderResponse.CityModelResponse cityModel:cityHeaderResponse.getCityList()){
            switch (Constant.language){
                case "ar" : cityList.add(cityModel.getNameAr());
                break;
                case "en" : cityList.add(cityModel.getNameEn());
                break;
            }
        }
    }

    /**
     * Appends one name per country in server order for "en", "ar" or "ru", so a picked index
     * matches counteryModel's array; other languages add nothing. The list is not cleared first.
     */
    private void setDataToNationalityArray(ArrayList<String> nationalityArrayList) {
        List<Country> countryList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        for (int i = 0; i < countryList.size(); i++) {
            switch (Constant.language) {
                case "en":
                    nationalityArrayList.add(countryList.get(i).getNameenglish());
                    break;
                case "ar":
                    nationalityArrayList.add(countryList.get(i).getNamearabic());
                    break;
                case "ru":
                    nationalityArrayList.add(countryList.get(i).getNamelanguage3());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads membership types for country ID, stores them in memberShipTypeByMaster and only then
     * installs the drop-down listener. It runs again on each country change and replaces the
     * stored types.
     */
    private void membership(int ID) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.select));
        hud.show();
        Call<ResponseBody> call = mAPIService.GetMemberShipTypeByCountry(ID, "web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        if (response.body() != null) {
                            data = Constant.parseXML(response.body().string());
                        }
                        Gson gson = new Gson();
                        memberShipTypeByMaster = gson.fromJson(data, GetMemberShipTypeMasterByCountry.class);
                        setClickOnMemberShipDropDownView();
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

    /**
     * Builds the membership dialog once and gives its adapter this fragment; the adapter's list is
     * filled later, on each drop-down tap.
     */
    private void initMemberShipDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.member_ship_type_dialog, null, false);
        initDialogItemView(view);
        memberShipRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberShipTypeAdapter = new MemberShipTypeAdapter(this);
        memberShipRecycler.setAdapter(memberShipTypeAdapter);
    }

    private void initDialogItemView(View view) {
        memberShipRecycler = view.findViewById(R.id.member_ship_recycler);
        // A full-screen dialog with no title, pinned to the top and filling the window, with the
        // inflated recycler layout as its content.
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view);

    }

    private void initDialogView() {
        dialog.show();
    }

    /**
     * Returns a new list at once and fills it when the payment reply arrives, so callers hold an
     * empty list until then; the reply also sets paymentModel, which holds the payment ids. It
     * dismisses the shared HUD but never shows it.
     */
    private ArrayList<String> payment(int ID) {
        ArrayList<String> list = new ArrayList<>();
        Call<ResponseBody> call = mAPIService.WS_GetPaymentTypeByCountry(ID, "web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        if (response.body() != null) {
                            data = Constant.parseXML(response.body().string());
                        }
                        Gson gson = new Gson();
                        paymentModel = gson.fromJson(data, PaymentModel.class);
                        setDataToArrayOfPayment(list);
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

        return list;

    }

    /**
     * Adds payment type names in array order for "en", "ar" or "ru", keeping indices aligned with
     * paymentModel's array for onSubmit.
     */
    private void setDataToArrayOfPayment(ArrayList<String> list) {
        for (int i = 0; i < paymentModel.getPaymentType().length; i++) {
            switch (Constant.language) {
                case "en":
                    list.add(paymentModel.getPaymentType()[i].getNameenglish());
                    break;
                case "ar":
                    list.add(paymentModel.getPaymentType()[i].getNamearabic());
                    break;
                case "ru":
                    list.add(paymentModel.getPaymentType()[i].getNamelanguage3());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the membership request with the typed date of birth text, the current gender and the
     * parsed cityId. An "Activate" result starts activation for the first returned user; any other
     * result text is shown as a toast.
     */
    private void postNewUserRegistration(String name, int countryID, String mobileNumber,
                                         String email, int memberShipID, int paymentTypeId,
                                         String password) {
        hud.show();

        // cityId must hold digits here, or Integer.parseInt throws before the call is enqueued.
        Call<ResponseBody> call = mAPIService.PostMemberShipRequest(name, "",
                1, countryID, mobileNumber,
                email, dateOfBirthEditText.getText().toString(), gender, memberShipID,
                paymentTypeId,password,
                Integer.parseInt(cityId),
                "web", "123");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        if (response.body() != null) {
                            data = Constant.parseXML(response.body().string());
                        }
                        Gson gson = new Gson();
                        postmembershipModel = gson.fromJson(data, PostmembershipModel.class);
                        if (postmembershipModel.getResult().equals("Activate")) {
                            user_id = postmembershipModel.getUserInfo()[0].getId();
                            // Activation is called with the fixed code "0000" right after
                            // registration, so this path never asks the user for a code.
                            active(Integer.parseInt(user_id), "0000");

                        } else {
                            Toast.makeText(getActivity(), postmembershipModel.getResult(), Toast.LENGTH_LONG).show();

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

    /**
     * Activates user ID with code and routes on the reply. A "Sucess" result with pay type "cash"
     * or "free" saves the profile and opens the QR screen, "bank" opens the returned URL in
     * WebFragment, and any other pay type pops this screen; any other result shows the server
     * message.
     */
    public void active(int ID, String code) {
        hud.show();
        Call<ResponseBody> call = mAPIService.UserActivation(ID, code, "web", "123");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        activationModel = gson.fromJson(data, ActivationModel.class);


                        if (activationModel.getResult().equals("Sucess")) {
                            hud.dismiss();

                            // setDataToSharedPreferences sets Constant.userId and queues the
                            // back-stack clear before setQrFragment swaps the screen.
                            if ((activationModel.getPayType().equals("cash") || activationModel.getPayType().equals("free"))) {
                                Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                                setDataToSharedPreferences();
                                setQrFragment();
                            } else if (activationModel.getPayType().equals("bank")) {
                                String url = activationModel.getUrl();
                                // The payment page URL goes in under the "Url" key, and the
                                // transaction is added to the back stack so Back returns here.
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", url);
                                WebFragment webFragment = new WebFragment();
                                webFragment.setArguments(bundle);
                                if (getFragmentManager() != null) {
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container_home_layout, webFragment)
                                            .addToBackStack(null)
                                            .commit();
                                }
                            } else {
                               popBack();
                            }
                        } else {
                            hud.dismiss();
                            Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Pops only while the fragment is still attached to a manager.
     */
    private void popBack() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Asks MainActivity, through getInstance(), to update its user id, then replaces the container
     * with QrFragment without a back-stack entry.
     */
    private void setQrFragment() {
        new MainActivity().getInstance().updateUserId();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout, new QrFragment())
                    .commit();
        }

    }

    /**
     * Clears the back stack, then writes the first user record of the activation reply into the
     * preferences file opened in initView; every key lands in one apply(). Constant.userId comes
     * from the reply's id, while "UserID" is stored from user_id of the registration reply.
     */
    private void setDataToSharedPreferences() {
        clearBackStack();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Usersemail", activationModel.getUserInfo()[0].getEmail());
        editor.putString("Username", activationModel.getUserInfo()[0].getName());
        editor.putString("imageUri", activationModel.getUserInfo()[0].getUserimg());
        editor.putString("mobile", activationModel.getUserInfo()[0].getMobile());
        editor.putString("QR", activationModel.getUserInfo()[0].getQrpath());
        editor.putString("Activationcode", activationModel.getUserInfo()[0].getActivationcode());
        editor.putString("Activationstate", activationModel.getUserInfo()[0].getActivationstate());
        editor.putString("expiredate", activationModel.getUserInfo()[0].getExpiredate());
        editor.putString("nationalityid", activationModel.getUserInfo()[0].getNationalityid());
        editor.putString("nationalitynameen", activationModel.getUserInfo()[0].getNationalitynameen());
        editor.putString("nationalitynamear", activationModel.getUserInfo()[0].getNationalitynamear());
        editor.putString("gender", activationModel.getUserInfo()[0].getGender());
        editor.putString(Constant.descriptionAr, activationModel.getUserInfo()[0].getUserdescriptionar());
        editor.putString(Constant.descriptionEn, activationModel.getUserInfo()[0].getUserdescriptionen());
        editor.putString(Constant.descriptionRu, activationModel.getUserInfo()[0].getUserdescriptionlanguage3());
        Constant.userId = Integer.parseInt(activationModel.getUserInfo()[0].getId());

        editor.putString("UserID",String.valueOf(user_id));
        changeBirthDate(editor);
        editor.apply();
    }

    // Server sends the birth date as day/month/year; it is stored as day/month/year
    private void changeBirthDate(SharedPreferences.Editor editor) {
        // Keeps only the text before the first space, then rebuilds day/month/year from the first
        // three slash parts; a value with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String date = activationModel.getUserInfo()[0].getBirthdate();
        String[] date_final = date.split(" ");
        String date1 = date_final[0];
        String[] date_final1 = date1.split("/");
        String day = date_final1[0];
        String month = date_final1[1];
        String year = date_final1[2];
        String calValue = day + "/" + month + "/" + year;
        editor.putString("birthdate", calValue);

    }

    /**
     * popBackStack only queues a pop, so the entry count stays the same during the loop and one
     * pop is queued per entry present at the start.
     */
    private void clearBackStack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Takes a chosen membership type id and its display text. The "None" text hides payment and
     * sets paymentId to "1"; any other choice shows payment and preselects the first loaded
     * payment type, or null when payments have not loaded, which shows the payment label at the
     * next onSubmit.
     */
    public void setMemberShipId(String memberShipType, String value) {
        if (value.equals(getString(R.string.None))) {
            paymentDropDownView.setVisibility(View.GONE);
            this.paymentId =String.valueOf(1);
            paymnetRequiredTextView.setVisibility(View.GONE);

        } else {
            paymentDropDownView.setVisibility(View.VISIBLE);
            // Index 0 is the first payment type in the loaded array, which is also the first name
            // in paymentList.
            this.paymentId = paymentModel == null ? null : paymentModel.getPaymentType()[0].getId();
        }
        memberShipRequiredTextView.setVisibility(View.GONE);
        this.memberShipId = memberShipType;
        membershipDropDownView.setText(value);
        dialog.dismiss();
    }



    /**
     * Handles a pick from any bottom-sheet list by its type. A country pick reloads membership
     * types, payment types and cities for the new id; payment and city picks map the index back to
     * the loaded arrays. The four required labels are then refreshed from the current ids.
     */
    @Override
    public void onSubmit(String selectedItem, int selectedIndex, String dialogItemType) {

        switch (dialogItemType) {
            case "country":
                countryDropDownView.setText(selectedItem);
                // selectedIndex matches the country array because nationalityArrayList was filled
                // in the same order.
                countryId = counteryModel.getCountry()[selectedIndex].getId();
                membership(Integer.parseInt(countryId));
                // paymentList now points at a fresh list that fills in when the reply arrives.
                paymentList = payment(Integer.parseInt(countryId));
                getCityList();
                break;
            case "payment":
                paymentDropDownView.setText(selectedItem);
                paymentId = paymentModel.getPaymentType()[selectedIndex].getId();
                break;
            case "gender":
                genderTextView.setText(selectedItem);
                // Comparing with the localized male label decides gender; every other item sends
                // "Female".
                if (selectedItem.equals(getString(R.string.male))) {
                gender = "Male";

                } else {

                    gender = "Female";
                }
                break;

            case "city":
                cityDropDownView.setText(selectedItem);
                // cityList was built in the same order as this list, so the picked index finds the
                // matching city id.
                cityId = String.valueOf(cityHeaderResponse.getCityList().get(selectedIndex).getId());
                break;
        }
        hideOrShowDependOnId(countryId, countryRequiredTextView);
        hideOrShowDependOnId(cityId,cityRequiredTextView);
        hideOrShowDependOnId(memberShipId,memberShipRequiredTextView);
        hideOrShowDependOnId(paymentId,paymnetRequiredTextView);

    }

    /**
     * Only null counts as missing: null shows the label, and any other value, even an empty
     * string, hides it.
     */
    private void hideOrShowDependOnId(String id, TextView textView) {

        hideRequiredTextView(textView, id == null);

    }

    /**
     * A true flag makes the label visible; false hides it.
     */
    private void hideRequiredTextView(TextView textView, boolean visible) {
        if (!visible) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

        }
    }
}
