/*
 * Wraps AccountId text as a StringElement, built from a string or a parsed node, and writes it
 * into a request only when the protocol version allows it.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * This element was introduced in EAS 14.1.
 * It MUST be ignored if the EAS protocol version is less than 14.1 for the command. 
 */
public final class AccountIdElement extends StringElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "AccountId";

    /**
     * Private, so instances come only through the factories, which screen out null.
     */
    private AccountIdElement(String value) {
        super(value);
    }

    public static AccountIdElement createInstance(String value) {
        if (value == null) {
            return null;
        }
        return new AccountIdElement(value);
    }

    /**
     * A childless node gives an empty-string element, not null. A first child that is not a String
     * fails the cast with ClassCastException.
     */
    public static AccountIdElement createInstance(Element root) {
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
        
        // For versions below 14.1 the builder is returned untouched, so the element is simply left
        // out of the request.
        if (ver.compareTo(EASVersion.EAS_14_1) >= 0) {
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
