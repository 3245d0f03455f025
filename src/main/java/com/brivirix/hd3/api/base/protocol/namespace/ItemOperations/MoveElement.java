/*
 * Models one ItemOperations Move of a conversation to a destination folder. Requests are built
 * from a conversation id, a destination folder id and options; a parsed response keeps only the
 * conversation id and status. Fields are public final and registered as children in the order
 * conversation id, destination folder id, options, status. The Move itself, like its conversation
 * id and destination id children, is written only for protocol 14.0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class MoveElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Move";

    public final ConversationIdElement mConversationId;
    public final DstFldIdElement mDstFldId;
    public final OptionsElement mOptions;
    public final StatusElement mStatus;

    private MoveElement(
            ConversationIdElement conversationId,
            DstFldIdElement dstFldId,
            OptionsElement options,
            StatusElement status
    ) {
        mConversationId = conversationId;
        addChild(mConversationId);
        mDstFldId = dstFldId;
        addChild(mDstFldId);
        mOptions = options;
        addChild(mOptions);
        mStatus = status;
        addChild(mStatus);
    }

    public MoveElement(
            ConversationIdElement conversationId,
            DstFldIdElement dstFldId,
            OptionsElement options
    ) {
        // Request form: status is left null because it only comes from a response.
        this(conversationId, dstFldId, options, null);
    }

    /**
     * Matches ConversationId through that element's tag constant and Status by a literal.
     * Destination id and options are not read from a response, and any other tag is skipped.
     */
    static MoveElement createInstance(Element element) {
        ConversationIdElement conversationId = null;
        StatusElement status = null;
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(ConversationIdElement.ELEMENT_TAG)) {
                conversationId = ConversationIdElement.createInstance(child);
            } else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            }
        }
        return new MoveElement(conversationId, null, null, status);
    }

    public StatusElement getStatus() {
        // An absent Status counts as SUCCESS, the same default FetchElement.getStatus uses.
        return (mStatus != null) ? mStatus : StatusElement.SUCCESS;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // For versions below 14.0 nothing is appended; for example, with 12.1 the builder comes
        // back unchanged and the Move with all its children is omitted.
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            return stringBuilder;
        }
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
