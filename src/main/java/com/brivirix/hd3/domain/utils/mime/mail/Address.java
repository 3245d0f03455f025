package com.brivirix.hd3.domain.utils.mime.mail;

import com.brivirix.hd3.domain.utils.RFC2047;

import java.util.ArrayList;
import java.util.List;

/**
 * A mail address with its optional display name. Stored lists are in RFC 822 header form
 * ("Name" <a@b.c>, d@e.f); the legacy stored form (address \u0002 name, entries joined by \u0001) is
 * still read.
 */
public class Address {
    private static final char LIST_DELIMITER_EMAIL = '\u0001';
    private static final char LIST_DELIMITER_PERSONAL = '\u0002';
    private static final String SPECIALS = "()<>@,;:\\\".[]";
    private static final Address[] EMPTY = new Address[0];

    private final String mAddress;
    private final String mPersonal;

    public Address(String address, String personal) {
        mAddress = address;
        mPersonal = (personal == null || personal.trim().isEmpty()) ? null : personal.trim();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPersonal() {
        return mPersonal;
    }

    // the display name, else the address
    public String toFriendly() {
        return mPersonal != null ? mPersonal : mAddress;
    }

    // parses an address list leniently; entries without a valid address are dropped; never null
    public static Address[] parse(String addressList) {
        if (addressList == null || addressList.isEmpty()) {
            return EMPTY;
        }
        final List<Address> addresses = new ArrayList<>();
        for (String token : split(addressList)) {
            final Address address = parseOne(token);
            if (address != null) {
                addresses.add(address);
            }
        }
        return addresses.toArray(EMPTY);
    }

    // the storage form of the list, or null when it is empty
    public static String pack(Address[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (Address address : addresses) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.toHeader());
        }
        return sb.toString();
    }

    // reads a stored list (header form or legacy form); never null
    public static Address[] unpack(String packed) {
        if (packed == null || packed.isEmpty()) {
            return EMPTY;
        }
        if (packed.indexOf(LIST_DELIMITER_EMAIL) < 0 && packed.indexOf(LIST_DELIMITER_PERSONAL) < 0) {
            return parse(packed);
        }
        final List<Address> addresses = new ArrayList<>();
        for (String entry : packed.split(String.valueOf(LIST_DELIMITER_EMAIL))) {
            final int split = entry.indexOf(LIST_DELIMITER_PERSONAL);
            final String address = (split < 0 ? entry : entry.substring(0, split)).trim();
            final String personal = split < 0 ? null : entry.substring(split + 1);
            if (!address.isEmpty()) {
                addresses.add(new Address(address, personal));
            }
        }
        return addresses.toArray(EMPTY);
    }

    private String toHeader() {
        if (mPersonal == null) {
            return mAddress;
        }
        return quoteIfNeeded(mPersonal) + " <" + mAddress + ">";
    }

    private static String quoteIfNeeded(String personal) {
        boolean needed = false;
        for (int i = 0; i < personal.length() && !needed; i++) {
            needed = SPECIALS.indexOf(personal.charAt(i)) >= 0;
        }
        if (!needed) {
            return personal;
        }
        return "\"" + personal.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // splits at ',' and ';' outside quotes, angle brackets and comments
    private static List<String> split(String list) {
        final List<String> tokens = new ArrayList<>();
        boolean quoted = false;
        int angle = 0;
        int comment = 0;
        int start = 0;
        for (int i = 0; i < list.length(); i++) {
            final char c = list.charAt(i);
            if (c == '\\' && (quoted || comment > 0)) {
                i++;
            } else if (c == '"' && comment == 0) {
                quoted = !quoted;
            } else if (!quoted) {
                if (c == '(') {
                    comment++;
                } else if (c == ')' && comment > 0) {
                    comment--;
                } else if (comment == 0 && c == '<') {
                    angle++;
                } else if (comment == 0 && c == '>' && angle > 0) {
                    angle--;
                } else if (comment == 0 && angle == 0 && (c == ',' || c == ';')) {
                    tokens.add(list.substring(start, i));
                    start = i + 1;
                }
            }
        }
        tokens.add(list.substring(start));
        return tokens;
    }

    private static Address parseOne(String token) {
        final StringBuilder personal = new StringBuilder();
        final StringBuilder plain = new StringBuilder();
        String angleAddress = null;
        boolean quoted = false;
        for (int i = 0; i < token.length(); i++) {
            final char c = token.charAt(i);
            if (quoted) {
                if (c == '\\' && i + 1 < token.length()) {
                    personal.append(token.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                } else {
                    personal.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == '(') {
                final int end = endOfComment(token, i);
                appendSpaced(personal, token.substring(i + 1, Math.max(i + 1, end)));
                i = end;
            } else if (c == '<' && angleAddress == null) {
                final int end = token.indexOf('>', i);
                angleAddress = token.substring(i + 1, end < 0 ? token.length() : end).trim();
                i = end < 0 ? token.length() : end;
            } else if (angleAddress == null) {
                plain.append(c);
            }
        }

        String address;
        final String name;
        if (angleAddress != null) {
            address = angleAddress;
            name = (plain.toString().trim() + " " + personal.toString().trim()).trim();
        } else {
            address = plain.toString().trim();
            name = personal.toString().trim();
        }
        // group syntax "name: member"
        final int colon = address.indexOf(':');
        if (colon >= 0 && colon < address.indexOf('@')) {
            address = address.substring(colon + 1).trim();
        }
        if (!isValidAddress(address)) {
            return null;
        }
        return new Address(address, RFC2047.decodeText(name));
    }

    private static int endOfComment(String token, int open) {
        int depth = 0;
        for (int i = open; i < token.length(); i++) {
            final char c = token.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i;
            }
        }
        return token.length();
    }

    private static void appendSpaced(StringBuilder sb, String text) {
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(text);
    }

    private static boolean isValidAddress(String address) {
        final int at = address.lastIndexOf('@');
        if (at <= 0 || at == address.length() - 1) {
            return false;
        }
        for (int i = 0; i < address.length(); i++) {
            final char c = address.charAt(i);
            if (Character.isWhitespace(c) || c == '<' || c == '>' || c == '"' || c == ',') {
                return false;
            }
        }
        return true;
    }
}
