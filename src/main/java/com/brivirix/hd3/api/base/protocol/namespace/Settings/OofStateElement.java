/*
 * Maps out-of-office state codes to three shared elements whose codes come from the OofState
 * domain enum, and parses those codes from a kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.status.OofState;

import org.kxml2.kdom.Element;

public final class OofStateElement extends EnumerationElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "OofState";
	public static final OofStateElement DISABLED = new OofStateElement(OofState.DISABLED.getValue(), "The OOF property is disabled.");
	public static final OofStateElement GLOBAL = new OofStateElement(OofState.GLOBAL.getValue(), "The OOF property is global.");
	public static final OofStateElement TIME_BASED = new OofStateElement(OofState.TIME_BASED.getValue(), "The OOF property is time-based.");

	private OofStateElement(final int aCode, final String aDescription){
		super(aCode, aDescription);
	}

	/* package */ static OofStateElement getInstance(final String aOofState) {
		// Empty or non-numeric text makes Integer.parseInt throw NumberFormatException before any
		// lookup.
		return OofStateElement.getInstance(Integer.parseInt(aOofState));
	}

	public static OofStateElement getInstance(final int aOofState) {
		// OofState.of decides which codes are known; a code it does not recognise yields null
		// here.
		final OofState state = OofState.of(aOofState);
		if (state == null) {
			return null;
		}

		switch(state) {
			case DISABLED:
				return OofStateElement.DISABLED;
			case GLOBAL:
				return OofStateElement.GLOBAL;
			case TIME_BASED:
				return OofStateElement.TIME_BASED;
		}

		// Reached only for an OofState constant that none of the three cases handles; it is logged
		// to standard error and null is returned.
		System.err.println("Unknown OofState: " + aOofState);
		return null;
	}

	public static OofStateElement createInstance(final Element aElement) {
		final int child_count = aElement.getChildCount();

		// A childless element passes an empty string, which the parse above rejects.
		return OofStateElement.getInstance((child_count > 0) ? (String) aElement.getChild(0) : "");
	}

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}
}
