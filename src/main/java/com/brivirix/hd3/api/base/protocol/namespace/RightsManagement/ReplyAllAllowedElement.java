/*
 * Models the ReplyAllAllowed flag, tied to TARGET_NAMESPACE, as a boolean element whose text form
 * is an integer. Instances come from a boolean, a string or a kXML element. Request XML gets the
 * element only for EAS_14_1 and above.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ReplyAllAllowedElement extends BooleanElement
		implements TargetNamespace {
	private ReplyAllAllowedElement(boolean value) {
		super(value);
	}
	
	public static ReplyAllAllowedElement createInstance(boolean value) {
		return new ReplyAllAllowedElement(value);
	}
	
	/**
	 * Parses with Integer.parseInt and tests against zero, so "1" and "3" are true and "0" is
	 * false. Unparsable text is logged and returns null.
	 */
	public static ReplyAllAllowedElement createInstance(String value) {
		if (value == null) {
			return null;
		}
		else {
			try {
				return new ReplyAllAllowedElement(Integer.parseInt(value) != 0);
			}
			catch (NumberFormatException e) {
				System.err.println("Invalid value: " + value);
				return null;
			}
		}
	}
	
	/**
	 * If the first child is not a String, the cast throws ClassCastException.
	 */
	public static ReplyAllAllowedElement createInstance(Element element) {
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
	}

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
	
	public static final String ELEMENT_TAG = "ReplyAllAllowed";
	public String tagName() { return ELEMENT_TAG; }
}
