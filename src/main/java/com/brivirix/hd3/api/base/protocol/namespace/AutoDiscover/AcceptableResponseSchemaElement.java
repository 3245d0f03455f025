/*
 * Carries the AcceptableResponseSchema text in the AutoDiscover namespace. It offers one
 * predefined instance holding a fixed mobile sync response schema string, plus a factory that
 * reads the value from a parsed element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class AcceptableResponseSchemaElement extends StringElement
                                                   implements TargetNamespace {
    public static final String ELEMENT_TAG = "AcceptableResponseSchema";

    /**
     * Shared instance with the fixed schema string, usable when building a request.
     */
    public static final AcceptableResponseSchemaElement AUTODISCOVER_MOBILE_SYNC_RESPONSE_SCHEMA_2006 =
        new AcceptableResponseSchemaElement("http://schemas.microsoft.com/exchange/autodiscover/mobilesync/responseschema/2006");

    AcceptableResponseSchemaElement(String value) {
        super(value);
    }

    public static AcceptableResponseSchemaElement createInstance(Element child) {
        // Unlike the AirSyncBase factories, a childless element yields an element holding the
        // empty string, never null.
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return new AcceptableResponseSchemaElement(value);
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
