/*
 * Wraps the mobile operator string of the Settings namespace and drops it from generated request
 * XML when the protocol version is below EAS_14_0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class MobileOperatorElement extends StringElement implements TargetNamespace {
	 public static final String ELEMENT_TAG = "MobileOperator";
	 
	 public static MobileOperatorElement createInstance(final String aContent) {
		 // Null content yields null instead of an element; any other string, including an empty
		 // one, is wrapped.
		 return (aContent != null)? new MobileOperatorElement(aContent): null;
	 }
	 
	/**
	 * Emitted only for ActiveSync 14.0 and later.
	 */
	 public MobileOperatorElement(final String aContent) {
		super(aContent);
	}

	 public static MobileOperatorElement createInstance(final Element aElement) {
		final int child_count = aElement.getChildCount();
		
		// With no children the empty string is passed on, so this path yields an element with
		// empty content, not null.
		return MobileOperatorElement.createInstance((child_count > 0)? (String) aElement.getChild(0): "");
	 }

	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder aBuffer,
			Namespace aDefNS, Namespace[] aNSs,
			EASVersion aEASVersion,
			BaseElement aParent)
	{
		// Below EAS_14_0 the buffer is returned untouched and nothing is appended; at 14.0 or
		// above the inherited writer runs.
		if (aEASVersion.compareTo(EASVersion.EAS_14_0) >= 0) {
			return super.makeupRequestXML(aBuffer, aDefNS, aNSs, aEASVersion, aParent);
		} else {
			return aBuffer;
		}
	}

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}
}
