/*
 * Wraps the Compliance MobileDeviceIdPrefix text as a string element, created from a string or
 * from the first child of a parsed node and tagged with the namespace from TargetNamespace.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class MobileDeviceIdPrefixElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MobileDeviceIdPrefix";

    private MobileDeviceIdPrefixElement(String value) {
        super(value);
    }

    public static MobileDeviceIdPrefixElement createInstance(String value) {
        // Only null yields null; an empty string, as passed for a childless node, still produces
        // an element.
        return (value != null) ? new MobileDeviceIdPrefixElement(value) : null;
    }

    public static MobileDeviceIdPrefixElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
