/*
 * Represents the InstanceType element as one of four shared constants, values 0 to 3, describing
 * single appointments and the parts of a recurring series. Parsing converts the text to an integer
 * and returns the matching constant. Anything else gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class InstanceTypeElement extends EnumerationElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

    public static final String ELEMENT_TAG = "InstanceType";


	///////////////////////////////////////////////////////////////////////////
	// variables

    public static final InstanceTypeElement SINGLE_APPOINTMENT = new InstanceTypeElement(0, "This is a single appointment.");
    public static final InstanceTypeElement MASTER_RECURRING_APPOINTMENT = new InstanceTypeElement(1, "This is the master recurring appointment.");
    public static final InstanceTypeElement SINGLE_INSTANCE_OF_RECURRING_APPOINTMENT = new InstanceTypeElement(2, "This is a single instance of a recurring appointment.");
    public static final InstanceTypeElement EXCEPTION_TO_RECURRING_APPOINTMENT = new InstanceTypeElement(3, "This is an exception to a recurring appointment.");



	///////////////////////////////////////////////////////////////////////////
	// constructor

    private InstanceTypeElement(final int val, final String desc) {
        super(val, desc);
    }

	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static InstanceTypeElement createInstance(final String str) {
        // A null string returns null without logging. Only non-null input that fails to parse or
        // falls outside 0 to 3 reaches the error message.
        if (str != null) {
            try {
                final int i = Integer.parseInt(str);
                switch (i) {
                    case 0: return SINGLE_APPOINTMENT;
                    case 1: return MASTER_RECURRING_APPOINTMENT;
                    case 2: return SINGLE_INSTANCE_OF_RECURRING_APPOINTMENT;
                    case 3: return EXCEPTION_TO_RECURRING_APPOINTMENT;
                }
            } catch (final NumberFormatException e) {}
            System.err.println("Invalid InstanceType: "+str);
        }
        return null;
    }

    public static InstanceTypeElement createInstance(final Element element) {
		// A childless element becomes the empty string, which fails parsing and therefore returns
		// null.
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }


	///////////////////////////////////////////////////////////////////////////
	// TargetNamespace interface

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
