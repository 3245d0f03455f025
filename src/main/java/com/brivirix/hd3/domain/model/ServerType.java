/*
 * Static checks on an EAS host name and on an account's recorded server type. Type checks trim the
 * value and compare it case-insensitively, and a null type never matches. Host checks first reduce
 * a URL-like value to its bare host name. They then accept either the exact domain or any
 * subdomain of it. The combined checks build on these: old Zimbra also needs a known protocol
 * version, and fetch-not-supported covers Gmail or IBM Notes Traveler.
 */
package com.brivirix.hd3.domain.model;

import java.util.Locale;

/**
 * Checks on the EAS host name and on the server type an account records
 * (AccountEntity.getServerType(), one of the TYPE_* values below; matched case-insensitively).
 */
public final class ServerType {
    public static final String TYPE_EXCHANGE = "Exchange";
    public static final String TYPE_MICROSOFT_ONLINE = "MicrosoftOnline";
    public static final String TYPE_OUTLOOK = "Outlook";
    public static final String TYPE_GMAIL = "Gmail";
    public static final String TYPE_IBM_NOTES_TRAVELER = "IBMNotesTraveler";
    public static final String TYPE_ZIMBRA = "Zimbra";

    /**
     * Each entry matches itself or any subdomain, so m.google.com matches but notgoogle.com does
     * not.
     */
    private static final String[] GOOGLE_HOSTS = {"google.com", "gmail.com", "googlemail.com"};
    private static final String[] HOTMAIL_HOSTS = {"outlook.com", "hotmail.com", "live.com"};

    // Zimbra before EAS 14.0 mishandles SmartReply/SmartForward
    private static final double ZIMBRA_SMART_SEND_VERSION = 14.0;

    private ServerType() {
    }

    public static boolean isGoogleHost(String host) {
        return hostMatches(host, GOOGLE_HOSTS);
    }

    public static boolean isHotmailHost(String host) {
        return hostMatches(host, HOTMAIL_HOSTS);
    }

    public static boolean isMicrosoftOnline(String serverType) {
        return is(serverType, TYPE_MICROSOFT_ONLINE);
    }

    public static boolean isOutlookServer(String serverType) {
        return is(serverType, TYPE_OUTLOOK);
    }

    public static boolean isGmailServer(String serverType) {
        return is(serverType, TYPE_GMAIL);
    }

    public static boolean isIBMNotesTraveler(String serverType) {
        return is(serverType, TYPE_IBM_NOTES_TRAVELER);
    }

    /**
     * A null version gives false, so a Zimbra account of unknown version is not treated as old;
     * 12.1 gives true and 14.0 gives false.
     */
    public static boolean isOldZimbra(String serverType, Double protocolVersion) {
        return is(serverType, TYPE_ZIMBRA)
                && protocolVersion != null
                && protocolVersion < ZIMBRA_SMART_SEND_VERSION;
    }

    // servers whose items cannot be fetched again later (ItemOperations), so the MIME is kept at sync
    public static boolean isServerTypeFetchNotSupport(String serverType) {
        return isGmailServer(serverType) || isIBMNotesTraveler(serverType);
    }

    private static boolean is(String serverType, String type) {
        // Trimming lets a stored value such as " gmail " still match TYPE_GMAIL.
        return serverType != null && serverType.trim().equalsIgnoreCase(type);
    }

    private static boolean hostMatches(String host, String[] domains) {
        if (host == null) {
            return false;
        }
        String h = host.trim().toLowerCase(Locale.US);
        final int scheme = h.indexOf("://");
        if (scheme >= 0) {
            h = h.substring(scheme + 3);
        }
        h = h.split("[/:]", 2)[0];
        for (String domain : domains) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
