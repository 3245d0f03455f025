/*
 * Converts EAS wire values into Java ones: UTC date strings into epoch millis, a base64
 * GlobalObjId into a UID or hex string, base64 TIME_ZONE_INFORMATION into a TimeZone, and
 * recurrence fields into an RRULE string. Time zone parsing reads little-endian fields through
 * getInt, getShort and getName at the TZI_ and ST_ offsets and builds a SimpleTimeZone from the
 * biases and transition dates. It then searches the JDK zones with the same raw offset for one
 * whose offsets match through the current year. Recurrence text is built in a StringBuilder, with
 * appendNthDay and appendByDay adding day rules. No state is shared apart from constants.
 */
package com.brivirix.hd3.domain.utils;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * EAS date, time zone, meeting id and recurrence conversions.
 */
public final class DateTimeUtils {
    // TIME_ZONE_INFORMATION: Bias, StandardName[32], StandardDate, StandardBias, DaylightName[32],
    // DaylightDate, DaylightBias (little endian, biases in minutes, dates as SYSTEMTIME)
    private static final int TZI_SIZE = 172;
    /**
     * The offsets follow from the layout 4 + 64 + 16 + 4 + 64 + 16 + 4 = 172, so StandardDate
     * starts at 68, StandardBias at 84, DaylightDate at 152 and DaylightBias at 168.
     */
    private static final int TZI_BIAS = 0;
    private static final int TZI_STANDARD_NAME = 4;
    private static final int TZI_STANDARD_DATE = 68;
    private static final int TZI_STANDARD_BIAS = 84;
    private static final int TZI_DAYLIGHT_DATE = 152;
    private static final int TZI_DAYLIGHT_BIAS = 168;
    /**
     * 64 bytes hold the 32 UTF-16 characters of each name field.
     */
    private static final int TZI_NAME_LENGTH = 64;
    // SYSTEMTIME fields
    private static final int ST_YEAR = 0;
    /**
     * Each SYSTEMTIME field is a 16-bit word, hence the steps of 2; the milliseconds word at 14 is
     * never read.
     */
    private static final int ST_MONTH = 2;
    private static final int ST_DAY_OF_WEEK = 4;
    private static final int ST_DAY = 6;
    private static final int ST_HOUR = 8;
    private static final int ST_MINUTE = 10;
    private static final int ST_SECOND = 12;

    /**
     * hasSameRulesThisYear compares offsets at this step, so 366 days give 1464 comparisons per
     * candidate, and zones are judged only at those instants.
     */
    private static final long SAMPLE_STEP_MILLIS = 6L * 60 * 60 * 1000;
    private static final String VCAL_UID = "vCal-Uid";
    /**
     * MULTILINE lets ^ and $ match at every line of the text. The optional group accepts
     * parameters before the colon, and the trailing \s* absorbs the \r of a CRLF line end. For
     * example, "x-microsoft-disallow-counter;A=1:true" matches.
     */
    private static final Pattern DISALLOW_COUNTER =
            Pattern.compile("^X-MICROSOFT-DISALLOW-COUNTER(;[^:\\r\\n]*)?:\\s*TRUE\\s*$",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    /**
     * Index i names the day for bit i of an EAS day mask, with Sunday at bit 0.
     */
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    /**
     * All seven day bits set: 1 + 2 + 4 + 8 + 16 + 32 + 64 = 127.
     */
    private static final int EAS_EVERY_DAY = 127;
    /**
     * A week number of 5 means the last week; day and appendNthDay turn it into -1.
     */
    private static final int EAS_LAST_WEEK = 5;

    private DateTimeUtils() {
    }

    // "yyyy-MM-ddTHH:mm:ss.SSSZ" (UTC) to millis, whole seconds
    public static long parseEmailDateTimeToMillis(String date) {
        return parseEmailDateTime(date, false);
    }

    // "yyyy-MM-ddTHH:mm:ss.SSSZ" (UTC) to millis, milliseconds kept
    public static long parseEmailDateTimeMillisToMillis(String date) {
        return parseEmailDateTime(date, true);
    }

    private static long parseEmailDateTime(String date, boolean withMillis) {
        // Fields are cut at fixed positions, so the input needs at least 19 characters in the
        // yyyy-MM-ddTHH:mm:ss layout. The separators are not checked, and any zone suffix is
        // ignored because the time is always read as UTC. Short input throws
        // StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and
        // out-of-range fields make LocalDateTime.of throw DateTimeException.
        final LocalDateTime time = LocalDateTime.of(
                Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(5, 7)),
                Integer.parseInt(date.substring(8, 10)),
                Integer.parseInt(date.substring(11, 13)),
                Integer.parseInt(date.substring(14, 16)),
                Integer.parseInt(date.substring(17, 19)));
        long millis = time.toInstant(ZoneOffset.UTC).toEpochMilli();
        // The fraction is read only when a '.' follows the seconds and at least one character
        // comes after it.
        if (withMillis && date.length() > 20 && date.charAt(19) == '.') {
            int fraction = 0;
            int digits = 0;
            // The loop stops at the first non-digit or after three digits, truncating without
            // rounding, so ".123456Z" adds 123 and ".Z" adds 0.
            for (int i = 20; i < date.length() && digits < 3 && Character.isDigit(date.charAt(i)); i++, digits++) {
                fraction = fraction * 10 + (date.charAt(i) - '0');
            }
            // This pads to milliseconds: ".5" gives 5, then 50, then 500.
            for (; digits < 3; digits++) {
                fraction *= 10;
            }
            millis += fraction;
        }
        return millis;
    }

    // the iCalendar UID inside a base64 GlobalObjId ("vCal-Uid" form), else the whole id in hex
    public static String getUidFromGlobalObjId(String globalObjId) {
        final byte[] bytes;
        try {
            // The MIME decoder skips line breaks and other characters outside the base64 alphabet;
            // input it still rejects is returned unchanged.
            bytes = Base64.getMimeDecoder().decode(globalObjId);
        } catch (IllegalArgumentException e) {
            return globalObjId;
        }
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in raw are also byte
        // offsets into bytes.
        final String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        final int marker = raw.indexOf(VCAL_UID);
        // A marker at index 0 is not taken, so an id that starts with it comes back as hex.
        if (marker > 0) {
            // "vCal-Uid", 4 bytes of version, then the UID closed by a NUL
            final int start = Math.min(marker + VCAL_UID.length() + 4, bytes.length);
            int end = raw.indexOf('\0', start);
            if (end < 0) {
                end = bytes.length;
            }
            // Only the UID bytes are decoded as UTF-8; the Latin-1 view served just for searching.
            return new String(bytes, start, end - start, StandardCharsets.UTF_8);
        }
        // Each byte becomes two uppercase hex digits, so 0x0A and 0xFF give "0AFF"; the & 0xf
        // drops the sign bits that >> 4 carries in from a negative byte.
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }

    // the iCalendar text forbids new time proposals (X-MICROSOFT-DISALLOW-COUNTER:TRUE)
    public static boolean isDisallowNewTimeProposal(String iCalendar) {
        if (iCalendar == null) {
            return false;
        }
        // Unfolding removes each line break that is followed by a space or tab, so a property
        // split across lines is matched as one line.
        return DISALLOW_COUNTER.matcher(iCalendar.replaceAll("\r?\n[ \t]", "")).find();
    }

    // a TimeZone for a base64 TIME_ZONE_INFORMATION: a named zone with the same rules when there is
    // one, else a zone built from the rules; null when the data cannot be read
    public static TimeZone tziStringToTimeZone(String tziString) {
        final byte[] tzi;
        try {
            tzi = Base64.getMimeDecoder().decode(tziString);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Data shorter than 172 bytes gives null; bytes beyond 172 are ignored.
        if (tzi.length < TZI_SIZE) {
            return null;
        }
        final int bias = getInt(tzi, TZI_BIAS);
        final int standardBias = getInt(tzi, TZI_STANDARD_BIAS);
        final int daylightBias = getInt(tzi, TZI_DAYLIGHT_BIAS);
        // Biases are minutes to add to local time to get UTC. For example, bias 300, standard bias
        // 0 and daylight bias -60 give a rawOffset of -18,000,000 ms, dstSavings of 3,600,000 ms
        // and the id "GMT-05:00".
        final int rawOffset = -(bias + standardBias) * 60 * 1000;
        final int dstSavings = (standardBias - daylightBias) * 60 * 1000;
        final String customId = customId(rawOffset);

        TimeZone rules = null;
        // Daylight rules are built only when both transition months are non-zero and the daylight
        // bias is below the standard one; otherwise the zone has a fixed offset.
        if (getShort(tzi, TZI_STANDARD_DATE + ST_MONTH) != 0 && getShort(tzi, TZI_DAYLIGHT_DATE + ST_MONTH) != 0
                && dstSavings > 0) {
            try {
                // DaylightDate gives the start of daylight time and StandardDate its end. For
                // example, month 3, day-of-week 0, day 2 and hour 2 become MARCH (2), 2,
                // Calendar.SUNDAY and 7,200,000 ms, which is the second Sunday of March at 02:00.
                rules = new SimpleTimeZone(rawOffset, customId,
                        month(tzi, TZI_DAYLIGHT_DATE), day(tzi, TZI_DAYLIGHT_DATE),
                        dayOfWeek(tzi, TZI_DAYLIGHT_DATE), time(tzi, TZI_DAYLIGHT_DATE),
                        month(tzi, TZI_STANDARD_DATE), day(tzi, TZI_STANDARD_DATE),
                        dayOfWeek(tzi, TZI_STANDARD_DATE), time(tzi, TZI_STANDARD_DATE),
                        dstSavings);
            } catch (IllegalArgumentException e) {
                rules = null;
            }
        }
        if (rules == null) {
            rules = new SimpleTimeZone(rawOffset, customId);
        }

        final String standardName = getName(tzi, TZI_STANDARD_NAME);
        TimeZone firstMatch = null;
        // Only zones with the same raw offset are tried. The first one that matches the rules and
        // whose US-English long standard name equals the TZI standard name wins at once. Otherwise
        // the first rule match in getAvailableIDs order is used, and failing both, the built zone
        // with its GMT±hh:mm id.
        for (String id : TimeZone.getAvailableIDs(rawOffset)) {
            final TimeZone candidate = TimeZone.getTimeZone(id);
            if (!hasSameRulesThisYear(candidate, rules)) {
                continue;
            }
            if (standardName.equals(candidate.getDisplayName(false, TimeZone.LONG, Locale.US))) {
                return candidate;
            }
            if (firstMatch == null) {
                firstMatch = candidate;
            }
        }
        return firstMatch != null ? firstMatch : rules;
    }

    private static boolean hasSameRulesThisYear(TimeZone candidate, TimeZone rules) {
        // The daylight flag is a quick reject before the year of offset sampling.
        if (candidate.useDaylightTime() != rules.useDaylightTime()) {
            return false;
        }
        // Sampling starts at midnight UTC on 1 January of the current year in the default zone;
        // 366 days cover leap years and run one day into the next year otherwise.
        final Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        start.clear();
        start.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.JANUARY, 1);
        final long from = start.getTimeInMillis();
        final long to = from + 366L * 24 * 60 * 60 * 1000;
        for (long t = from; t < to; t += SAMPLE_STEP_MILLIS) {
            if (candidate.getOffset(t) != rules.getOffset(t)) {
                return false;
            }
        }
        return true;
    }

    /**
     * SYSTEMTIME months 1 to 12 become Calendar months 0 to 11, so 3 gives 2, MARCH.
     */
    private static int month(byte[] tzi, int systemTime) {
        return getShort(tzi, systemTime + ST_MONTH) - 1;
    }

    // relative dates (year 0): week of month 1-4, 5 = last; absolute dates: day of month
    private static int day(byte[] tzi, int systemTime) {
        final int day = getShort(tzi, systemTime + ST_DAY);
        if (getShort(tzi, systemTime + ST_YEAR) != 0) {
            return day;
        }
        return day == EAS_LAST_WEEK ? -1 : day;
    }

    private static int dayOfWeek(byte[] tzi, int systemTime) {
        if (getShort(tzi, systemTime + ST_YEAR) != 0) {
            return 0;
        }
        // SYSTEMTIME counts Sunday as 0, while Calendar.SUNDAY is 1, so 0 becomes 1 and 6 becomes
        // 7, SATURDAY.
        return getShort(tzi, systemTime + ST_DAY_OF_WEEK) + Calendar.SUNDAY;
    }

    private static int time(byte[] tzi, int systemTime) {
        // For example, 02:30:15 gives (2 × 60 + 30) × 60 + 15 = 9015 seconds, or 9,015,000 ms.
        return ((getShort(tzi, systemTime + ST_HOUR) * 60 + getShort(tzi, systemTime + ST_MINUTE)) * 60
                + getShort(tzi, systemTime + ST_SECOND)) * 1000;
    }

    private static String customId(int rawOffset) {
        // For example, -18,000,000 gives 300 minutes and "GMT-05:00", 19,800,000 gives
        // "GMT+05:30", and 0 gives "GMT+00:00".
        final int minutes = Math.abs(rawOffset) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", rawOffset < 0 ? '-' : '+', minutes / 60, minutes % 60);
    }

    private static int getInt(byte[] bytes, int offset) {
        // The top byte shifted by 24 carries the sign, so a bias of -60 stored as C4 FF FF FF
        // reads back as -60.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }

    private static int getShort(byte[] bytes, int offset) {
        // The result is unsigned, from 0 to 65535, with no sign extension.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    private static String getName(byte[] bytes, int offset) {
        final String name = new String(bytes, offset, TZI_NAME_LENGTH, StandardCharsets.UTF_16LE);
        // The name is cut at the first NUL; with no NUL all 32 characters are kept.
        final int end = name.indexOf('\0');
        return end < 0 ? name : name.substring(0, end);
    }

    // an RFC 5545 RRULE for an EAS recurrence; -1 marks a missing value; null for an unknown type.
    // types: 0 daily, 1 weekly, 2 monthly, 3 monthly on the nth day, 5 yearly, 6 yearly on the nth day
    public static String rruleFromRecurrence(int type, int occurrences, int interval, int dow, int dom, int wom,
                                             int moy, String until) {
        // For example, type 3, occurrences 10, interval 1, dow 4 and wom 2 give
        // "FREQ=MONTHLY;COUNT=10;INTERVAL=1;BYDAY=2TU", and type 5 with dom 15 and moy 6 gives
        // "FREQ=YEARLY;BYMONTHDAY=15;BYMONTH=6".
        final StringBuilder rrule = new StringBuilder();
        switch (type) {
            case 0:
                // daily on some days of the week is a weekly rule on those days
                rrule.append(dow > 0 ? "FREQ=WEEKLY" : "FREQ=DAILY");
                break;
            case 1:
                rrule.append("FREQ=WEEKLY");
                break;
            case 2:
            case 3:
                rrule.append("FREQ=MONTHLY");
                break;
            case 5:
            case 6:
                rrule.append("FREQ=YEARLY");
                break;
            default:
                return null;
        }
        // Zero and the -1 marker both leave COUNT and INTERVAL out.
        if (occurrences > 0) {
            rrule.append(";COUNT=").append(occurrences);
        }
        if (interval > 0) {
            rrule.append(";INTERVAL=").append(interval);
        }
        switch (type) {
            case 0:
            case 1:
                // For example, dow 42 (bits 1, 3 and 5) gives ";BYDAY=MO,WE,FR".
                if (dow > 0) {
                    appendByDay(rrule, dow, "");
                }
                break;
            case 2:
                if (dom > 0) {
                    rrule.append(";BYMONTHDAY=").append(dom);
                }
                break;
            case 3:
                appendNthDay(rrule, dow, wom);
                break;
            case 5:
                if (dom > 0) {
                    rrule.append(";BYMONTHDAY=").append(dom);
                }
                if (moy > 0) {
                    rrule.append(";BYMONTH=").append(moy);
                }
                break;
            case 6:
                appendNthDay(rrule, dow, wom);
                if (moy > 0) {
                    rrule.append(";BYMONTH=").append(moy);
                }
                break;
            // No type reaches this branch, since unknown types already returned null in the first
            // switch.
            default:
                break;
        }
        if (until != null && !until.isEmpty()) {
            // 2010-06-30T20:22:00.000Z -> 20100630T202200Z
            rrule.append(";UNTIL=").append(until.replaceAll("[-:]", "").replaceAll("\\.\\d+", ""));
        }
        return rrule.toString();
    }

    // the wom-th (5 = last) of the days in dow
    private static void appendNthDay(StringBuilder rrule, int dow, int wom) {
        // No days adds nothing, and no week number gives a plain BYDAY list.
        if (dow <= 0) {
            return;
        }
        if (wom <= 0) {
            appendByDay(rrule, dow, "");
            return;
        }
        final int position = wom == EAS_LAST_WEEK ? -1 : wom;
        // All seven days with wom 5 give ";BYMONTHDAY=-1", the last day of the month. A single day
        // such as dow 2 gives ";BYDAY=-1MO". Several days such as dow 62 with wom 1 give
        // ";BYDAY=MO,TU,WE,TH,FR;BYSETPOS=1".
        if (dow == EAS_EVERY_DAY) {
            rrule.append(";BYMONTHDAY=").append(position);
        } else if (Integer.bitCount(dow) == 1) {
            appendByDay(rrule, dow, String.valueOf(position));
        } else {
            appendByDay(rrule, dow, "");
            rrule.append(";BYSETPOS=").append(position);
        }
    }

    // dow: bit 0 Sunday .. bit 6 Saturday
    private static void appendByDay(StringBuilder rrule, int dow, String prefix) {
        rrule.append(";BYDAY=");
        boolean first = true;
        // Bits are visited from Sunday to Saturday, so the output follows that order; bits above 6
        // are not read.
        for (int i = 0; i < DAYS.length; i++) {
            if ((dow & (1 << i)) != 0) {
                if (!first) {
                    rrule.append(',');
                }
                rrule.append(prefix).append(DAYS[i]);
                first = false;
            }
        }
    }
}
