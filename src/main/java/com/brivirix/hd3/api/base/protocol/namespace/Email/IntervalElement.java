/*
 * Holds the integer value of an Interval element, parsing it from the element's text and reporting
 * the tag name and shared TARGET_NAMESPACE.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class IntervalElement extends IntegerElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

    public static final String ELEMENT_TAG = "Interval";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    public IntervalElement(final int i) {
        super(i);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    static IntervalElement createInstance(final String str) {
        // This parser is package-private. Null returns null silently, while text that is not a
        // valid int, such as "" or "2.5", is logged and also returns null.
        if (str != null) {
            try {
                return new IntervalElement(Integer.parseInt(str));
            } catch (final NumberFormatException e) {
                System.err.println("Invalid Interval: "+str);
            }
        }
        return null;
    }

    public static IntervalElement createInstance(final Element e) {
        // A childless element passes "", so it yields null rather than an interval of zero.
        return createInstance(e.getChildCount() > 0 ? (String)e.getChild(0) : "");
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
