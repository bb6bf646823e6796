/*
 * Static checks for form input, each returning true when the value passes. The String overloads
 * only give an answer. The widget overloads also report a failure, either on the inner EditText,
 * where the error stays after a later pass, or on the TextInputLayout, which they clear on
 * success. The TextInputLayout overloads call getEditText() unguarded, so a layout without an
 * EditText throws NullPointerException.
 */
package com.ralrilor.isavesmart.Utills;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.asksira.dropdownview.DropDownView;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrilor.isavesmart.R;

import java.util.Calendar;
import java.util.regex.Pattern;

public class Validation {

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fail; whitespace such as " " passes.
     */
    public static boolean validateFields(String nameSurname) {

        if (TextUtils.isEmpty(nameSurname)) {
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Null or empty fails first; after that, the whole string must match Android's EMAIL_ADDRESS
     * pattern.
     */
    public static boolean validateEmail(String email) {
         if (TextUtils.isEmpty(email)) {
            return false;
        }else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            return false;
        } else {
            return true;
        }
    }
    // this method validate phone entered by user

    public static boolean validatePhone(String phone) {
        // Needs at least 8 characters and then a full Patterns.PHONE match: "1234567" fails on
        // length alone.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }else if((phone.length() < 8)){
            return false;
        }
        else if (!Patterns.PHONE.matcher(phone).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Length is the only rule: 6 or more characters of any kind, with no upper bound and no
     * character set, unlike Constant.passwordRejax.
     */
    public static boolean validatePassword(String password){
        if (TextUtils.isEmpty(password)){
            return false;
        }else if (password.length()< 6) {
            return false;
        }else {
            return true;
        }
    }

    public static boolean validateEmailOrUserName(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.email_or_user_name_can_not_be_empty));
            return false;
        } else
            return true;
    }

    public static boolean validateName(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.required_message_validation));
            return false;
        } else
            return true;
    }

    /**
     * The required length is the length of the countryLength string, not its numeric value.
     * "12345678" demands 8 characters, while "8" demands 1, and the same count is appended to the
     * error message.
     */
    public static boolean validatePhoneNumber(TextInputLayout textInputLayout , String countryLength) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.phone_number_can_not_be_empty));
            return false;
        } else if (!(textInputLayout.getEditText().getText().toString().length() == countryLength.length())) {
            textInputLayout.getEditText().setError(textInputLayout.getContext().getString(R.string.phone_number_length) + " " + countryLength.length());
            return false;
        } else
            return true;
    }

    /**
     * Checks emptiness only, with no length or format rule.
     */
    public static boolean validatePhoneNumber(TextInputLayout textInputLayout ) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.phone_number_can_not_be_empty));
            return false;
        } else
            return true;
    }

    /**
     * Same rule as validatePassword(String), with a message for each failure: empty first, then
     * fewer than 6 characters.
     */
    public static boolean validatePassword(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.password_can_not_be_empty));
            return false;
        } else if (textInputLayout.getEditText().getText().toString().length() < 6) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.password_must_be_more_than_6_charcters));
            return false;
        } else
        return true;
    }

    /**
     * The error goes on the EditText itself, and a passing value does not clear an earlier error.
     */
    public static boolean validateRequiredFiled(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            editText.setError(editText.getContext().getString(R.string.required));
            return false;
        } else
            return true;
    }

    public static boolean validateRequiredFiledTextInputLayout(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.required));
            return false;
        } else
            return true;
    }

    /**
     * Pattern.matches needs the whole text to match and compiles regex on every call, so an
     * invalid regex throws PatternSyntaxException. Empty text passes or fails only as the regex
     * decides. On success the layout error is set to "".
     */
    public static boolean validateRequiredTextInputLayoutWithRegex(TextInputLayout textInputLayout , String regex , String message) {
        if (!Pattern.matches(regex,textInputLayout.getEditText().getText().toString())) {
            textInputLayout.setError(message);
            return false;
        } else {
            textInputLayout.setError("");
            return true;
        }

    }

    public static boolean validateRequiredTextInputLayout(TextInputLayout textInputLayout , String message) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.setError(message);
            return false;
        } else {

            textInputLayout.setError("");

            return true;
        }

    }

    /**
     * month is compared with Calendar.MONTH, which counts January as 0, so callers must pass a
     * zero-based month. Empty text fails first, then a future year, then any year fewer than 10
     * years back. If the current year is Y, then Y − 9 fails and Y − 10 passes.
     */
    public static boolean validateBirthDate(TextInputLayout textInputLayout,int year, int month , int day) {
        Calendar calendar = Calendar.getInstance();
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.setError(textInputLayout.getEditText().getContext().getString(R.string.required));
            return false;
        }
        else if (year > calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(textInputLayout.getEditText().getContext().getString(R.string.this_year_invalid));
            return false;

        } else if ((calendar.get(Calendar.YEAR) - year) < 10 ) {
            textInputLayout.setError(textInputLayout.getEditText().getContext().getString(R.string.year_error_message));
            return false;
        }

        else if (month > calendar.get(Calendar.MONTH) && year >= calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(textInputLayout.getEditText().getContext().getString(R.string.this_month_invalid));
            return false;

        }
        else if (day > calendar.get(Calendar.DAY_OF_MONTH) && month >= calendar.get(Calendar.MONTH) && year >= calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(textInputLayout.getEditText().getContext().getString(R.string.this_day_invalid));
            return false;

        }
        else {
            textInputLayout.setError(null);
            return true;
        }
    }

    /**
     * This overload has no minimum age, so the month and day checks take effect. In the current
     * year a later month fails, and in the current month a later day fails. If today is month 5
     * day 10, then month 5 day 12 fails while month 4 day 12 passes.
     */
    public static boolean validateBirthDate(TextInputLayout textInputLayout,int year, int month , int day , String errorMessageRequired,  String errorMessageCurrentYear, String errorMessageCurrentMonth, String errorMessageCurrentDayOfMonth) {
        Calendar calendar =
                Calendar.getInstance();
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.setError(errorMessageRequired);
            return false;
        } else if (year > calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(errorMessageCurrentYear);
            return false;

        } else if (month > calendar.get(Calendar.MONTH) && year >= calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(errorMessageCurrentMonth);
            return false;

        }
        else if (day > calendar.get(Calendar.DAY_OF_MONTH) && month >= calendar.get(Calendar.MONTH) && year >= calendar.get(Calendar.YEAR)) {
            textInputLayout.setError(errorMessageCurrentDayOfMonth);
            return false;

        }
        else {
            textInputLayout.setError("");
            return true;
        }

    }

    /**
     * The caller decides validity; this only shows msg for false and clears the error for true.
     */
    public static boolean validateBirthDate(TextInputLayout textInputLayout,boolean flag, String msg) {
        if (!flag) {
            textInputLayout.setError(msg);
            return false;
        }
        else {
            textInputLayout.setError("");
            return true;
        }

    }

    /**
     * Empty gives the required message; otherwise the whole text must match EMAIL_ADDRESS.
     */
    public static boolean validateEmail(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.required));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(textInputLayout.getEditText().getText().toString()).matches()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.email_is_invalid));
            return false;
        } else
            return true;
    }

    /**
     * Checks only that the field is filled; comparing it with the password is left to the match
     * methods below.
     */
    public static boolean validateConfirmPassword(TextInputLayout textInputLayout) {
        if (textInputLayout.getEditText().getText().toString().isEmpty()) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.required));
            return false;
        } else
            return true;
    }

    /**
     * An exact, case-sensitive comparison, so two empty fields match; the error lands on the first
     * field's EditText.
     */
    public static boolean validatePasswordMatch(TextInputLayout textInputLayout , TextInputLayout confirmPassword) {
        if (!(textInputLayout.getEditText().getText().toString().equals(confirmPassword.getEditText().getText().toString()))) {
            textInputLayout.getEditText().setError(textInputLayout.getEditText().getContext().getString(R.string.password_not_matach));
            return false;
        } else
            return true;
    }

    /**
     * Same comparison, but the error is shown on, and cleared from, the confirmation layout.
     */
    public static boolean validateTextInputLayoutPasswordsMatches(TextInputLayout password , TextInputLayout confirmPassword,String errorMessage) {
        if (!(password.getEditText().getText().toString().equals(confirmPassword.getEditText().getText().toString()))) {
            confirmPassword.setError(errorMessage);
            return false;
        } else{
            confirmPassword.setError("");
            return true;}
    }


    /**
     * An empty type shows a short toast and fails; a null type throws NullPointerException from
     * equals.
     */
    public static boolean validateMemberShipType(FragmentActivity activity, String membershipType) {
        if (membershipType.equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_select_member_ship_type), Toast.LENGTH_SHORT).show();
            return false;

        } else {
            return true;
        }

    }

    /**
     * Position -1 counts as no selection. textView is the caller's error label, shown on failure
     * and set to GONE on success.
     */
    public static boolean validateDropDownView(DropDownView dropDownView, TextView textView ) {
        if (dropDownView.getSelectingPosition() == -1 ) {
            textView.setVisibility(View.VISIBLE);
            return false;
        } else {
            textView.setVisibility(View.GONE);
            return true;
        }

    }


    /**
     * Only null fails; an empty string passes.
     */
    public static boolean validateId(String id, TextView textView ) {
        if (id == null ) {
            textView.setVisibility(View.VISIBLE);
            return false;
        } else {
            textView.setVisibility(View.GONE);
            return true;
        }

    }

}
