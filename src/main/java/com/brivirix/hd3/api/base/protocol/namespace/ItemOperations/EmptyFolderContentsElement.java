/*
 * Models an EmptyFolderContents operation: a collection id plus options when sending, and a status
 * when reading a reply. Request code uses the two-argument constructor. createInstance reads a
 * parsed response, keeping only the CollectionId and Status children and leaving options null. The
 * three parts are kept in public final fields and registered as children in the order collection
 * id, options, status.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class EmptyFolderContentsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EmptyFolderContents";

    public final CollectionIdElement mCollectionId;
    public final OptionsElement mOptions;
    public final StatusElement mStatus;

    public EmptyFolderContentsElement(
            CollectionIdElement collectionId,
            OptionsElement options,
            StatusElement status
    ) {
        mCollectionId = collectionId;
        addChild(mCollectionId);
        mOptions = options;
        addChild(mOptions);
        mStatus = status;
        addChild(mStatus);
    }

    public EmptyFolderContentsElement(
            CollectionIdElement collectionId,
            OptionsElement options
    ) {
        // Request form: no status exists before the server replies, so it is passed as null.
        this(collectionId, options, null);
    }

    public static EmptyFolderContentsElement createInstance(
            Element element) {
        CollectionIdElement collectionId = null;
        StatusElement status = null;
        // Each child is cast to Element, so the parsed node is expected to hold only element
        // children. Unknown tags are skipped, and a repeated tag keeps its last value.
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("CollectionId")) {
                collectionId = CollectionIdElement.createInstance(child);
            } else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            }
        }
        // Options are never read back from a response, so that slot is null here.
        return new EmptyFolderContentsElement(collectionId, null, status);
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
