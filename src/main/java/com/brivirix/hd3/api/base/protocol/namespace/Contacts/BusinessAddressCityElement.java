/*
 * Holds the city part of a contact's business address as a string element, built from a raw string
 * or a parsed kXML element, and reports its tag and TargetNamespace constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class BusinessAddressCityElement extends StringElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "BusinessAddressCity";

	private BusinessAddressCityElement(String value) {
		super(value);
	}

	/**
	 * Returns null only for a null value; an empty string still produces an element.
	 */
	public static BusinessAddressCityElement createInstance(String value) {
		return (value != null) ? new BusinessAddressCityElement(value) : null;
	}

	/**
	 * Reads only the first child, cast to String; an empty element gives an instance holding "".
	 */
	public static BusinessAddressCityElement createInstance(Element element) {
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return BusinessAddressCityElement.createInstance(value);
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
