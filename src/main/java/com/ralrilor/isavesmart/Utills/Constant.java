/*
 * Holds app-wide shared state and helpers. These are string keys and validation patterns, and
 * mutable static fields such as language, userId and notificationToken that other classes read and
 * write directly. It also unwraps the XML of web-service replies, styles the window bars of
 * activities and tests the text direction of a locale. Nothing here is synchronized, and the
 * static fields live for the whole process, starting from the defaults below. getDeviceToken fills
 * notificationToken asynchronously, so code that reads the token right after calling it can still
 * see the empty default.
 */
package com.ralrilor.isavesmart.Utills;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ralrilor.isavesmart.CountryActivity;
import com.ralrilor.isavesmart.HowItWork;
import com.ralrilor.isavesmart.MainActivity;
import com.ralrilor.isavesmart.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Constant {

    // the mobile number is 8 digits long
    public static final String kuwaitMobileNumberRegex = "^(5|6|9)([0-9]{7})$" ; // mobile numbers starting with 5, 6 or 9
     public static final String BASE_URL_HTTP = "https://api.example:987/ASMX_WebServices/ASMX_AvenuesServices.asmx/";

    public static final int googleSignInKey = 504;
    /**
     * Shared, mutable lists that last for the whole process; every caller sees and changes the
     * same instance, so adding without clearing keeps the earlier entries too.
     */
    public static List<Integer> categoryListId = new ArrayList<>();
    public static List<Integer> areaListId = new ArrayList<>();

    public static final String appSharedName  = "DarPriorityShared" ;
    public static final String appLanguage  = "language";
    public static int userId = 0;
    public static final String UserID = "UserID";
    public static final String Username = "Username";
    public static final String Activationstate = "Activationstate";
    public static final String Useremail = "Usersemail";
    public static final String Activationcode = "Activationcode";
    /**
     * The keys below match by value, not by field name: counteryID holds "getLocation" and
     * Useremail holds "Usersemail".
     */
    public static final String counteryID = "getLocation";
    public static final String nationalityid = "nationalityid";
    public static final String MerchantID = "MerchantID";
    public static final String loginState = "loginState" ;

    public static final String rememberMePhoneNumberAsMerchant = "rememberMePhoneNumberAsMerchant";
    public static final String rememberMePasswordAsMerchant = "rememberMePasswordAsMerchant";
    public static final String nationalitynamear = "nationalitynamear";
    public static final String nationalitynameen = "nationalitynameen";
    public static final String QR = "QR";
    public static final String BranchEN = "BranchEN";
    public static final String BranchAR = "BranchAR";
    public static final String BranchRu = "BranchRu";
    public static final String gender = "gender";
    public static final String birthdate = "birthdate";
    public static final String imageUri = "imageUri";
    public static final String mobile = "mobile";
    public static final String isFirstTimeTutorial = "isFirstTimeTutorial";
    public static final String offerLanguage3 = "offerLanguage3";
    public static final String offerEn = "offerEn";
    public static final String offerAr = "offerAr";
    public static final String expiredate = "expiredate";
    public static final String status = "status";
    public static final String counterylogo = "counterylogo";
    public static final String rememberMeUserNameAsUser = "rememberMeUserNameAsUser" ;
    public static final String rememberMePasswordAsUser = "rememberMePasswordAsUser" ;
    /**
     * Unlike the keys above, these two are not final, so any class can reassign them at run time.
     */
    public static String userNameShared = "userNameShared" ;
    public static String passwordShared = "passwordShared" ;

    public static String searchKeyword;
    /**
     * Under Pattern.matches, as validateRequiredTextInputLayoutWithRegex uses it, the whole input
     * must be 6 to 32 ASCII letters or digits: "abc123" passes, while "abc12" (5 characters) and
     * "abc 123" (a space) fail.
     */
    public static final String passwordRejax = "[a-zA-Z\\d]{6,32}$" ;
    /**
     * Two words joined by exactly one space, each at least two letters from the Latin alphabet or
     * the Arabic block; the gaps at U+0660–U+0669 and U+06F0–U+06F9 keep Arabic-Indic digits out.
     * "Ali Hasan" passes, and "Ali" and "Ali  Hasan" (two spaces) fail.
     */
    public static final String nameValidationRegex = "^[\\u0600-\\u065F\\u066A-\\u06EF\\u06FA-\\u06FFa-zA-Z]{2,}[ ][\\u0600-\\u065F\\u066A-\\u06EF\\u06FA-\\u06FFa-zA-Z]{2,}$" ;
    /**
     * Empty until getDeviceToken's listener stores a token; getDeviceToken treats the empty value
     * as the signal to ask again.
     */
    public static String notificationToken = "";
    /**
     * Written by MyApp's lifecycle callbacks: true after start or resume, false after pause or
     * destroy.
     */
    public static boolean isAppOpen = false;
    /**
     * Helper compares this with "en", "ar" and "ru". The empty default matches none of them, so
     * returnStringDependOnLanguage returns its Russian argument and shareMessage shares only a
     * space.
     */
    public static String language="";
    public static String COUNTRY_ID="";
    public static int minDiscountValue = 0 ;
    public static int maxDiscountValue = 100 ;
    public static String descriptionAr = "descriptionAr";
    public static String descriptionEn = "descriptionEn";
    public static String descriptionRu = "descriptionRu";
    public static String detailsId ;

    /**
     * Returns the text of the first <string> element, so "<string>OK</string>" gives "OK". Parse
     * and configuration failures are printed and swallowed, so the caller cannot tell them from an
     * empty value. A null xml makes StringReader throw NullPointerException, which is not caught.
     */
    public static String parseXML(String xml) {
        String data = "";

        try {


            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document d = db.parse(is);
            // A reply without a <string> element (an error page) gives "", as one that does not
            // parse does.
            if (d.getElementsByTagName("string").getLength() > 0) {
                data = d.getElementsByTagName("string").item(0).getTextContent();
            }
            Log.i("1", data);


        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Still "" when parsing failed or no <string> element was found.
        return data;
    }

    /**
     * Acts from API 21 only. It sets black status and navigation bars and the app background
     * drawable as the window background, and leaves older devices untouched.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the bar colours to take effect.
     */
    public static void setStatusBarGradient(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(android.R.color.black));
            window.setNavigationBarColor(context.getResources().getColor(R.color.black));
            window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_back_ground));
        }
    }

    //    method to disable light status bar
    public static void disableLightStateBar(Activity activity) {
        // Only the status bar colour changes, and only from API 23; any light-status-bar flag
        // already set on the decor view stays as it is.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        }
    }

    /**
     * Styles both bars from API 21. color is a colour resource id, or -1 to keep the transparent
     * status bar. Each setSystemUiVisibility call replaces the whole flag set, so only the last
     * one counts: with -1 the decor ends with SYSTEM_UI_FLAG_IMMERSIVE alone.
     */
    public static void changeWindowStateBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // clear FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // dark icons:
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // This replaces the light-status-bar flag set just above.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE );

            // With a real id, the status colour and the decor flags are both set again here.
            if (color != -1) {
                window.setStatusBarColor(activity.getResources().getColor(color));
                // dark_black gets LAYOUT_STABLE, which leaves LIGHT_STATUS_BAR unset and so gives
                // light icons; every other colour gets dark icons.
                if (color == R.color.dark_black) {
                    // light icons:
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    // dark icons:
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            // The exact runtime class is compared, so a subclass of MainActivity, HowItWork or
            // CountryActivity falls to the dark_black default.
            if (activity.getClass() == MainActivity.class) {
                window.setNavigationBarColor(activity.getResources().getColor(R.color.light_gray_color));
            } else if (activity.getClass() == HowItWork.class || activity.getClass() == CountryActivity.class) {
                window.setNavigationBarColor(activity.getResources().getColor(R.color.white));
            } else {
                window.setNavigationBarColor(activity.getResources().getColor(R.color.dark_black));
            }
        }
    }

    /**
     * Tests only the first character of the locale's display name, and that name is written in the
     * default locale's language. With an Arabic default, Locale("ar") shows in Arabic letters and
     * counts as RTL; with an English default it shows as "Arabic" and does not. An empty display
     * name makes charAt(0) throw.
     */
    public static boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Same first-character test as isRTL, using the left-to-right classes. A name starting with a
     * digit or a symbol is neither, so both methods can return false.
     */
    public static boolean isLTR(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT ||
                directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING;
    }

    /**
     * Starts an asynchronous request only while notificationToken is empty, then returns at once.
     * Several calls made before the first reply each start a request, and the last success wins.
     */
    public static void getDeviceToken(){
        if (Constant.notificationToken.equals("")) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {

                            // A failed task leaves the token empty, so the next getDeviceToken
                            // call asks again.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Get new Instance ID token
                            Constant.notificationToken = task.getResult().getToken();
                        }
                    });
        }


    }
}
