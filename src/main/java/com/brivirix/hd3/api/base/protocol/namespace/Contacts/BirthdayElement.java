/*
 * Wraps a contact's birthday as a date-time element, created from a raw string or a parsed kXML
 * element; unlike the string fields here, its tag and namespace accessors are protected.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class BirthdayElement extends DateTimeElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "Birthday";

	private BirthdayElement(String value) {
		super(value);
	}

	public static BirthdayElement createInstance(String value) {
		return (value != null) ? new BirthdayElement(value) : null;
	}

	/**
	 * An element with no children gives an instance holding "", and a first child that is not a
	 * String throws ClassCastException.
	 */
	public static BirthdayElement createInstance(Element element) {
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return BirthdayElement.createInstance(value);
	}

	@Override
	protected Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	@Override
	protected String tagName() {
		return ELEMENT_TAG;
	}

}
