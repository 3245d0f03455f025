/*
 * Valueless AirSync Partial flag: createInstance(true) builds a new element and false returns
 * null, so "not partial" is shown by leaving the element out; it is written only from protocol
 * 12.1 upward.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class PartialElement extends EmptyElement implements TargetNamespace {
	private PartialElement() {
		super();
	}
	
	public static PartialElement createInstance(final boolean partial) {
		return partial? new PartialElement(): null;
	}
	
	@Override
	public StringBuilder makeupRequestXML(StringBuilder builder, Namespace default_namespace, Namespace[] declared_namespace, EASVersion version, BaseElement parent) {
		// Versions before 12.1 get nothing appended.
		if(version.compareTo(EASVersion.EAS_12_1) >= 0) {
			builder = super.makeupRequestXML(builder, default_namespace, declared_namespace, version, parent);
		}
		return builder;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "Partial";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
