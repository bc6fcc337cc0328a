package com.vallelio.english1.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Sets the locale of the context's resources to the language code ("fa", "fr"). An empty code
     * selects the default resources.
     */
    public static void changeLanguage(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // An empty code gives the root locale, which resolves to the default resources.
        configuration.setLocale(new Locale(lang));
        // Resources are changed in place. Only strings loaded after this call use the new
        // language, and views already inflated keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
