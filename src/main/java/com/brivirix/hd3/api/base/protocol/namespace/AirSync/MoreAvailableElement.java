/*
 * Represents the valueless AirSync MoreAvailable marker; each createInstance call returns a new
 * instance since no shared constant exists, and serialization is left to EmptyElement.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class MoreAvailableElement extends EmptyElement implements TargetNamespace {
	private MoreAvailableElement() {
		super();
	}

	public static MoreAvailableElement createInstance() {
		return new MoreAvailableElement();
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "MoreAvailable";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
