package com.brivirix.nfm;

import java.util.Calendar;
import java.util.Locale;

/**
 * A point in time in the default time zone, formatted like android.text.format.Time.
 */
public class Time {
    private final Calendar mCalendar = Calendar.getInstance();

    public void set(long millis) {
        mCalendar.setTimeInMillis(millis);
    }

    // strftime subset %a %b %d %Y %I %M %S (java.util.Formatter's date conversions) and %P (am/pm)
    public String format_with_android_time(String format) {
        final String amPm = mCalendar.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";
        return String.format(Locale.getDefault(),
                format.replace("%P", amPm).replaceAll("%([abdYIMS])", "%1\\$t$1"), mCalendar);
    }
}
