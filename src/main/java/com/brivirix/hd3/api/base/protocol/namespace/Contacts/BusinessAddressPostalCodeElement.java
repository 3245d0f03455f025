/*
 * Holds the postal code of a contact's business address as a string element, created from a raw
 * string or a parsed kXML element, with its tag and TargetNamespace constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class BusinessAddressPostalCodeElement extends StringElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "BusinessAddressPostalCode";

	private BusinessAddressPostalCodeElement(String value) {
		super(value);
	}

	public static BusinessAddressPostalCodeElement createInstance(String value) {
		return (value != null) ? new BusinessAddressPostalCodeElement(value) : null;
	}

	/**
	 * The first child is taken as the whole value; an element without children yields an instance
	 * holding "" rather than null.
	 */
	public static BusinessAddressPostalCodeElement createInstance(Element element) {
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return BusinessAddressPostalCodeElement.createInstance(value);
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
