/*
 * Wraps a date-time value for the ContentExpiryDate element, tied to TARGET_NAMESPACE. It is built
 * from a string or from the text of a parsed kXML element, and it is written into request XML only
 * when the protocol version is at least EAS_14_1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ContentExpiryDateElement extends DateTimeElement
		implements TargetNamespace {
	private ContentExpiryDateElement(String value) {
		super(value);
	}
	
	public static ContentExpiryDateElement createInstance(String value) {
		return (value == null) ? null : new ContentExpiryDateElement(value);
	}

	/**
	 * The first child must be a text node. An element with no children yields an instance holding
	 * an empty string, not null.
	 */
	public static ContentExpiryDateElement createInstance(Element element) {
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
	}
	
	/**
	 * Below EAS_14_1 the builder is returned untouched, so the request leaves this element out.
	 */
	public StringBuilder makeupRequestXML(final StringBuilder sb, Namespace currentNamespace, Namespace[] declaredNamespaceArray, EASVersion version, BaseElement owner) {
		if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
			return super.makeupRequestXML(sb, currentNamespace, declaredNamespaceArray, version, owner);
		}
		else {
			return sb;
		}
	}
	
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "ContentExpiryDate";
	public String tagName() { return ELEMENT_TAG; }
}
