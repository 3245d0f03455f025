/*
 * Maps the AirSync MIMETruncation codes 0 to 8 to nine shared constants, from truncating all body
 * text through fixed character thresholds to no truncation. A string is parsed and then resolved
 * through the same switch, and the element is written into request XML only from protocol 2.5
 * upward.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public class MIMETruncationElement extends EnumerationElement implements TargetNamespace {
	private MIMETruncationElement(final int value, final String description) {
		super(value, description);
	}
	
	/**
	 * A null string gives null, and non-numeric text is logged and gives null; valid text such as
	 * "4" resolves to OVER_10240.
	 */
	public static MIMETruncationElement createInstance(final String MIMETruncation_) {
		try {
			return MIMETruncation_!=null?createInstance(Integer.valueOf(Integer.parseInt(MIMETruncation_))):null;
		} catch(NumberFormatException e) {
			System.err.println("Invalid MIMETruncation: " + MIMETruncation_);
			return null;
		}
	}
	
	public static MIMETruncationElement createInstance(final Integer MIMETruncation) {
	    if(MIMETruncation == null) {
			return null;
		}

		// Code 0 truncates everything, 1 to 7 pick thresholds from 4,096 up to 102,400 characters,
		// and 8 disables truncation; for example 3 gives OVER_7168, while 9 is logged and gives
		// null.
		switch(MIMETruncation) {
			case 0:
				return ALL;
			case 1:
				return OVER_4096;
			case 2:
				return OVER_5120;
			case 3:
                return OVER_7168;
			case 4:
				return OVER_10240;
			case 5:
				return OVER_20480;
			case 6:
				return OVER_51200;
			case 7:
				return OVER_102400;
			case 8:
				return NONE;
			default:
				System.err.println("Invalid MIMETruncation: "+ MIMETruncation);
				return null;
		}

	}
	
	@Override
	public StringBuilder makeupRequestXML(StringBuilder builder, Namespace default_namespace, Namespace[] declared_namespace, EASVersion version, BaseElement parent) {
		// Below 2.5 the builder is returned without this element.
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
	 * Shared instances returned by createInstance; the private constructor means no other
	 * instances exist, so identity comparison works.
	 */
	public static final MIMETruncationElement ALL = new MIMETruncationElement(0, "Truncate all body text.");
    public static final MIMETruncationElement OVER_4096 = new MIMETruncationElement(1, "Truncate text over 4,096 characters.");
    public static final MIMETruncationElement OVER_5120 = new MIMETruncationElement(2, "Truncate text over 5,120 characters.");
    public static final MIMETruncationElement OVER_7168 = new MIMETruncationElement(3, "Truncate text over 7,168 characters.");
    public static final MIMETruncationElement OVER_10240 = new MIMETruncationElement(4, "Truncate text over 10,240 characters.");
    public static final MIMETruncationElement OVER_20480 = new MIMETruncationElement(5, "Truncate text over 20,480 characters.");
    public static final MIMETruncationElement OVER_51200 = new MIMETruncationElement(6, "Truncate text over 51,200 characters.");
    public static final MIMETruncationElement OVER_102400 = new MIMETruncationElement(7, "Truncate text over 102,400 characters.");
    public static final MIMETruncationElement NONE = new MIMETruncationElement(8, "Do not truncate; send complete MIME data.");
	public static final String ELEMENT_TAG = "MIMETruncation";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
