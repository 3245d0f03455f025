/*
 * Represents the AirSync Class value as a fixed set of shared constants. Factories map a string, a
 * folder type or a parsed node onto one of those constants and return null otherwise, which lets
 * callers compare by reference. When written under the AirSync default namespace at protocol 12.1
 * or later, every class except SMS is skipped.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;
import com.brivirix.hd3.domain.status.FolderTypes;

import org.kxml2.kdom.Element;

public final class ClassElement extends StringElement implements TargetNamespace {
	
	// <Class>
	public static final String ELEMENT_TAG = "Class";
	public static final ClassElement EMAIL = new ClassElement("Email");
	public static final ClassElement CONTACTS = new ClassElement("Contacts");
	public static final ClassElement CALENDAR = new ClassElement("Calendar");
	public static final ClassElement TASKS = new ClassElement("Tasks");
	public static final ClassElement NOTES = new ClassElement("Notes");
	public static final ClassElement SMS = new ClassElement("SMS");

	private ClassElement(final String value) {
		super(value);
	}
	
	/**
	 * Matching is exact and case-sensitive. An unknown string is logged and yields null, while a
	 * null string yields null without logging.
	 */
	public static ClassElement createInstance(final String value) {
		if (value != null) {
			if (value.equals(EMAIL.value())) {
				return EMAIL;
			} else if (value.equals(CONTACTS.value())) {
				return CONTACTS;
			} else if (value.equals(CALENDAR.value())) {
				return CALENDAR;
			} else if (value.equals(TASKS.value())) {
				return TASKS;
			} else if (value.equals(NOTES.value())) {
				return NOTES;
			} else if (value.equals(SMS.value())) {
				return SMS;
			} else {
				System.err.println("Invalid Class: " + value);
			}
		}
		return null;
	}

	/**
	 * Folder types are tested in the order mail, calendar, contacts, tasks, notes, and the first
	 * match wins. No folder type maps to SMS, and an unmatched type is logged and returns null.
	 */
	public static ClassElement createInstnace(int folderType) {
		if (FolderTypes.isMailFolder(folderType)) {
			return EMAIL;
		}

		if (FolderTypes.isCalendarFolder(folderType)) {
			return CALENDAR;
		}

		if (FolderTypes.isContactsFolder(folderType)) {
			return CONTACTS;
		}

		if (FolderTypes.isTasksFolder(folderType)) {
			return TASKS;
		}

		if (FolderTypes.isNotesFolder(folderType)) {
			return NOTES;
		}

		System.err.println("Invalid Class: " + folderType);
		return null;
	}
	
	public static ClassElement createInstance(final Element e) {
		// The first child must be a String. A node with no children becomes the empty string,
		// which matches no constant, so it is logged and null is returned.
		return createInstance((e.getChildCount() > 0) ? (String) e.getChild(0) : "");
	}
	
	@Override
	protected String tagName() {
		return ELEMENT_TAG;
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	
	@Override
	// From EAS 12.1 on, the Class element is left out under the AirSync namespace, except for SMS.
	public StringBuilder makeupRequestXML(final StringBuilder buffer,
			final Namespace defaultNamespace, final Namespace[] declrNamespaces,
			final EASVersion version,
			final BaseElement parent) {
		// The version test includes 12.1 itself. For example, CONTACTS under the AirSync default
		// at 12.1 writes nothing, while the same class at an earlier version, or SMS at any
		// version, is written by StringElement.
		if ((defaultNamespace == Namespace.AIR_SYNC)
				&& (version.compareTo(EASVersion.EAS_12_1) >= 0)
				&& !(value().equals(SMS.value()))) {
			return buffer;
		}
		return super.makeupRequestXML(buffer, defaultNamespace,
		                              declrNamespaces, version, parent);
	}
}
