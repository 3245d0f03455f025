/*
 * Maps an IsDraft flag between XML text and a BooleanElement, accepting either a boolean directly
 * or a parsed node whose text is an integer.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class IsDraftElement extends BooleanElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "IsDraft";

    /**
     * Protected, so subclasses and same-package code can construct it directly while other callers
     * use the factories.
     */
    protected IsDraftElement(boolean value) {
        super(value);
    }
    
    public static IsDraftElement createInstance(boolean value) {
        return new IsDraftElement(value);
    }

    static IsDraftElement createInstance(String value_string) {
        if (value_string != null) {
            try {
                // Any nonzero integer counts as true: "0" gives false, while "1" or "2" give true.
                // Non-numeric or empty text is logged and returns null.
                int v = Integer.parseInt(value_string);
                boolean value = (v != 0);
                return new IsDraftElement(value);
            } catch (NumberFormatException e) {
                System.err.println("Invalid IsDraftElement: " + value_string);
            }
        }
        return null;
    }

    static public IsDraftElement createInstance(Element root) {
        String value = "";
        if (root.getChildCount() > 0) {
            value = (String)root.getChild(0);
        }
        return createInstance(value);
    }
    
    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }

}
