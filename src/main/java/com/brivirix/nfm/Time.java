package com.brivirix.nfm;

import java.util.Calendar;
import java.util.Locale;

/**
 * A point in time in the default time zone, formatted like android.text.format.Time.
 */
public class Time {
    private final Calendar mCalendar = Calendar.getInstance();

    public Time() {
    }

    public void set(long millis) {
        mCalendar.setTimeInMillis(millis);
    }

    // strftime subset: %a %b %d %Y %I %M %S %P and %%; other text is copied
    public String format_with_android_time(String format) {
        final Locale locale = Locale.getDefault();
        final StringBuilder sb = new StringBuilder();
        final int length = format.length();
        for (int i = 0; i < length; i++) {
            final char c = format.charAt(i);
            if (c != '%' || i + 1 >= length) {
                sb.append(c);
                continue;
            }
            final char spec = format.charAt(++i);
            switch (spec) {
                case 'a':
                    sb.append(mCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale));
                    break;
                case 'b':
                    sb.append(mCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale));
                    break;
                case 'd':
                    appendTwoDigits(sb, mCalendar.get(Calendar.DAY_OF_MONTH));
                    break;
                case 'Y':
                    sb.append(mCalendar.get(Calendar.YEAR));
                    break;
                case 'I': {
                    final int hour = mCalendar.get(Calendar.HOUR);
                    appendTwoDigits(sb, hour == 0 ? 12 : hour);
                    break;
                }
                case 'M':
                    appendTwoDigits(sb, mCalendar.get(Calendar.MINUTE));
                    break;
                case 'S':
                    appendTwoDigits(sb, mCalendar.get(Calendar.SECOND));
                    break;
                case 'P':
                    sb.append(mCalendar.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
                    break;
                case '%':
                    sb.append('%');
                    break;
                default:
                    sb.append('%').append(spec);
                    break;
            }
        }
        return sb.toString();
    }

    private static void appendTwoDigits(StringBuilder sb, int value) {
        if (value < 10) {
            sb.append('0');
        }
        sb.append(value);
    }
}
