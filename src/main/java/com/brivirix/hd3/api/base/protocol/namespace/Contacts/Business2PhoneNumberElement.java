/*
 * Holds a contact's second business telephone number as a string element, created from a raw
 * string or a parsed kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class Business2PhoneNumberElement extends StringElement
		implements TargetNamespace {

	/**
	 * The tag text is Business2TelephoneNumber while the class name says PhoneNumber; matching by
	 * tag must use this constant.
	 */
	public static final String ELEMENT_TAG = "Business2TelephoneNumber";

	private Business2PhoneNumberElement(String value) {
		super(value);
	}

	public static Business2PhoneNumberElement createInstance(String value) {
		return (value != null) ? new Business2PhoneNumberElement(value) : null;
	}

	/**
	 * Missing text content becomes "", so parsing an empty element still returns an instance, not
	 * null.
	 */
	public static Business2PhoneNumberElement createInstance(Element element) {
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return Business2PhoneNumberElement.createInstance(value);
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

}
