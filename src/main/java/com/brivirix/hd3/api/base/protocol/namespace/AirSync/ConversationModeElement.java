/*
 * Boolean element read from numeric text, where any nonzero integer means true, and written into
 * requests only when the protocol version is EAS_14_0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ConversationModeElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ConversationMode";

    private ConversationModeElement(boolean value) {
        super(value);
    }

    public static ConversationModeElement createInstance(boolean value) {
        return new ConversationModeElement(value);
    }

    public static ConversationModeElement createInstance(String value) {
        if (value != null) {
            try {
                // "0" gives false, and "1" or "2" give true. Text that is not an integer,
                // including the empty string, is logged and yields null.
                return new ConversationModeElement(Integer.parseInt(value) != 0);

            } catch (NumberFormatException e) {
                System.err.println("Invalid value: " + value);
                return null;
            }
        }
        return null;
    }

    public static ConversationModeElement createInstance(Element element) {
        // The first child is cast to String and used as the element's text. A node with no
        // children passes "", which fails to parse, so the result is null.
        return createInstance((element.getChildCount() > 0) ? (String)element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        // Below EAS_14_0 nothing is appended and the buffer comes back as it was.
        return (version.compareTo(EASVersion.EAS_14_0) >= 0) ? super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent) : buffer;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
