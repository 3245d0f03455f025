/*
 * Models one ItemOperations Fetch, both as a request built by the public constructors and as a
 * response entry parsed by createInstance. Each public constructor picks the store and one way to
 * address the item: collection id plus server id, a long id, a link id in the DOCUMENT_LIBRARY
 * store, or a file reference, optionally with a RemoveRightsManagementProtection element. All of
 * them funnel into one private constructor that keeps every part in a public final field and
 * registers it as a child. The response path fills status, ids, class and properties, and leaves
 * store, options and file reference null. The getters supply defaults when status or body are
 * absent.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ServerIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.FileReferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LinkIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RemoveRightsManagementProtectionElement;
import com.brivirix.hd3.api.base.protocol.namespace.Search.LongIdElement;

import org.kxml2.kdom.Element;

public final class FetchElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Fetch";

    public final StatusElement mStatus;
    public final StoreElement mStore;
    public final LinkIdElement mLinkId;
    public final LongIdElement mLongId;
    public final CollectionIdElement mCollectionId;
    public final ServerIdElement mServerId;
    public final ClassElement mClass;
    public final PropertiesElement mProperties;
    public final FileReferenceElement mFileReference;
    public final OptionsElement mOptions;
    public final RemoveRightsManagementProtectionElement mRemoveRMProtection;

    /**
     * Every constructor ends here. Children are registered in a fixed order (status, store,
     * collection id, server id, link id, long id, class, properties, file reference, options,
     * rights-management element) that differs from the parameter order, so callers must match
     * arguments by position against this parameter list, not against the field order.
     */
    private FetchElement(
            StoreElement store,
            LinkIdElement linkId,
            LongIdElement longId,
            CollectionIdElement collectionId,
            ServerIdElement serverId,
            OptionsElement options,
            StatusElement status,
            ClassElement clas,
            PropertiesElement properties,
            FileReferenceElement fileReference,
            RemoveRightsManagementProtectionElement removeRightsManagementProtectionElement
    ) {
        mStatus = status;
        addChild(mStatus);
        mStore = store;
        addChild(mStore);
        mCollectionId = collectionId;
        addChild(mCollectionId);
        mServerId = serverId;
        addChild(mServerId);
        mLinkId = linkId;
        addChild(mLinkId);
        mLongId = longId;
        addChild(mLongId);
        mClass = clas;
        addChild(mClass);
        mProperties = properties;
        addChild(mProperties);
        mFileReference = fileReference;
        addChild(mFileReference);
        mOptions = options;
        addChild(mOptions);
        mRemoveRMProtection = removeRightsManagementProtectionElement;
        addChild(mRemoveRMProtection);
    }

    /**
     * Mailbox request addressed by collection id and server id. Status, class and properties stay
     * null because they only arrive in a response.
     */
    public FetchElement(
            CollectionIdElement collectionId, ServerIdElement serverId, OptionsElement options
    ) {
        this(StoreElement.MAILBOX, null, null, collectionId, serverId, options, null, null, null, null, null);
    }

    public FetchElement(LongIdElement longId, OptionsElement options) {
        this(StoreElement.MAILBOX, null, longId, null, null, options, null, null, null, null, null);
    }

    /**
     * The only request form using the DOCUMENT_LIBRARY store; the item is addressed by link id
     * alone.
     */
    public FetchElement(LinkIdElement linkId, OptionsElement options
    ) {
        this(StoreElement.DOCUMENT_LIBRARY, linkId, null, null, null, options, null, null, null, null, null);
    }

    /**
     * Addresses the item by file reference in the MAILBOX store, with no collection, server or
     * long id.
     */
    public FetchElement(OptionsElement options, FileReferenceElement fileReference) {
        this(StoreElement.MAILBOX, null, null, null, null, options, null, null, null, fileReference, null);
    }

    /**
     * Same as the long-id form, but also registers the RemoveRightsManagementProtection element as
     * the last child.
     */
    public FetchElement(LongIdElement longId, OptionsElement options,
                        RemoveRightsManagementProtectionElement removeRightsManagementProtectionElement) {
        this(StoreElement.MAILBOX, null, longId, null, null, options, null, null, null, null, removeRightsManagementProtectionElement);
    }

    /**
     * Same as the collection/server id form, plus the RemoveRightsManagementProtection element.
     */
    public FetchElement(CollectionIdElement collectionId, ServerIdElement serverId,
                        OptionsElement options,
                        RemoveRightsManagementProtectionElement removeRightsManagementProtectionElement) {
        this(StoreElement.MAILBOX, null, null, collectionId, serverId, options, null, null, null, null, removeRightsManagementProtectionElement);
    }

    /**
     * Response constructor: store, options, file reference and the rights-management element are
     * all passed as null, since a parsed Fetch carries only the values read in createInstance.
     */
    private FetchElement(
            StatusElement status,
            CollectionIdElement collectionId,
            ServerIdElement serverId,
            LinkIdElement linkId,
            LongIdElement longId,
            ClassElement clas,
            PropertiesElement properties
    ) {
        this(null, linkId, longId, collectionId, serverId, null, status, clas, properties, null, null);
    }

    /**
     * Package-private parser. Children other than the seven listed tags are ignored, a repeated
     * tag keeps its last occurrence, and every child must be an Element for the cast to succeed.
     */
    static FetchElement createInstance(Element element) {
        CollectionIdElement collectionId = null;
        ServerIdElement serverId = null;
        LinkIdElement linkId = null;
        LongIdElement longId = null;
        StatusElement status = null;
        ClassElement clas = null;
        PropertiesElement properties = null;
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("LinkId")) {
                linkId = LinkIdElement.createInstance(child);
            } else if (child_tag.equals("LongId")) {
                longId = LongIdElement.createInstance(child);
            } else if (child_tag.equals("CollectionId")) {
                collectionId = CollectionIdElement.createInstance(child);
            } else if (child_tag.equals("ServerId")) {
                serverId = ServerIdElement.createInstance(child);
            } else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals("Class")) {
                clas = ClassElement.createInstance(child);
            } else if (child_tag.equals("Properties")) {
                properties = PropertiesElement.createInstance(child);
            }
        }
        return new FetchElement(status, collectionId, serverId, linkId, longId, clas, properties);
    }

    /**
     * Builds a response-shaped Fetch from plain string ids and given properties, with no link id,
     * long id or class.
     */
    public static FetchElement createInstance(
            StatusElement status,
            String collectionId, String serverId, PropertiesElement properties) {
        return new FetchElement(
                status,
                CollectionIdElement.createInstance(collectionId),
                ServerIdElement.createInstance(serverId),
                null,
                null,
                null,
                properties);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    public StatusElement getStatus() {
        // A missing Status counts as success, so a response without one reads as SUCCESS rather
        // than null.
        return (mStatus != null) ? mStatus : StatusElement.SUCCESS;
    }

    public TypeElement getBodyType() {
        // Falls back to PLAIN_TEXT when either properties or its body is absent; for example, a
        // Fetch parsed without a Properties child returns PLAIN_TEXT.
        return ((mProperties != null) && (mProperties.mBody != null)) ? mProperties.mBody.mType : TypeElement.PLAIN_TEXT;
    }
}
