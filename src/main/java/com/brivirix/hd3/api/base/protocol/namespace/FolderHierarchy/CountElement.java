/*
 * Integer-valued count element parsed from the text of a kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class CountElement extends IntegerElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Count";
	public CountElement(int value) {
		super(value);
	}
	
	/**
	 * Returns null for null input. For text that is not an integer it prints to standard error and
	 * returns null: "7" gives a count of 7, "seven" gives null.
	 */
	private static CountElement createInstance(String arg) {
		if (arg != null) {
			try {
				return new CountElement(Integer.parseInt(arg));
			} catch (NumberFormatException e) {
				System.err.println("Invalid Count: " + arg);
			}
		}
		return null;
	}

	public static CountElement createInstance(Element element) {
		// An element with no children passes the empty string, which Integer.parseInt rejects, so
		// the result is null.
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

}
