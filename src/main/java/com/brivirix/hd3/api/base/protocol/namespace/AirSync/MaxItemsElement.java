/*
 * Wraps the AirSync MaxItems integer, parsed from a string or from an element's first text child,
 * and emits it into request XML only for protocol 14.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class MaxItemsElement extends IntegerElement implements TargetNamespace {
	/**
	 * Public, unlike most sibling constructors here, so a known int can be wrapped without
	 * parsing.
	 */
	public MaxItemsElement(final int maxItems) {
		super(maxItems);
	}
	
	/**
	 * A null string gives null without logging, and text parseInt rejects, such as "ten", is
	 * logged and gives null.
	 */
	public static MaxItemsElement createInstance(final String MaxItems) {
		int max_items;
		try {
			if(MaxItems != null) {
				max_items = Integer.parseInt(MaxItems);
				return new MaxItemsElement(max_items);
			}
		} catch(NumberFormatException e) {
			System.err.println("Invalid value: " + MaxItems);
		}
		return null;
	}
	
	public static MaxItemsElement createInstance(final Element ele) {
		// An element with no children yields "", which fails parsing, so the result is null.
		final String MaxItems = ele.getChildCount() > 0? (String)ele.getChild(0): "";
		return createInstance(MaxItems);
	}
	
	@Override
	public StringBuilder makeupRequestXML(StringBuilder builder, Namespace default_namespace, Namespace[] declared_namespace, EASVersion version, BaseElement parent) {
		// Older versions get nothing appended.
		if(version.compareTo(EASVersion.EAS_14_0) >= 0) {
			builder = super.makeupRequestXML(builder, default_namespace, declared_namespace, version, parent);
		}
		return builder;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "MaxItems";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
