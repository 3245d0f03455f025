/*
 * Represents one Response block of a ResolveRecipients reply, pairing the queried To string with
 * its status, an optional recipient count and the recipients found. The factory scans the DOM
 * children once by tag and passes each to that type's own parser. It collects every Recipient into
 * an array, which is empty when none are present.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    public final StatusElement mStatus;
    public final ToElement mTo;
    /**
     * Null when the element is absent or its text is not an integer.
     */
    public final RecipientCountElement mRecipientCount;
    public final RecipientElement[] mRecipient;

    private ResponseElement(StatusElement status, ToElement to, RecipientCountElement recipientCount,
            RecipientElement[] recipient) {
        mStatus = status;
        addChild(mStatus);
        mTo = to;
        addChild(mTo);
        mRecipientCount = recipientCount;
        addChild(mRecipientCount);
        mRecipient = recipient;
        addChild(mRecipient);
    }

    public static ResponseElement createInstance(Element elm) {
        StatusElement status = null;
        ToElement to = null;
        RecipientCountElement recipientCount = null;

        List<RecipientElement> recipients = Lists.newArrayList();

        int count = elm.getChildCount();
        // Single-valued tags keep their last occurrence and unknown tags are skipped. For example,
        // Status, To, RecipientCount and three Recipient children give a response whose mRecipient
        // has length 3.
        for (int i = 0; i < count; ++ i) {
            Element c = (Element)elm.getChild(i);
            String tag_name = c.getName();

            if (tag_name.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(c);
            } else if (tag_name.equals(ToElement.ELEMENT_TAG)) {
                to = ToElement.createInstance(c);
            } else if (tag_name.equals(RecipientCountElement.ELEMENT_TAG)) {
                recipientCount = RecipientCountElement.createInstance(c);
            } else if (tag_name.equals(RecipientElement.ELEMENT_TAG)) {
                recipients.add(RecipientElement.createInstance(c));
            }
        }


        return new ResponseElement(status, to, recipientCount,
                recipients.toArray(new RecipientElement[0]));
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
