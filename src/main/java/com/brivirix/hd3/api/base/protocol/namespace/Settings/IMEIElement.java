/*
 * Wraps the IMEI value of the Settings namespace as a string element that can be built directly or
 * read from a parsed kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class IMEIElement extends StringElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "IMEI";

	public IMEIElement(final String aContent) {
		super(aContent);
	}

	public static IMEIElement createInstance(final Element aElement) {
		final int child_count = aElement.getChildCount();
		
		// Takes the first child as the text; an element with no children gives an empty string.
		return new IMEIElement((child_count > 0)? (String) aElement.getChild(0): "");
	}

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}
}
