/*
 * Wraps the text of an Until element in a FileTimeElement, read from a parsed kXML node, and
 * reports this package's target namespace and tag name so the shared base can place it.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.FileTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class UntilElement extends FileTimeElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "Until";

    public UntilElement(String value) {
        super(value);
    }

    /**
     * A node with no children yields an element holding an empty string rather than null.
     */
    public static UntilElement createInstance(Element root) {
        String value = "";
        if (root.getChildCount() > 0) {
            value = (String)root.getChild(0);
        }
        return new UntilElement(value);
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
