/*
 * Turns a numeric flag into a boolean element. Instances come only from the factories, because the
 * constructor is private.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ResponseRequestedElement extends BooleanElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "ResponseRequested";

    private ResponseRequestedElement(boolean value) {
        super(value);
    }

    public static ResponseRequestedElement createInstance(String value) {
        if (value != null) {
            try {
                // Any integer other than zero counts as true: "0" gives false, while "1" and "-3"
                // both give true. Non-numeric text is reported on System.err and yields null.
                return new ResponseRequestedElement(Integer.parseInt(value) != 0);
            }
            catch (NumberFormatException e) {
                System.err.println("Invalid ResponseRequested: " + value);
            }
        }
        return null;
    }

    public static ResponseRequestedElement createInstance(Element e) {
        // An element with no text content reaches parsing as an empty string and so yields null.
        return createInstance(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
