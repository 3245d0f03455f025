// Stand-in for the app's mail-common Strings (com.google.android.mail.common.base), which no registry serves.
package com.google.android.mail.common.base;

import com.google.common.base.CharMatcher;
import com.google.common.html.HtmlEscapers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Strings {
    // "Name" [MOBILE:+14255550101] (the name is optional)
    private static final Pattern SMS_ADDRESS =
            Pattern.compile("^\\s*(?:\"([^\"]*)\"|([^\"\\[]*?))\\s*\\[MOBILE:\\s*([^\\]]*?)\\s*\\]\\s*$",
                    Pattern.CASE_INSENSITIVE);
    // "Feed name" <feed address>
    private static final Pattern RSS_ADDRESS =
            Pattern.compile("^\\s*(?:\"([^\"]*)\"|([^\"<]*?))\\s*<([^>]+)>\\s*$");
    // a link written after its text in a plain-text body: text<https://...>
    private static final Pattern LINK_MARKUP =
            Pattern.compile("<((?:https?|ftp|mailto|tel|sip):[^<>\\s]+)>", Pattern.CASE_INSENSITIVE);

    private Strings() {
    }

    // {name, number} of one Exchange SMS address, or null when the text is not one
    public static String[] parseSMSAddressOne(String address) {
        return parseNameAndValue(SMS_ADDRESS, address);
    }

    // the addresses of a list (onlyNumber: just their numbers), without duplicates
    public static HashSet<String> parseSMSAddressMany(String addresses, boolean onlyNumber) {
        final HashSet<String> result = new HashSet<>();
        if (addresses == null) {
            return result;
        }
        for (String entry : splitList(addresses)) {
            final String address = CharMatcher.whitespace().trimFrom(entry);
            if (address.isEmpty()) {
                continue;
            }
            if (onlyNumber) {
                final String[] parsed = parseSMSAddressOne(address);
                if (parsed != null) {
                    result.add(parsed[1]);
                }
            } else {
                result.add(address);
            }
        }
        return result;
    }

    // {name, address} of an RSS item sender, or null when the text is not in that form
    public static String[] parseRSSAddressOne(String address) {
        return parseNameAndValue(RSS_ADDRESS, address);
    }

    // {name, value} of a text the pattern matches (groups: quoted name, plain name, value); the value
    // stands in for a missing name; null without a value
    private static String[] parseNameAndValue(Pattern pattern, String text) {
        if (text == null) {
            return null;
        }
        final Matcher m = pattern.matcher(text);
        if (!m.matches()) {
            return null;
        }
        final String value = CharMatcher.whitespace().trimFrom(m.group(3));
        final String name = CharMatcher.whitespace().trimFrom(m.group(1) != null ? m.group(1) : m.group(2));
        if (value.isEmpty()) {
            return null;
        }
        return new String[]{name.isEmpty() ? value : name, value};
    }

    // the part after the last '@', or null
    public static String getEmailDomain(String address) {
        if (address == null) {
            return null;
        }
        final int at = address.lastIndexOf('@');
        return at < 0 ? null : address.substring(at + 1);
    }

    // escapes the text for HTML and turns its line breaks into <br>
    public static String textToHtml(String text) {
        if (text == null) {
            return null;
        }
        return HtmlEscapers.htmlEscaper().escape(text).replaceAll("\r\n|\r|\n", "<br>");
    }

    // removes link markup (text<url>) from a plain-text body: a link that repeats its text is
    // dropped, any other is set off from its text by a space
    public static String sanitizeLinkText(String text) {
        if (text == null) {
            return null;
        }
        final Matcher m = LINK_MARKUP.matcher(text);
        final StringBuilder sb = new StringBuilder(text.length());
        int last = 0;
        while (m.find()) {
            sb.append(text, last, m.start());
            final String url = m.group(1);
            final int colon = url.indexOf(':');
            final String target = url.substring(0, colon).equalsIgnoreCase("mailto")
                    || url.substring(0, colon).equalsIgnoreCase("tel") ? url.substring(colon + 1) : url;
            if (!endsWithIgnoreCase(sb, target) && !endsWithIgnoreCase(sb, url)) {
                if (sb.length() > 0 && !CharMatcher.whitespace().matches(sb.charAt(sb.length() - 1))) {
                    sb.append(' ');
                }
                sb.append(url);
            }
            last = m.end();
        }
        sb.append(text, last, text.length());
        return sb.toString();
    }

    private static boolean endsWithIgnoreCase(StringBuilder sb, String suffix) {
        final int start = sb.length() - suffix.length();
        return start >= 0 && sb.substring(start).equalsIgnoreCase(suffix);
    }

    // splits at ',' and ';' outside quotes and brackets
    private static List<String> splitList(String list) {
        final List<String> entries = new ArrayList<>();
        boolean quoted = false;
        int depth = 0;
        int start = 0;
        for (int i = 0; i < list.length(); i++) {
            final char c = list.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == '[' || c == '<')) {
                depth++;
            } else if (!quoted && (c == ']' || c == '>') && depth > 0) {
                depth--;
            } else if (!quoted && depth == 0 && (c == ',' || c == ';')) {
                entries.add(list.substring(start, i));
                start = i + 1;
            }
        }
        entries.add(list.substring(start));
        return entries;
    }
}
