/*
 * Represents the NativeBodyType as three shared constants: 1 for plain text, 2 for HTML and 3 for
 * RTF. A numeric string maps to one of these instances; anything else is printed to standard error
 * and gives null. The element is written only for protocol version 12.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class NativeBodyTypeElement extends EnumerationElement implements TargetNamespace {

    //region Instances
    public static final NativeBodyTypeElement PLAIN_TEXT = new NativeBodyTypeElement(1, "Plain text");
    public static final NativeBodyTypeElement HTML = new NativeBodyTypeElement(2, "HTML");
    public static final NativeBodyTypeElement RTF = new NativeBodyTypeElement(3, "RTF");
    //endregion

    private NativeBodyTypeElement(int value, String description) {
        super(value, description);
    }

    //region Creator
    public static NativeBodyTypeElement createInstance(final String type) {
        // Null returns null silently. For example, "2" returns the HTML constant, while "4" or "x"
        // is printed and gives null.
        if (null != type) {
            try {
                switch (Integer.parseInt(type)) {
                    case 1: return PLAIN_TEXT;
                    case 2: return HTML;
                    case 3: return RTF;
                }
            } catch (NumberFormatException ignore) { /* fall through */ }

            // Reached when the number has no matching constant, and also when parseInt failed and
            // its exception was swallowed.
            System.err.println("Invalid NativeBodyType: " + type);
        }

        return null;
    }

    public static NativeBodyTypeElement createInstance(Element element) {
        // A childless element becomes "", which fails to parse, so the result is null after the
        // error line is printed.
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

        // For versions below 12.0 the request builder comes back unchanged.
        return request_xml;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
    //endregion

    //region Stuff for implementing EnumerationElement
    public static final String ELEMENT_TAG = "NativeBodyType";

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
    //endregion
}
