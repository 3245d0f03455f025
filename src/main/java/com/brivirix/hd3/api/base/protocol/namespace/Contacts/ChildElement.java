/*
 * Holds one Child entry of a contact as a string element, created from a raw string or a parsed
 * kXML element, with its tag and TargetNamespace constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ChildElement extends StringElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "Child";

	private ChildElement(String value) {
        super(value);
    }

    public static ChildElement createInstance(String value) {
        return (value != null) ? new ChildElement(value) : null;
    }

    /**
     * The first child is cast to String and used as the value; an element with no children gives
     * an instance holding "" rather than null.
     */
    public static ChildElement createInstance(Element element) {
        String value = (element.getChildCount() > 0)
                        ? (String)element.getChild(0) : "";
        return ChildElement.createInstance(value);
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
