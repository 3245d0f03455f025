/*
 * Holds the integer size from a MIMESize element. The private constructor leaves the two factories
 * as the only way to build one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class MIMESizeElement extends IntegerElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

    public static final String ELEMENT_TAG = "MIMESize";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    private MIMESizeElement(final int val) {
        super(val);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static MIMESizeElement createInstance(final String str) {
        // Null returns null silently. Text that is not a valid int is logged and returns null, for
        // example "" or a number above Integer.MAX_VALUE such as "3000000000".
        if (str != null) {
            try {
                return new MIMESizeElement(Integer.parseInt(str));
            } catch (final NumberFormatException e) {
                System.err.println("Invalid MIMESize: "+str);
            }
        }
        return null;
    }

    public static MIMESizeElement createInstance(final Element element) {
        // A childless element passes "", which fails parsing, so the result is null rather than a
        // size of zero.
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
