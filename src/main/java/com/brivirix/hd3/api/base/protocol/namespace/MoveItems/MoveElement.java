/*
 * Describes one item move: source message id, source folder id and destination folder id, added as
 * children in that order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.entity.MailboxEntity;

public final class MoveElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Move";

    /**
     * Only the source message id and destination folder id are kept in fields; the source folder
     * id is added as a child but not stored.
     */
    public final SrcMsgIdElement mSrcMsgId;
    public final DstFldIdElement mDstFldId;

    // dstMailbox: the callers hand in the destination mailbox too; it is not written
    public MoveElement(
            SrcMsgIdElement srcMsgId,
            SrcFldIdElement srcFldId,
            DstFldIdElement dstFldId,
            MailboxEntity dstMailbox
    ) {
        mSrcMsgId = srcMsgId;
        addChild(mSrcMsgId);
        addChild(srcFldId);
        mDstFldId = dstFldId;
        addChild(mDstFldId);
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
