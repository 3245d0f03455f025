/*
 * Wraps the ConversationId value of an ItemOperations Move as a hex-string element. It is built
 * either from a plain string or from the first text child of a parsed kDOM element. It is written
 * into request XML only when the protocol version is 14.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

final public class ConversationIdElement extends HexStringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ConversationId";

    private ConversationIdElement(String value) {
        super(value);
    }

    // value == null で呼び出された場合、null を返す。
    public static ConversationIdElement createInstance(String value) {
        return (value != null) ? new ConversationIdElement(value) : null;
    }

    /**
     * The value starts out empty, so a parsed element with no children still yields an element and
     * this overload never returns null. The first child is cast to String, so it has to be a text
     * node.
     */
    public static ConversationIdElement createInstance(Element element) {
        String value = "";
        if (element.getChildCount() > 0) {
            value = (String) element.getChild(0);
        }
        return ConversationIdElement.createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // Version gate: for 14.0 and later the superclass writes the element. For an earlier
        // version such as 12.1 the builder is returned unchanged, so nothing is appended for this
        // element.
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            return stringBuilder;
        }
    }

    @Override
    public Namespace targetNamespace() {
        return TargetNamespace.TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
