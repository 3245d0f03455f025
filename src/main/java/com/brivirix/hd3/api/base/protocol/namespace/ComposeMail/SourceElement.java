/*
 * Models the ComposeMail Source container, which points at an existing item either by FolderId and
 * ItemId, optionally with InstanceId, or by LongId alone. Each public constructor fills one of
 * these shapes and passes null for the remaining parts to a private constructor, which stores the
 * four parts and registers them as children. createInstance rebuilds the same shape from a kxml2
 * element. It writes nothing for versions before 14.0. declaredNamespaces is not overridden, so it
 * comes from ContainerElement.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class SourceElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Source";

    public final FolderIdElement mFolderId;
    public final ItemIdElement mItemId;
    public final LongIdElement mLongId;
    public final InstanceIdElement mInstanceId;

    /**
     * The four parts are registered in the order FolderId, ItemId, LongId, InstanceId, and each
     * one is passed to addChild, including nulls.
     */
    private SourceElement(FolderIdElement folderId,
            ItemIdElement itemId,
            LongIdElement longId,
            InstanceIdElement instanceId)
    {
        mFolderId = folderId;
        addChild(folderId);
        mItemId = itemId;
        addChild(itemId);
        mLongId = longId;
        addChild(longId);
        mInstanceId = instanceId;
        addChild(instanceId);
    }

    public SourceElement(FolderIdElement folderId,
            ItemIdElement itemId)
    {
        this(folderId, itemId, null, null);
    }

    /**
     * LongId is used alone, with FolderId, ItemId and InstanceId all null.
     */
    public SourceElement(LongIdElement longId)
    {
        this(null, null, longId, null);
    }

    public SourceElement(FolderIdElement folderId,
            ItemIdElement itemId,
            InstanceIdElement instanceId)
    {
        // InstanceId goes into the fourth slot; LongId stays null.
        this(folderId, itemId, null, instanceId);
    }

    public static SourceElement createInstance(Element element)
    {
        FolderIdElement folderId = null;
        ItemIdElement itemId = null;
        LongIdElement longId = null;
        InstanceIdElement instanceId = null;

        final int childCount = element.getChildCount();
        // Tags outside the four known ones are skipped, and a repeated tag keeps its last value.
        // Nothing checks that the parsed parts form one of the constructor shapes; for example, a
        // Source holding both LongId and ItemId is kept as given. A text child would make the cast
        // throw ClassCastException.
        for (int i = 0; i < childCount; i++) {
            Element child = (Element)element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals("FolderId")) {
                folderId = FolderIdElement.createInstance(child);
            } else if (child_tag.equals("ItemId")) {
                itemId = ItemIdElement.createInstance(child);
            } else if (child_tag.equals("LongId")) {
                longId = LongIdElement.createInstance(child);
            } else if (child_tag.equals("InstanceId")) {
                instanceId = InstanceIdElement.createInstance(child);
            }
        }

        return new SourceElement(folderId, itemId, longId, instanceId);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
            Namespace defaultNamespace,
            Namespace[] declaredNamespace,
            EASVersion version,
            BaseElement parent)
    {
        // Below EAS_14_0 the buffer is returned as is, so Source and its children are omitted;
        // otherwise the superclass writes them. A null version throws NullPointerException.
        return (version.compareTo(EASVersion.EAS_14_0) >= 0)?
                super.makeupRequestXML(buffer,
                        defaultNamespace,
                        declaredNamespace,
                        version,
                        parent):
                buffer;
    }
    @Override
    public Namespace targetNamespace() {return TARGET_NAMESPACE;}
    @Override
    public String tagName() {return ELEMENT_TAG;}
}
