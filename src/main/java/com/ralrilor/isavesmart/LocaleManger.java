package com.ralrilor.isavesmart;

import android.content.Context;
import android.content.res.Configuration;

import com.ralrilor.isavesmart.Utills.Constant;

import java.util.Locale;

/**
 * Applies the language saved under "language" (en, ar or ru; en when none) to a context.
 */
public class LocaleManger {

    public static Context updateResources(Context context) {
        String language = context.getSharedPreferences(Constant.appSharedName, Context.MODE_PRIVATE)
                .getString(Constant.appLanguage, "");
        // An empty or missing saved value means English; any other stored code is used as it
        // stands.
        Locale locale = new Locale(language.isEmpty() ? "en" : language);
        Locale.setDefault(locale);
        // Works on a copy, so only the returned context carries the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
