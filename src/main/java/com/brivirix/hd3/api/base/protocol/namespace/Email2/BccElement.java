/*
 * Wraps Bcc text as a StringElement built from a string or from a parsed node's first child,
 * tagged with this package's target namespace.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public class BccElement extends StringElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "Bcc";

    public BccElement(String value) {
        super(value);
    }

    public static BccElement createInstance(String value) {
        if (value == null) {
            return null;
        }
        return new BccElement(value);
    }

    /**
     * A node with no children produces an element holding "", since only a null string makes the
     * factory return null.
     */
    public static BccElement createInstance(Element root) {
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
