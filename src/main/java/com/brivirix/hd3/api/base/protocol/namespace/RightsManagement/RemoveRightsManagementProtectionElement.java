/*
 * Represents the valueless RemoveRightsManagementProtection element, tied to TARGET_NAMESPACE. It
 * is created only through the no-argument factory. For EAS_14_1 and later, makeupRequestXML lets
 * EmptyElement write it. For earlier versions sb is returned unchanged, so the request simply
 * lacks the tag.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class RemoveRightsManagementProtectionElement extends EmptyElement
		implements TargetNamespace {
	private RemoveRightsManagementProtectionElement() {
	}
	
	/**
	 * Each call returns a new instance, since the class holds no value to parse.
	 */
	public static RemoveRightsManagementProtectionElement createInstance() {
		return new RemoveRightsManagementProtectionElement();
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
	
	public static final String ELEMENT_TAG = "RemoveRightsManagementProtection";
	public String tagName() { return ELEMENT_TAG; }
}
