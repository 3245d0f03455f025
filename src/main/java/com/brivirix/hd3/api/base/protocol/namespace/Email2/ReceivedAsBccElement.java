/*
 * Stores ReceivedAsBcc as a plain integer, read from a node's text through a private parser and
 * emitted in requests only from version 14.0 onward.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ReceivedAsBccElement extends IntegerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "ReceivedAsBcc";

    public ReceivedAsBccElement(int value) {
        super(value);
    }

    /**
     * Private, so outside code builds instances either from a node or with the int constructor.
     */
    private static ReceivedAsBccElement createInstance(String value_string) {
        if (value_string != null) {
            try {
                // Any integer is accepted, not just 0 or 1. An empty string from an empty node, or
                // other non-numeric text, is logged and yields null.
                int value = Integer.parseInt(value_string);
                return new ReceivedAsBccElement(value);
            } catch(NumberFormatException e) {
                System.err.println("Invalid value: " + value_string);
                return null;
            }
        }
        return null;
    }
    
    /**
     * The cast assumes the first child is text; an element child would throw ClassCastException.
     */
    public static ReceivedAsBccElement createInstance(Element root) {
        String value = "";
        if (root.getChildCount() > 0) {
            value = (String)root.getChild(0);
        }
        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder request_xml,
            Namespace default_namespace,
            Namespace[] namespaces,
            EASVersion ver,
            BaseElement parent) {
        
        // Below 14.0 the element is dropped: the builder comes back with nothing appended.
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(
                    request_xml,
                    default_namespace,
                    namespaces,
                    ver,
                    parent);
        }
        return request_xml;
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
