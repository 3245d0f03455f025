/*
 * Holds the ResponseType calendar value as an integer element, built from an int, a string or a
 * parsed node, and emitted into requests only at EAS_14_0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ResponseTypeElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "ResponseType";

    /**
     * Accepts any int, because no range is checked here or in the parsing factory.
     */
    public ResponseTypeElement(int value) {
        super(value);
    }

    /**
     * Returns null for null input and for text that Integer.parseInt rejects, such as "" or "1.5",
     * printing the rejected text to standard error.
     */
    public static ResponseTypeElement createInstance(String value) {
        if (value != null) {
            try {
                return new ResponseTypeElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid value: " + value);
            }
        }
        return null;
    }

    public static ResponseTypeElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    /**
     * Below EAS_14_0 nothing is appended and the same builder comes back.
     */
    public StringBuilder makeupRequestXML(StringBuilder xml, Namespace ns, Namespace[] otherNs, EASVersion v, BaseElement requestRoot) {
        return (v.compareTo(EASVersion.EAS_14_0) >= 0) ?
                super.makeupRequestXML(xml, ns, otherNs, v, requestRoot) : xml;
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
