/*
 * Maps the AirSync MIMESupport codes 0, 1 and 2 to three shared constants, so parsing never
 * allocates and callers can compare by reference; the element is written into request XML only
 * from protocol 2.5 upward.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class MIMESupportElement extends EnumerationElement implements TargetNamespace {
	private MIMESupportElement(final int value, final String description) {
		super(value, description);
	}
	
	/**
	 * Parses the text and defers to the Integer overload, so "1" gives the S/MIME-only constant,
	 * while null gives null and non-numeric text is logged and gives null.
	 */
	public static MIMESupportElement createInstance(final String MIMESupport_) {
		try {
			return MIMESupport_ != null? createInstance(Integer.valueOf(Integer.parseInt(MIMESupport_))): null;
		} catch(NumberFormatException e) {
			System.err.println("Invalid MIMESupport: " + MIMESupport_);
			return null;
		}
	}
	
	public static MIMESupportElement createInstance(final Integer MIMESupport) {
		if(MIMESupport == null) {
			return null;
		}
		
		// Any code outside 0 to 2, such as 3, is logged and mapped to null rather than to an
		// element.
		switch(MIMESupport) {
		case 0:
			return NEVER_SEND_MIME_DATA;
		case 1:
			return SEND_MIME_DATA_FOR_SMIME_MEASSAGES_ONLY;
		case 2:
			return SEND_MIME_DATA_FOR_ALL_MESSAGES;
		default:
			System.err.println("Invalid MIMESupport: "+ MIMESupport);
			return null;
		}
	}
	
	@Override
	public StringBuilder makeupRequestXML(StringBuilder builder, Namespace default_namespace, Namespace[] declared_namespace, EASVersion version, BaseElement parent) {
		// Below 2.5 nothing is appended.
		if(version.compareTo(EASVersion.EAS_2_5) >= 0) {
			builder = super.makeupRequestXML(builder, default_namespace, declared_namespace, version, parent);
		}
		return builder;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	/**
	 * These are the only instances createInstance hands out, and the private constructor keeps it
	 * that way.
	 */
	public static final MIMESupportElement NEVER_SEND_MIME_DATA = new MIMESupportElement(0, "Never send MIME data.");
    public static final MIMESupportElement SEND_MIME_DATA_FOR_SMIME_MEASSAGES_ONLY = new MIMESupportElement(1, "Send MIME data for Security/MIME (S/MIME) messages only. Send regular body for all other messages.");
    public static final MIMESupportElement SEND_MIME_DATA_FOR_ALL_MESSAGES = new MIMESupportElement(2, "Send MIME data for all messages. This flag could be used by clients to build a more rich and complete Inbox solution.");
	
	public static final String ELEMENT_TAG = "MIMESupport";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
