package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.entity.MailboxEntity;

public final class MoveElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Move";

    public final SrcMsgIdElement mSrcMsgId;
    public final SrcFldIdElement mSrcFldId;
    public final DstFldIdElement mDstFldId;
    // destination mailbox of the move; kept with the request, not written
    private final MailboxEntity mDstMailbox;

    public MoveElement(
            SrcMsgIdElement srcMsgId,
            SrcFldIdElement srcFldId,
            DstFldIdElement dstFldId,
            MailboxEntity dstMailbox
    ) {
        mSrcMsgId = srcMsgId;
        addChild(mSrcMsgId);
        mSrcFldId = srcFldId;
        addChild(mSrcFldId);
        mDstFldId = dstFldId;
        addChild(mDstFldId);
        mDstMailbox = dstMailbox;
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
