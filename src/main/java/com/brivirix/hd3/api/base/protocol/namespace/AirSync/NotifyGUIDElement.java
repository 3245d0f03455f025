/*
 * Wraps the NotifyGUID string; a null string gives a null element, so absence shows as a missing
 * element, while any non-null string, including "", is kept unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class NotifyGUIDElement extends StringElement implements TargetNamespace {
	private NotifyGUIDElement(final String notifyGUID) {
		super(notifyGUID);
	}

	public static NotifyGUIDElement createInstance(final String notifyGUID) {
		return notifyGUID!=null? new NotifyGUIDElement(notifyGUID): null;
	}
		
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "NotifyGUID";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
