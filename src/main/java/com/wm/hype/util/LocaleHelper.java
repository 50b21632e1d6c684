/*
 * Applies the stored language to a context. The code is read from AppPrefs (default de), saved
 * back, made the JVM default Locale and set on a copy of the current Configuration. The returned
 * context carries that locale, so callers must load resources through it; the passed context keeps
 * its own configuration.
 */
package com.wm.hype.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    public static Context applyLanguage(Context context) {
        //locale will be changed
        String language=getLanguage(context);
        return setLocale(context, language);

    }

    public static Context setLocale(Context context, String language) {
        // Saving first means the next applyLanguage reads this language; from applyLanguage it
        // rewrites the value just read.
        saveLanguage(context, language);
        return createLocaleContext(context, language);
    }

    public static String getLanguage(Context context) {
        return AppPrefs.getLanguageType(context);
    }

    private static void saveLanguage(Context context, String language) {
        AppPrefs.setLanguageType(context,language);
    }

    private static Context createLocaleContext(Context context, String language) {
        Locale locale = new Locale(language);
        // Changing the default Locale also affects locale-dependent formatting elsewhere in the
        // process, such as toUpperCase in the filters.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
