package com.ralrilor.isavesmart.Utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ralrilor.isavesmart.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stateless helpers; which text they pick follows Constant.language.
 */
public class Helper {

    /**
     * The messages come in the settings' order (Arabic, English, language 3, language 4); the
     * app's languages en, ar and ru pick their own, and language 4 is not one of them.
     */
    public void shareMessage(String messageToSendAr, String messageToSendEN, String messageToSendRu, String messageToSendLanguage4, Context context) {
        // A language other than en, ar or ru leaves this empty, and the shared text is then a
        // single space.
        String message = "" ;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

       if (Constant.language.equals("en")) {
        message = messageToSendEN ;

   } else if (Constant.language.equals("ar")) {
           message = messageToSendAr ;

   } else if (Constant.language.equals("ru")) {
           message = messageToSendRu ;

   }

        shareIntent.putExtra(Intent.EXTRA_TEXT, message + " ");



    // From a context that is not an Activity, starting this needs FLAG_ACTIVITY_NEW_TASK on the
    // intent.
    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
}

    public void customTab(String url, Context context) {
            if (url != null && !url.isEmpty()) {
                try {
                    new CustomTabsIntent.Builder()
                            .build().launchUrl(context, Uri.parse(url));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // retry with an explicit scheme
                new CustomTabsIntent.Builder()
                        .build().launchUrl(context, Uri.parse("http://" + url));
            }
    }

    /**
     * Anything but "ar" or "en", including "", returns ru.
     */
    public String returnStringDependOnLanguage(String ar, String en,  String ru) {
        if (Constant.language.equals("ar")) {
            return ar;
        } else if (Constant.language.equals("en")) {
            return en;
        } else {
            return ru;
        }
    }

    //do call
    public void doCall(String mobile, Context context) {
        // An empty number does nothing. ACTION_DIAL only opens the dialer, so no call permission
        // is needed.
        if (!mobile.equals("")) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + mobile)));
        }
    }

    //printHashKeyInLog
    public void printHashKeyInLog(Activity activity, String packageName) {
        // Print out the key hash
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is SHA-1. Each signing certificate's digest is logged in Base64 at error
                // level.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    public void hideSystemUI(Activity activity) {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Only from API 29 up; on older versions the system bars are left as they are.
        if (currentApiVersion >= Build.VERSION_CODES.Q) {

            activity.getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Keep the app content from appearing under system bars
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public void showSystemUI(Activity activity) {
    }
}
