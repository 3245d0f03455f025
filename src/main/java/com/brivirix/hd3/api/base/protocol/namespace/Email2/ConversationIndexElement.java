/*
 * Carries a ConversationIndex value as a HexStringElement, built from a string or a parsed node,
 * and written into requests only when the version is at least 14.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ConversationIndexElement extends HexStringElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "ConversationIndex";

    /**
     * Construction goes through the factories only, so a null value never reaches the superclass
     * from this class.
     */
    private ConversationIndexElement(String value) {
        super(value);
    }

    public static ConversationIndexElement createInstance(String value) {
        if (value == null) {
            return null;
        }
        return new ConversationIndexElement(value);
    }

    /**
     * Takes the first child as the text; a childless node yields an element holding an empty
     * string.
     */
    public static ConversationIndexElement createInstance(Element root) {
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
        
        // For older versions the method returns the same builder without appending anything. This
        // drops the element from the request while keeping the call chain intact.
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
