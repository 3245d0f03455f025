/*
 * Wraps the AirSync HeartbeatInterval integer, built from a string or from the text child of a
 * parsed kXML element, and writes it into request XML only when the protocol version is at least
 * 14.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class HeartbeatIntervalElement extends IntegerElement implements TargetNamespace {
	public HeartbeatIntervalElement(final int value) {
		super(value);
	}
	
	/**
	 * Returns null for a null string and for text that Integer.parseInt rejects, logging the
	 * latter; no range check is made, so "-5" yields an element holding -5.
	 */
	public static HeartbeatIntervalElement createInstance(final String HeartbeatInterval) {
		int int_value;
		try {
			if(HeartbeatInterval != null) {
				int_value = Integer.parseInt(HeartbeatInterval);
				return new HeartbeatIntervalElement(int_value);
			}
		} catch(NumberFormatException e) {
			System.err.println("Invalid value: " + HeartbeatInterval);
		}
		return null;
	}
	
	public static HeartbeatIntervalElement createInstance(final Element ele) {
		// With no children this falls back to "", which parseInt rejects, so the result is null;
		// the first child is expected to be text.
		final String HeartbeatInterval = ele.getChildCount() > 0? (String)ele.getChild(0): "";
		return createInstance(HeartbeatInterval);
	}
	
	@Override
	public StringBuilder makeupRequestXML(StringBuilder builder, Namespace default_namespace, Namespace[] declared_namespace, EASVersion version, BaseElement parent) {
		// Below 14.0 nothing is appended and the builder comes back unchanged.
		if(version.compareTo(EASVersion.EAS_14_0) >= 0) {
			builder = super.makeupRequestXML(builder, default_namespace, declared_namespace, version, parent);
		}
		return builder;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "HeartbeatInterval";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
