/*
 * Holds a plain string for the ContentOwner element, tied to TARGET_NAMESPACE. Instances come from
 * a string or a parsed kXML element and are serialized only for EAS_14_1 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ContentOwnerElement extends StringElement
		implements TargetNamespace {
	private ContentOwnerElement(String value) {
		super(value);
	}
	
	public static ContentOwnerElement createInstance(String value) {
		return (value == null) ? null : new ContentOwnerElement(value);
	}
	
	/**
	 * Reads the first child as text. With no children the value becomes an empty string, so only a
	 * null string argument gives null.
	 */
	public static ContentOwnerElement createInstance(Element element) {
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
	}

	/**
	 * Older versions get sb back unchanged.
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

	public static final String ELEMENT_TAG = "ContentOwner";
	public String tagName() { return ELEMENT_TAG; }
}
