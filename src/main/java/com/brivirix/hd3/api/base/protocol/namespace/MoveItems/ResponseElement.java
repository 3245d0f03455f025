/*
 * Holds one Response entry of a MoveItems reply and is built only by parsing. createInstance scans
 * the element's children, hands SrcMsgId, Status and DstMsgId nodes to their own parsers, and
 * passes the three results to the private constructor, which registers them as children in that
 * order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    public final SrcMsgIdElement mSrcMsgId;
    private final StatusElement mStatus;
    public final DstMsgIdElement mDstMsgId;

    private ResponseElement(SrcMsgIdElement srcMsgId, StatusElement status, DstMsgIdElement dstMsgId) {
        mSrcMsgId = srcMsgId;
        addChild(mSrcMsgId);
        mStatus = status;
        addChild(mStatus);
        mDstMsgId = dstMsgId;
        addChild(mDstMsgId);
    }

    public static ResponseElement createInstance(Element element) {
        SrcMsgIdElement srcMsgId = null;
        StatusElement status = null;
        DstMsgIdElement dstMsgId = null;
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            if (element.getType(i) != Element.ELEMENT) {
                continue;
            }
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // If a tag appears twice, the later one overwrites the earlier one. A tag that never
            // appears leaves its field null, and tags with other names are ignored.
            if (child_tag.equals(SrcMsgIdElement.ELEMENT_TAG)) {
                srcMsgId = SrcMsgIdElement.createInstance(child);
            } else if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                // StatusElement.createInstance returns null for non-numeric text, so mStatus can
                // be null even when a Status tag was present.
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals(DstMsgIdElement.ELEMENT_TAG)) {
                dstMsgId = DstMsgIdElement.createInstance(child);
            }
        }
        return new ResponseElement(srcMsgId, status, dstMsgId);
    }

    /**
     * mStatus is private, so this getter is the only way to read the status, and it may return
     * null for either reason noted in createInstance.
     */
    public StatusElement getStatus() {
        return mStatus;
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
