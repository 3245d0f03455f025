/*
 * Represents the attachment Method as a closed set of six shared constants numbered 1 to 6, each
 * with a text description. Parsing maps a numeric string to one of these constants, so equal
 * parsed values are the same object. Any other input is printed to standard error and gives null.
 * Nothing is written for protocol versions below 12.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class MethodElement extends EnumerationElement implements TargetNamespace {

    //region Instances
    public static final MethodElement REGULAR_ATTACHMENT = new MethodElement(1, "The attachment is a regular attachment. This is the most common value.");
    /**
     * Values 2, 3 and 4 still have constants, so parsing such a value returns an element instead
     * of null.
     */
    public static final MethodElement RESERVED_1 = new MethodElement(2, "Do not use.");
    public static final MethodElement RESERVED_2 = new MethodElement(3, "Do not use.");
    public static final MethodElement RESERVED_3 = new MethodElement(4, "Do not use.");
    public static final MethodElement ATTACH_EMBEDDED_MSG = new MethodElement(5, "Indicates that the attachment is an e-mail message, and the attachment file has an .eml extension.");
    public static final MethodElement ATTACH_OLE = new MethodElement(6, "Indicates that the attachment is an embedded OLE object, such as an inline image.");
    //endregion

    private MethodElement(int value, String description) {
        super(value, description);
    }

    //region Creator
    public static MethodElement createInstance(final String method) {
        // A null input returns null without printing anything. A numeric string selects a
        // constant; for example, "5" gives ATTACH_EMBEDDED_MSG.
        if (null != method) {
            try {
                switch (Integer.parseInt(method)) {
                    case 1: return REGULAR_ATTACHMENT;
                    case 2: return RESERVED_1;
                    case 3: return RESERVED_2;
                    case 4: return RESERVED_3;
                    case 5: return ATTACH_EMBEDDED_MSG;
                    case 6: return ATTACH_OLE;
                }
            } catch (NumberFormatException ignore) { /* fall through */ }

            // Both failure cases end here: a number outside 1 to 6, such as "7", and a non-numeric
            // string, such as "" or "abc". Each prints the raw input and then returns null.
            System.err.println("Invalid Method: " + method);
        }

        return null;
    }

    public static MethodElement createInstance(Element element) {
        // An element with no text becomes the empty string, which fails parseInt. It is therefore
        // reported as invalid, and null is returned.
        return createInstance(((element.getChildCount() > 0 ? ((String)element.getChild(0)) : "")));
    }
    //endregion

    //region Overrides for implementing absltract methods of EnumerationElement
    @Override
    public StringBuilder makeupRequestXML(
                            final StringBuilder request_xml,
                            final Namespace default_ns,
    final Namespace[] declared_ns,EASVersion version, BaseElement parent) {
        // This element is available since version 12.0
        if (0 <= version.compareTo(EASVersion.EAS_12_0)) {
            return super.makeupRequestXML(request_xml, default_ns, declared_ns, version, parent);
        }

        // For versions below 12.0, for example 2.5, no Method element is added to the request.
        return request_xml;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
    //endregion

    //region Stuff for implementing EnumerationElement
    public static final String ELEMENT_TAG = "Method";

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
    //endregion
}
