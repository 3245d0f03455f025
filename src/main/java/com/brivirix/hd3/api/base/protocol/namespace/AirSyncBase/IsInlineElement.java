/*
 * Models the IsInline flag as a boolean, accepting either the numeric or the word form of the
 * value. It does not override request serialization, so the inherited behaviour applies.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class IsInlineElement extends BooleanElement implements
		TargetNamespace {

	public static final String ELEMENT_TAG = "IsInline";

	public IsInlineElement(boolean content) {
		super(content);
	}

	/**
	 * Tries an integer first, so "0" is false and any other number, such as "1" or "2", is true.
	 * Failing that, "true" or "false" in any letter case is accepted, and anything else prints an
	 * error and returns null.
	 */
	public static IsInlineElement createInstance(String content) {
		if (content != null) {
			try {
				return new IsInlineElement(Integer.parseInt(content) != 0);
			} catch (NumberFormatException e) {
				if ("false".equalsIgnoreCase(content)) {
					return new IsInlineElement(false);
				}
				if ("true".equalsIgnoreCase(content)) {
					return new IsInlineElement(true);
				}
				System.err.println("Invalid IsInline: " + content);
			}
		}
		return null;
	}

	public static IsInlineElement createInstance(Element element) {
		int cnt = element.getChildCount();
		// An element with no children gives an empty string, which matches none of the forms, so
		// null is returned.
		String value = (cnt > 0) ? (String) element.getChild(0) : "";
		return createInstance(value);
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
