/*
 * Parses ISO-style timestamps without a zone (yyyy-MM-dd'T'HH:mm:ss) into Calendars and formats
 * them for display. Each display pair is a two-letter day name with a dd.MM.yyyy date, and an
 * HH:mm time followed by UHR. The formatters are shared static instances. parseUtcToLocal sets
 * isoFormat to UTC and back to the default zone, which parseDate then relies on.
 */
package com.wm.hype.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static DateFormat germanDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private static final String[] dayNamesEn = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
    private static final String[] dayNamesDe = { "SO", "MO", "DI", "MI", "DO", "FR", "SA" };


    public static Calendar parseUtcToLocal(String dateStr) {
        if (dateStr == null)
            return null;
        try {
            // Reading the text as UTC moves the clock time to local: 10:00 in the input shows as
            // 12:00 on a UTC+2 device.
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = isoFormat.parse(dateStr);
            // Restoring the default zone leaves isoFormat as parseDate expects; formatting and
            // reparsing in that zone gives back the same instant.
            isoFormat.setTimeZone(TimeZone.getDefault());
            String localDateStr = isoFormat.format(date);
            Date localDate = isoFormat.parse(localDateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(localDate);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String[] formatDisplay(String dateStr, boolean isUtc, String lang) {
        String [] display=new String[2];
        try {
            // A null or unparseable string yields a null calendar; the exception this causes below
            // is caught and both display entries stay null.
            Calendar calendar = isUtc ? parseUtcToLocal(dateStr) : parseDate(dateStr);
            String dayName;
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday (2) maps to index 1,
            // MO. A language other than en or de leaves dayName null, and the text then starts
            // with "null ".
            if (lang.equalsIgnoreCase("en"))
                dayName=dayNamesEn[calendar.get(Calendar.DAY_OF_WEEK)-1];
            else if (lang.equalsIgnoreCase("de"))
                dayName=dayNamesDe[calendar.get(Calendar.DAY_OF_WEEK)-1];
            else dayName=null;
            display[0] = dayName+" "+germanDateFormat.format(calendar.getTime());
            display[1] = timeFormat.format(calendar.getTime())+" UHR";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // DebugLog does nothing, so this line has no visible effect.
        com.wm.hype.debug.DebugLog.log("date_time", dateStr+"  => "+display[0]+" | "+display[1]);
        return display;
    }

    public static Calendar parseDate(String dateStr) {
        if (dateStr == null)
            return null;
        try {
            Date date = isoFormat.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
