/*
 * Holds the text of an ItemOperations Data element, read from the first text child of a parsed
 * kDOM element, and keeps that text out of outline output.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

final public class DataElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Data";

    public DataElement(String data) {
        super(data);
    }

    public static DataElement createInstance(Element element) {
        // With no child the element holds an empty string rather than null. The first child is
        // cast to String, so it has to be text.
        String data = "";
        if (element.getChildCount() > 0) {
            data = (String) element.getChild(0);
        }
        return new DataElement(data);
    }

    @Override
    public Namespace targetNamespace() {
        return TargetNamespace.TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public String outline() {
        return " ... (omitted) ... ";
    }
}
