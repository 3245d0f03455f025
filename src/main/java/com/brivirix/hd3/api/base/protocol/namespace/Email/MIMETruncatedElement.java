/*
 * Holds the integer flag of a MIMETruncated element and turns it into a readable description of
 * whether data was truncated. Parsing follows the same pattern as the other integer elements: text
 * is converted with Integer.parseInt and failures give null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class MIMETruncatedElement extends IntegerElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

	public static final String ELEMENT_TAG = "MIMETruncated";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    private MIMETruncatedElement(final int val) {
        super(val);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static MIMETruncatedElement createInstance(final String str) {
        // Null yields null without a message. Non-numeric text such as "yes" is logged and yields
        // null.
        if (str != null) {
            try {
                return new MIMETruncatedElement(Integer.parseInt(str));
            } catch (final NumberFormatException e) {
                System.err.println("Invalid MIMETruncated: "+str);
            }
        }
        return null;
    }

    public static MIMETruncatedElement createInstance(final Element e) {
        return createInstance(e.getChildCount() > 0 ? (String)e.getChild(0) : "");
    }


	///////////////////////////////////////////////////////////////////////////
	// BaseElement method overrides

    @Override
    protected String description() {
        // Any nonzero value counts as truncated, so "1" and "5" both read as truncated. Only 0
        // reads as not truncated.
        return mValue != 0 ? "Data has been truncated." : "Data hasn't been truncated.";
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
