/*
 * Shows and edits the signed-in user's profile (name, mobile, email, birth date, gender,
 * nationality) and offers password change, logout and links to the favourites and history screens.
 * Stored profile values are read from shared preferences into fields, shown in the views, and
 * changed by spinner and date-picker listeners. The update button sends them through Retrofit, and
 * a successful reply writes them back to preferences. Nationality names load asynchronously from
 * the server into the nationality spinner, and a shared progress HUD is shown around each request
 * and dismissed in its callbacks.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.Models.Nationality;
import com.ralrilor.isavesmart.Models.NationalityModel;
import com.ralrilor.isavesmart.Models.RenewModel;
import com.ralrilor.isavesmart.Models.UpdateUserInfoModel;
import com.ralrilor.isavesmart.Network.NetworkUtil;
import com.ralrilor.isavesmart.Network.RetrofitInterface;
import com.ralrilor.isavesmart.R;
import com.ralrilor.isavesmart.Utills.Constant;
import com.ralrilor.isavesmart.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose fields hold both its views and the profile values being edited; listeners and
 * network callbacks read and write those same fields, so the views must be bound before any
 * listener or request uses them.
 */
public class update extends Fragment {

    public SharedPreferences mySharedPreferences;
    public String userID;
    /**
     * Profile values loaded from preferences; gender and NationalityID are then overwritten by the
     * spinner listeners, and NationalityID is "0" while no nationality is chosen.
     */
    String username,MobileNUM,userEmail,Birthdate,NationalityID,userimage,userpassword,gender;
    String[] counteryID;
    /**
     * Spinner entries for nationality; index 0 is the "select" prompt and index i+1 matches
     * nationalityModel entry i.
     */
    ArrayList<String> Nationality = new ArrayList<>();
    KProgressHUD hud;
    Spinner spinner;
    Spinner genderSpinner;
    TextView requiredTextView, nationalityTextView, genderRequiredTextView;
    RadioButton male, female;
    RadioGroup rg;
    int position;
    String nationalityID_Txt;
    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText emailEditText;
    private EditText birthDateEditText;
    NationalityModel nationalityModel;
    Button updateBtn;
    Button Logout;
    private AlertDialog.Builder builder;
    private RelativeLayout resetPasswordRelativeLayout, favouriteRelativeLayout,myHistoryRelativeLayout;
    private ImageView resetPasswordArrow, favouriteArrow,inviteFriendArrow;
    private EditText oldPasswordEditText,newPasswordEditText,confirmPasswordEditText;
    private TextInputLayout nameTextInputLayout, phoneNumberTextInputLayout, dateOfBirthTextInputLayout, oldPasswordTextInputLayout,newPasswordTextInputLayout,
    confirmPasswordTextInputLayout,emailTextInputLayout;
    private AlertDialog dialog;
    /**
     * day, month and year hold the birth date handed to Validation.validateBirthDate; they come
     * from preferences first and from the date picker after a pick.
     */
    private int day;
    private int month;
    private Calendar calendar;
    private int year;
    private RetrofitInterface mAPIService;
    Button saveBtn;
    Button cancelBtn;
    RenewModel  updatePasswordModel;
    UpdateUserInfoModel updateUserInfoModel;


    /**
     * Order matters here: views are bound first, the gender adapter exists before
     * getDataFromShared selects a gender, and the API service and HUD exist before Nationality()
     * uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        initView(view);
        fillGenderSpinner();
        setClickOnBack(view);
        setClickOnItems();
        // Preferences must be opened before getDataFromShared, which reads every stored profile
        // value from this file.
        mySharedPreferences = getActivity().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        getDataFromShared();
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        // Nationality() returns its list at once holding only the prompt; because the field now
        // points to that same list, the adapter built later on update.this.Nationality sees the
        // names added in the callback.
        Nationality = Nationality();
        nameEditText.setText(username);
        mobileEditText.setText(MobileNUM);
        emailEditText.setText(userEmail);
        birthDateEditText.setText(Birthdate);
        setOnGenderItemSelected();
        setClickOnUpDate();
        setClickOnLogOut();
        setChangeOnNationality();
        setSpinnerBackground();
        return view;
    }

    /**
     * English gets the English spinner background; every other language setting, including "ru",
     * gets the Arabic one.
     */
    private void setSpinnerBackground() {
        if (Constant.language.equals("en"))
        {
            setSpinnerEnBackground(spinner);
            setSpinnerEnBackground(genderSpinner);
        }
        else
            {
                setSpinnerArBackground(spinner);
                setSpinnerArBackground(genderSpinner);

        }
    }

    private void setSpinnerEnBackground(View view) {
        view.setBackground(getResources().getDrawable(R.drawable.spinner_background_en));
    }

    private void setSpinnerArBackground(View view) {
        view.setBackground(getResources().getDrawable(R.drawable.spinner_background_ar));

    }

    /**
     * Entry order is fixed: 0 prompt, 1 male, 2 female, matching the positions used by
     * setSelectedGender and the gender listener.
     */
    private void fillGenderSpinner() {
        List<String> genders = new ArrayList<String>();
        genders.add(getString(R.string.select_gender));
        genders.add(getString(R.string.male));
        genders.add(getString(R.string.female));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, genders);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(dataAdapter);
    }

    private void setWhichGenderIsSelected() {
    }

    /**
     * Missing keys read as empty strings rather than null.
     */
    private void getDataFromShared() {
        userID = mySharedPreferences.getString("UserID", "");
        username = mySharedPreferences.getString("Username", "");
        MobileNUM = mySharedPreferences.getString("mobile", "");
        userEmail = mySharedPreferences.getString("Usersemail", "");
        Birthdate = mySharedPreferences.getString("birthdate", "");
        gender = mySharedPreferences.getString("gender", "");
        NationalityID = mySharedPreferences.getString("nationalityid", "");
        // Relies on the stored birth date being day/month/year with three slash-separated parts;
        // for "25/12/1990" this gives year 1990, month 12, day 25.
        year = Integer.parseInt(Birthdate.split("/")[2]);
        month = Integer.parseInt(Birthdate.split("/")[1]);
        day = Integer.parseInt(Birthdate.split("/")[0]);
        // Runs after fillGenderSpinner has set the adapter, so positions 1 and 2 exist.
        setSelectedGender();


    }

    /**
     * A stored value other than exactly "Male" or "Female" leaves the spinner on the prompt at
     * position 0.
     */
    private void setSelectedGender() {
        if (gender.equals("Male"))
        {
            genderSpinner.setSelection(1);
        }
        else if (gender.equals("Female"))
        {
            genderSpinner.setSelection(2);
        }
    }

    private void setChangeOnNationality() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt; an ArrayAdapter's item id equals its position, so
                // NationalityID becomes "0", which the update button treats as no nationality
                // chosen.
                if (parent.getSelectedItemPosition() == 0)
                {
                    requiredTextView.setVisibility(View.VISIBLE);
                    NationalityID = String.valueOf(parent.getSelectedItemId());
                }
                else {
                    // Shifted by one for the prompt: position 3 maps to nationalityModel entry 2.
                    NationalityID = nationalityModel.getNationality().get(position - 1).getId();
                    requiredTextView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setClickOnLogOut() {
        // Logout stores "-1" as the user id rather than removing the key, then opens MainActivity
        // with no transition animation.
        Logout.setOnClickListener(view -> {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("UserID","-1");
            editor.apply();
            startActivity(new Intent(getActivity(),MainActivity.class));
            getActivity().overridePendingTransition(0,0);


        });
    }

    private void setClickOnUpDate() {
        updateBtn.setOnClickListener(view -> {

            // The checks short-circuit, so a later field is not validated until the earlier ones
            // pass.
            if (Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout) && Validation.validateBirthDate(dateOfBirthTextInputLayout,year,month,day) &&
                    Validation.validateEmail(emailTextInputLayout)) {
                // Blocks the request while the nationality spinner is on its prompt; gender keeps
                // its stored value unless the gender spinner changed it.
                if (!NationalityID.equals("0") && gender != null) {
                    UpdateUserInfo(birthDateEditText.getText().toString(),gender,Integer.parseInt(NationalityID),emailEditText.getText().toString(),nameEditText.getText().toString());
                }
            }
        });
    }

    /**
     * Turns day/month/year into year-month-day for the API, for example "25/12/1990" into
     * "1990-12-25".
     */
    private String reformatBirthDateForApi(String DateOfBirth) {
        String[] DateOfBirthElements = DateOfBirth.split("/");

        DateOfBirth = DateOfBirthElements[2] + "-" + DateOfBirthElements[1] + "-" + DateOfBirthElements[0];
        return DateOfBirth;
    }

    private void setOnGenderItemSelected() {
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt only shows the required hint; gender keeps whatever value it
                // had before.
                if (parent.getSelectedItemPosition() == 0)
                {
                    genderRequiredTextView.setVisibility(View.VISIBLE);
                }
                else {
                    genderRequiredTextView.setVisibility(View.GONE);
                    if (parent.getSelectedItemPosition() == 1)
                    {
                        // These exact strings are what setSelectedGender compares against after
                        // they are saved to preferences.
                        gender = "Male";
                    }
                    else
                        {
                            gender = "Female";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setClickOnItems() {
        // Besides the click listeners, this also rotates the arrows for Arabic before any view is
        // shown.
        checkLanguageAndModifyDesign();
        setClickOnDateOfBirth();
        setClickOnResetPassword();
        setClickOnFavourite();
    }

    private void setClickOnFavourite() {
        favouriteRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFragmentManager() is null once the fragment is detached, so the click then
                // does nothing.
                if (getFragmentManager() != null)
                {
                    // Added to the back stack so Back returns to this profile screen.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,new FavouriteOfferFragment()).addToBackStack(null).commit();
                }
            }
        });
    }

    private void setClickOnResetPassword() {
        resetPasswordRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogOfResetPassword();
            }
        });
    }

    /**
     * A fresh dialog and fresh view references are created on every open, so the save and cancel
     * listeners always act on the dialog currently shown.
     */
    private void showDialogOfResetPassword() {
        builder = new AlertDialog.Builder(getActivity());
        // Not cancelable by Back or an outside tap; only the cancel or a valid save closes it.
        builder.setCancelable(false);
        View view = getActivity().getLayoutInflater().inflate(R.layout.change_password_dialog, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        initDialogView(view);
        setClickOnItemsOfDialog();
    }

    private void setClickOnItemsOfDialog() {
        setClickOnCancel();
        setClickOnSave();
    }

    private void setClickOnSave() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three password fields must pass the password check and the new and confirm
                // entries must match before anything is sent.
                if (Validation.validatePassword(oldPasswordTextInputLayout) && Validation.validatePassword(newPasswordTextInputLayout) && Validation.validatePassword(confirmPasswordTextInputLayout) &&
                        Validation.validatePasswordMatch(newPasswordTextInputLayout,confirmPasswordTextInputLayout))
                {
                    // userID comes from preferences as a string and must be numeric here.
                    UpdateUserPassword(Integer.parseInt(userID) , oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString());
                    // The dialog closes as soon as the request is sent; the outcome only appears
                    // later as a toast from UpdateUserPassword.
                    dialog.dismiss();
                }
            }
        });
    }

    private void setClickOnCancel() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void initDialogView(View view) {
        oldPasswordEditText = view.findViewById(R.id.old_password_edit_text);
        oldPasswordTextInputLayout = view.findViewById(R.id.old_password_text_input_layout);
        newPasswordEditText = view.findViewById(R.id.new_password_edit_text);
        newPasswordTextInputLayout = view.findViewById(R.id.new_password_text_input_layout);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_edit_text);
        confirmPasswordTextInputLayout = view.findViewById(R.id.confirm_password_text_input_layout);
        saveBtn = view.findViewById(R.id.save_btn_change_password);
        cancelBtn = view.findViewById(R.id.cancel_btn_change_password);

    }

    private void setClickOnDateOfBirth() {
        birthDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender();
            }
        });
    }
    /**
     * The picker opens on today's date, because the date fields are overwritten with the current
     * date before the dialog is built.
     */
    private void showCalender() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as the date picker expects.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                newDate.set(Calendar.MONTH, month);
                // A fixed locale keeps the output as dd/MM/yyyy with plain digits whatever the
                // device language, so the text can be split on "/" later.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                birthDateEditText.setText(format.format(newDate.getTime()));

                // The month stored here is the picker's zero-based value, and these fields then
                // feed the birth-date validation on update.
                update.this.month = month;
                update.this.year = year;
                update.this.day = dayOfMonth;
            }
        }, year, month, day).show();
    }

    /**
     * Only builds the HUD; each request shows it and its callbacks dismiss it.
     */
    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading))
                .setDetailsLabel(getString(R.string.please_wait))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100);
    }

    private void setClickOnBack(View view) {
    }

    private void checkLanguageAndModifyDesign() {
        // For Arabic the arrows are turned 180 degrees to point the other way in the right-to-left
        // layout.
        if (Constant.language.equals("ar"))
        {
            resetPasswordArrow.setRotation(180);
            favouriteArrow.setRotation(180);
        }
    }

    private void initView(View view) {
        requiredTextView = view.findViewById(R.id.required_text_view);
        spinner=view.findViewById(R.id.nationality_spinner);
        nationalityTextView = view.findViewById(R.id.nationality_text_view);
        nameEditText = view.findViewById(R.id.name_edit_text);
        mobileEditText = view.findViewById(R.id.mobile_edit_text);
        emailEditText = view.findViewById(R.id.email_edit_text);
        birthDateEditText = view.findViewById(R.id.birth_date_edit_text);
        updateBtn=view.findViewById(R.id.save_btn_update_screen);
        Logout=view.findViewById(R.id.logout_btn);
        resetPasswordArrow = view.findViewById(R.id.reset_password_arrow_image);
        favouriteArrow = view.findViewById(R.id.favourite_offer_arrow_image);
        inviteFriendArrow = view.findViewById(R.id.invite_friend_arrow_image);
        resetPasswordRelativeLayout = view.findViewById(R.id.reset_password_relative_layout);
        favouriteRelativeLayout = view.findViewById(R.id.favourite_offer_relative_layout);
        myHistoryRelativeLayout = view.findViewById(R.id.my_history_relative_layout);
        // The history row's click listener is set here, during view binding, not in
        // setClickOnItems.
        myHistoryRelativeLayout.setOnClickListener(v -> setClickOnMyHistory());
        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout);
        phoneNumberTextInputLayout = view.findViewById(R.id.phone_number_text_input_layout);
        dateOfBirthTextInputLayout = view.findViewById(R.id.date_of_birth_text_input_layout);
        genderSpinner = view.findViewById(R.id.gender_spinner);
        genderRequiredTextView = view.findViewById(R.id.gender_required_text_view);
    }

    private void setClickOnMyHistory() {
        // Same detached-fragment guard and back-stack behaviour as the favourites row.
        if (getFragmentManager() != null)
        {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,new MyHistoryFragment()).addToBackStack(null).commit();
        }
    }

    /**
     * Starts the nationality request and returns a list holding only the "select" prompt; the
     * callback appends the localized names and installs the spinner adapter.
     */
    public ArrayList<String> Nationality()
    {
        ArrayList<String> Nationality = new ArrayList<>();
        Nationality.add(getString(R.string.select));
        hud.show();
        mAPIService.getNationality(-1,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        // Constant.parseXML reduces the raw body to the string that Gson then
                        // parses into the model.
                        s = Constant.parseXML(s);
                        Gson gson = new Gson();
                        nationalityModel= gson.fromJson(s, NationalityModel.class);

                        for (int i =0;i<nationalityModel.getNationality().size();i++)
                        {
                            // Names are added only for "en", "ar" and "ru"; for any other language
                            // the list stays at just the prompt while nationalityModel is still
                            // filled.
                            if (Constant.language.equals("en"))
                            {
                                Nationality.add(nationalityModel.getNationality().get(i).getNameenglish());
                            }
                            else if (Constant.language.equals("ar"))
                            {
                                Nationality.add(nationalityModel.getNationality().get(i).getNamearabic());
                            }
                            else if (Constant.language.equals("ru"))
                            {
                                Nationality.add(nationalityModel.getNationality().get(i).getNamelanguage3());
                            }
                            nationalityModel.getNationality().get(i).getId().equals(NationalityID);
                        }
                        // Built on the field, which onCreateView pointed at the list this method
                        // returned, so the names added above are included.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, update.this.Nationality);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(dataAdapter);
                        // Runs only after the adapter is set, since the selection needs the
                        // entries to exist.
                        setSelectedSpinner();
                        hud.dismiss();

                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                }
                else {
                    hud.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On failure the HUD is dismissed and the spinner is left without an adapter.
                hud.dismiss();

            }
        });
        return Nationality;

    }

    /**
     * Finds the entry whose id equals the stored nationality id and selects it; if none matches,
     * the spinner stays on the prompt.
     */
    private void setSelectedSpinner() {
        for (int i=0;i<nationalityModel.getNationality().size();i++)
        {
            if (nationalityModel.getNationality().get(i).getId().equals(
                            mySharedPreferences.getString("nationalityid","")))
            {
                // shifted by one for the leading "select" entry
                spinner.setSelection(i + 1);
                // Stops at the first matching id.
                break;
            }
        }
    }

    /**
     * Sends the edited profile with the birth date in year-month-day form, and on success saves
     * the same values to preferences.
     */
    public void UpdateUserInfo(String BirthDate,String gender,int nationalityid,String mail,String name)
    {
        String newBirthDate = reformatBirthDateForApi(BirthDate);
        hud.show();
        mAPIService.getUpdateUserInfo(Integer.parseInt(userID),name,newBirthDate,gender,nationalityid,mail,0,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                // The HUD is dismissed as soon as any response arrives, before the body is parsed.
                hud.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();

                        s = Constant.parseXML(s);
                        Gson gson = new Gson();
                        updateUserInfoModel= gson.fromJson(s, UpdateUserInfoModel.class);
                        // The server's result text is shown to the user whatever it says.
                        Toast.makeText(getActivity(),updateUserInfoModel.getResult(), Toast.LENGTH_LONG).show();
                        // Preferences change only when the result is exactly "Sucess"; any other
                        // text leaves the stored profile as it was.
                        if(updateUserInfoModel.getResult().equals("Sucess"))
                        {

                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putString("Username",name);
                            editor.putString("Usersemail",mail);
                            editor.putString("nationalityid",String.valueOf(nationalityid));
                            // Saved in its day/month/year form, not the API form, so
                            // getDataFromShared can split it again next time.
                            editor.putString("birthdate",BirthDate);
                            editor.putString("gender",gender);
                            editor.apply();
                        }
                        // Runs whether or not the result matched, once the reply has been parsed.
                        QrFragment.getInstance().updateView();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();

                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
                t.printStackTrace();

            }
        });

    }

    private String reformatBirthDate(String DateOfBirth) {
        String[] DateOfBirthElements = DateOfBirth.split("/");

        DateOfBirth = DateOfBirthElements[1] + "/" + DateOfBirthElements[0] + "/" + DateOfBirthElements[2];
        return DateOfBirth;
    }

    /**
     * Sends the old and new passwords and shows the server's message as a toast.
     */
    public void UpdateUserPassword(int userID, String oldPassword, String newPassword)
    {
        hud.show();
        mAPIService.UpdateUserPassword(userID,oldPassword,newPassword,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the reply can come after the user has left this screen
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        s = Constant.parseXML(s);
                        Gson gson = new Gson();
                        updatePasswordModel = gson.fromJson(s, RenewModel.class);
                        // Both branches show the server message, so the user sees it on success
                        // and on refusal alike.
                        if (updatePasswordModel.getResult().equals("Sucess"))
                        {
                            Toast.makeText(getActivity(),updatePasswordModel.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        else
                            {
                                Toast.makeText(getActivity(),updatePasswordModel.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                }
                else {
                    // A non-successful HTTP reply only dismisses the HUD; no message is shown.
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
