/*
 * Sets up the process-wide application object. It installs MultiDex when the base context attaches
 * and applies the saved language in onCreate. It calls LocaleHelper.applyLanguage on each
 * configuration change and exposes itself as a static context.
 */
package com.wm.hype;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wm.hype.debug.DebugLog;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.LocaleHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class MyApplication extends Application {

    private Locale locale = null;
    /**
     * Stays null until onCreate runs, so getAppContext returns null before then and getStringById
     * throws NullPointerException.
     */
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getStringById(int id) {
        return appContext.getString(id);
    }

    public static String getTimeZoneOffset() {
        String timeString;
        TimeZone currentTimeZone = TimeZone.getDefault();
        Calendar mCalendar = GregorianCalendar.getInstance(currentTimeZone);
        long mTimeZoneOffset = currentTimeZone.getOffset(mCalendar.getTimeInMillis());
        // Division truncates toward zero, so +05:30 (19800000 ms) gives hours 5 and minutes 30,
        // i.e. "+05:30". -03:30 gives hours -3, which is why the sign is taken from the raw offset
        // below instead.
        int hours = (int) (mTimeZoneOffset / (1000 * 60 * 60));
        int minutes = (int) ((Math.abs(mTimeZoneOffset) / (1000 * 60)) % 60);
        timeString = String.format("%02d:%02d", Math.abs(hours), Math.abs(minutes));
        timeString = (mTimeZoneOffset >= 0 ? "+" : "-") + timeString;
        DebugLog.log("TimeZone", timeString);
        return timeString;
    }

    public void setLanguage(String selectedLanguage) {

        Configuration config = getBaseContext().getResources().getConfiguration();

        String lang = selectedLanguage;
        // Nothing changes for an empty code or one matching the current locale's language;
        // otherwise both the JVM default locale and the base resources switch to it.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration conf = new Configuration(config);
            conf.locale = locale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        try {
            androidx.multidex.MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.applyLanguage(MyApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setLanguage(AppPrefs.getLanguageType(this));

        // Assigned only after setLanguage, so nothing reached from setLanguage can rely on
        // appContext yet.
        appContext = MyApplication.this;

    }
}
