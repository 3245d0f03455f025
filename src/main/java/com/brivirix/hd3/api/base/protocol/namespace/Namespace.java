/*
 * Defines a closed set of protocol namespaces as constants, each holding a name and a URI string.
 * The constructors are private and equals is not overridden, so these constants are the only
 * instances and can be compared by identity. The one-argument constructor derives the URI by
 * appending a colon, so "Move" gives "Move:"; AUTODISCOVER is the one constant that supplies a
 * full URI of its own.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

public final class Namespace {

    public static final Namespace AIR_SYNC = new Namespace("AirSync");
    public static final Namespace CONTACTS = new Namespace("Contacts");
    public static final Namespace EMAIL = new Namespace("Email");
    public static final Namespace AIR_NOTIFY = new Namespace("AirNotify");
    public static final Namespace CAL = new Namespace("Calendar");
    public static final Namespace MOVE = new Namespace("Move");
    public static final Namespace FOLDER_HIERARCHY = new Namespace("FolderHierarchy");
    public static final Namespace MEETING_RESPONSE = new Namespace("MeetingResponse");
    public static final Namespace TASKS = new Namespace("Tasks");
    public static final Namespace RESOLVE_RECIPIENTS = new Namespace("ResolveRecipients");
    public static final Namespace VALIDATE_CERT = new Namespace("ValidateCert");
    public static final Namespace CONTACTS2 = new Namespace("Contacts2");
    public static final Namespace PING = new Namespace("Ping");
    public static final Namespace PROVISION = new Namespace("Provision");
    public static final Namespace SEARCH = new Namespace("Search");
    public static final Namespace GAL = new Namespace("Gal");
    public static final Namespace AIR_SYNC_BASE = new Namespace("AirSyncBase");
    public static final Namespace SETTINGS = new Namespace("Settings");
    public static final Namespace DOCUMENT_LIBRARY = new Namespace("DocumentLibrary");
    public static final Namespace ITEM_OPERATIONS = new Namespace("ItemOperations");
    public static final Namespace COMPOSE_MAIL = new Namespace("ComposeMail");
    public static final Namespace EMAIL2 = new Namespace("Email2");
    public static final Namespace NOTES = new Namespace("Notes");
    public static final Namespace RIGHTS_MANAGEMENT = new Namespace("RightsManagement");
    public static final Namespace FIND = new Namespace("Find");

    // Plain XML documents, not WBXML code pages
    public static final Namespace AUTODISCOVER = new Namespace("Autodiscover",
            "http://schemas.microsoft.com/exchange/autodiscover/mobilesync/requestschema/2006");
    /**
     * Built with the one-argument constructor, so its URI is "Compliance:" rather than a full
     * schema URI like the one given to AUTODISCOVER.
     */
    public static final Namespace COMPLIANCE = new Namespace("Compliance");

    /**
     * Bare name, returned by value().
     */
    private final String mValue;
    /**
     * Either the value plus ":" or the explicit URI passed to the two-argument constructor.
     */
    private final String mUri;

    private Namespace(String value) {
        this(value, value + ":");
    }

    /**
     * Stores both strings as given, with no null check and no check that value and uri agree.
     */
    private Namespace(String value, String uri) {
        mValue = value;
        mUri = uri;
    }

    /**
     * value() is public, while uri() is package-private, so code outside this package can read the
     * name but not the URI.
     */
    public String value() {
        return mValue;
    }

    // The XML namespace URI written into requests (value + ":" for the WBXML code pages)
    String uri() {
        return mUri;
    }
}
