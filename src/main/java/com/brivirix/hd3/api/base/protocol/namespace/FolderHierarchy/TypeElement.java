/*
 * Turns the numeric folder type from a parsed FolderHierarchy node into a type element.
 * createInstance reads the first child's text, parses it and passes the number to getInstance,
 * which returns one of the nineteen shared constants for codes 1 to 19 or a new instance for any
 * other number.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

// Folder type; the instances for the known types are shared and compared with ==.
public final class TypeElement extends EnumerationElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Type";

	/**
	 * Codes run without gaps from 1 to 19, matching the cases in getInstance; a new constant needs
	 * a case there too or it is never returned.
	 */
	public static final TypeElement USER_GENERIC = new TypeElement(1, "User-created folder (generic).");
	public static final TypeElement INBOX = new TypeElement(2, "Default Inbox folder.");
	public static final TypeElement DRAFTS = new TypeElement(3, "Default Drafts folder.");
	public static final TypeElement DELETED_ITEMS = new TypeElement(4, "Default Deleted Items folder.");
	public static final TypeElement SENT_ITEMS = new TypeElement(5, "Default Sent Items folder.");
	public static final TypeElement OUTBOX = new TypeElement(6, "Default Outbox folder.");
	public static final TypeElement TASKS = new TypeElement(7, "Default Tasks folder.");
	public static final TypeElement CALENDAR = new TypeElement(8, "Default Calendar folder.");
	public static final TypeElement CONTACTS = new TypeElement(9, "Default Contacts folder.");
	public static final TypeElement NOTES = new TypeElement(10, "Default Notes folder.");
	public static final TypeElement JOURNAL = new TypeElement(11, "Default Journal folder.");
	public static final TypeElement USER_MAIL = new TypeElement(12, "User-created Mail folder.");
	public static final TypeElement USER_CALENDAR = new TypeElement(13, "User-created Calendar folder.");
	public static final TypeElement USER_CONTACTS = new TypeElement(14, "User-created Contacts folder.");
	public static final TypeElement USER_TASKS = new TypeElement(15, "User-created Tasks folder.");
	public static final TypeElement USER_JOURNAL = new TypeElement(16, "User-created Journal folder.");
	public static final TypeElement USER_NOTES = new TypeElement(17, "User-created Notes folder.");
	public static final TypeElement UNKNOWN = new TypeElement(18, "Unknown folder type.");
	public static final TypeElement RECIPIENT_INFORMATION_CACHE = new TypeElement(19, "Recipient information cache.");

	private TypeElement(int type, String description) {
		super(type, description);
	}

	/**
	 * Public so callers holding a number, such as UpdateElement's string constructor, can map it
	 * without a parsed node.
	 */
	public static TypeElement getInstance(int type) {
		switch (type) {
			case  1: return USER_GENERIC;
			case  2: return INBOX;
			case  3: return DRAFTS;
			case  4: return DELETED_ITEMS;
			case  5: return SENT_ITEMS;
			case  6: return OUTBOX;
			case  7: return TASKS;
			case  8: return CALENDAR;
			case  9: return CONTACTS;
			case 10: return NOTES;
			case 11: return JOURNAL;
			case 12: return USER_MAIL;
			case 13: return USER_CALENDAR;
			case 14: return USER_CONTACTS;
			case 15: return USER_TASKS;
			case 16: return USER_JOURNAL;
			case 17: return USER_NOTES;
			case 18: return UNKNOWN;
			case 19: return RECIPIENT_INFORMATION_CACHE;
			default:
				// An unlisted number, e.g. 20, is logged and returned as a fresh instance with a
				// null description, so == against any constant is false for it.
				System.err.println("Unknown folder Type: " + type);
				return new TypeElement(type, null);
		}
	}

	public static TypeElement createInstance(Element element) {
		// A childless node gives the empty string, which fails to parse.
		String value = element.getChildCount() > 0 ? (String)element.getChild(0) : "";
		try {
			// For example "2" parses to 2 and returns INBOX.
			return getInstance(Integer.parseInt(value));
		} catch (NumberFormatException e) {
			// Non-numeric or empty text is logged and yields null rather than UNKNOWN, so callers
			// must handle a missing type.
			System.err.println("Invalid folder Type: " + value);
			return null;
		}
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
}
