/*
 * Holds the AirSync Limit integer, parsed from a string or an element's first text child; it does
 * not override makeupRequestXML, so no version gate applies here.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class LimitElement extends IntegerElement implements TargetNamespace{
	private LimitElement(final int value) {
		super(value);
	}
	
	/**
	 * A null string, or text parseInt rejects, gives null, and rejected text is logged.
	 */
	public static LimitElement createInstance(final String Limit) {
		int int_value;
		try {
			if(Limit != null) {
				int_value = Integer.parseInt(Limit);
				return new LimitElement(int_value);
			}
		} catch(NumberFormatException e) {
			System.err.println("Invalid Limit: " + Limit);
		}
		return null;
	}
	
	public static LimitElement createInstance(final Element ele) {
		// No children means "", which fails parsing and gives null.
		final String Limit = ele.getChildCount() > 0? (String)ele.getChild(0): "";
		return createInstance(Limit);
	}

		
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "Limit";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
