/*
 * Builds the ConversationId search term from a plain string or from a parsed XML node through
 * static factories. Its makeupRequestXML checks the request version on every call to decide
 * whether the inherited serialization runs.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * This element is valid only in EAS 14.0 or higher versions.
 * If version is lower than EAS 14.0, then does not need to generate an element.
 */
public final class ConversationIdElement extends HexStringElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "ConversationId";

    private ConversationIdElement(String conversationId) {
        super(conversationId);
    }

    public static ConversationIdElement createInstance(String val) {
        // A null string yields null rather than an element, so callers can pass an optional id
        // straight through.
        return (null != val ? new ConversationIdElement(val) : null);
    }

    public static ConversationIdElement createInstance(Element ele) {
        // A node with no children maps to the empty string, which still produces a non-null
        // instance. A first child that is not a String throws ClassCastException.
        return createInstance((ele.getChildCount() > 0 ? (String)ele.getChild(0) : ""));
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sb, Namespace defaultNS, Namespace[] declaredNS, EASVersion version, BaseElement parent) {
        // Below the threshold the builder comes back untouched, so the parent's output simply
        // lacks this tag.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, declaredNS, version, parent);
        }
        return sb;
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
