/*
 * Describes one AirSyncBase attachment and exposes it through the EASAttachmentInfo getters. It
 * can be built from strings that include a file reference and an estimated size, from a client id
 * plus a file reference, or from a parsed kxml2 element, and every path ends in one private
 * constructor. The protocol parts become container children, while the MIME type, mEwsAttachmentId
 * and the web URL are kept only as plain fields.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AttachmentElement extends ContainerElement implements EASAttachmentInfo, TargetNamespace {
    static public final String ELEMENT_TAG = "Attachment";

    final public FileReferenceElement mFileReference;
    final public EstimatedDataSizeElement mEstimatedDataSize;
    final public ContentIdElement mContentId;
    final public ContentLocationElement mContentLocation;
    final public MethodElement mMethod;
    final public DisplayNameElement mDisplayName;
    final public IsInlineElement mIsInline;
    final public ClientIdElement mClientId;

    /**
     * These three strings are never added as children, so they exist only on the object; the
     * parsing factory always leaves them null.
     */
    final public String mMimeType;
    final public String mEwsAttachmentId;
    final public String mWebUrl;

    private AttachmentElement(FileReferenceElement fileReference_,
                              EstimatedDataSizeElement estimatedDataSize_,
                              ContentIdElement contentId_,
                              ContentLocationElement contentLocation_,
                              MethodElement method_,
                              DisplayNameElement displayName_,
                              IsInlineElement isInline_,
                              ClientIdElement clientId_, String mimeType, String ewsAttachmentId,
                              String webUrl) {
        // Children are added in the order DisplayName, FileReference, Method, EstimatedDataSize,
        // ContentId, ContentLocation, IsInline, ClientId, which differs from the parameter order;
        // null parts are passed to addChild as they are.
        mDisplayName = displayName_;
        addChild(displayName_);
        mFileReference = fileReference_;
        addChild(fileReference_);
        mMethod = method_;
        addChild(method_);
        mEstimatedDataSize = estimatedDataSize_;
        addChild(estimatedDataSize_);
        mContentId = contentId_;
        addChild(contentId_);
        mContentLocation = contentLocation_;
        addChild(contentLocation_);
        mIsInline = isInline_;
        addChild(isInline_);
        mClientId = clientId_;
        addChild(clientId_);
        mMimeType = mimeType;
        mEwsAttachmentId = ewsAttachmentId;
        mWebUrl = webUrl;
    }

    static public AttachmentElement createInstance(String fileReference_,
                                                   String estimatedDataSize_,
                                                   String contentId_,
                                                   String contentLocation_,
                                                   String method_,
                                                   String displayName_,
                                                   String isInline_,
                                                   String mimeType,
                                                   String ewsAttachmentId,
                                                   String webUrl) {
        // The file reference and estimated size are built first because both are required: if
        // either factory returns null, the inputs are printed to standard error and null is
        // returned before any optional part is created. No ClientId is set on this path.
        FileReferenceElement fileReference = FileReferenceElement.createInstance(fileReference_);
        EstimatedDataSizeElement estimatedDataSize = EstimatedDataSizeElement.createInstance(estimatedDataSize_);

        if (fileReference == null || estimatedDataSize == null) {
            System.err.println(String.format("Required: FileReference[%s], EstimatedDataSize[%s]", fileReference_, estimatedDataSize_));
            return null;
        }

        ContentIdElement contentId = ContentIdElement.createInstance(contentId_);
        ContentLocationElement contentLocation = ContentLocationElement.createInstance(contentLocation_);
        MethodElement method = MethodElement.createInstance(method_);
        DisplayNameElement displayName = DisplayNameElement.createInstance(displayName_);
        IsInlineElement isInline = IsInlineElement.createInstance(isInline_);
        return new AttachmentElement(fileReference, estimatedDataSize, contentId, contentLocation, method, displayName, isInline, null, mimeType, ewsAttachmentId, webUrl);
    }

    static public AttachmentElement createInstance(String clientId_,
                                                   String fileReference_,
                                                   String ewsAttachmentId) {
        // This variant needs a client id and a file reference. It leaves size, content id,
        // location, method, display name, inline flag, MIME type and web URL null.
        ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        FileReferenceElement fileReference = FileReferenceElement.createInstance(fileReference_);

        if (clientId == null || fileReference == null) {
            System.err.println(String.format("Required: FileReference[%s], clientId[%s]", fileReference_, clientId_));
            return null;
        }

        return new AttachmentElement(fileReference, null, null, null, null, null, null, clientId, null, ewsAttachmentId, null);
    }

    /**
     * Package-private parser: children must be Elements, unknown tags are skipped, and a repeated
     * tag keeps its last value. Unlike the string factories it checks no required part, so any
     * field may end up null.
     */
    static AttachmentElement createInstance(Element tree) {
        FileReferenceElement fileReference = null;
        EstimatedDataSizeElement estimatedDataSize = null;
        ContentIdElement contentId = null;
        ContentLocationElement contentLocation = null;
        MethodElement method = null;
        DisplayNameElement displayName = null;
        IsInlineElement isInline = null;
        ClientIdElement clientId = null;

        int j = tree.getChildCount();
        for (int i = 0; i < j; i++) {
            Element child = (Element) tree.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("FileReference"))
                fileReference = FileReferenceElement.createInstance(child);
            else if (child_tag.equals("EstimatedDataSize"))
                estimatedDataSize = EstimatedDataSizeElement.createInstance(child);
            else if (child_tag.equals("ContentId"))
                contentId = ContentIdElement.createInstance(child);
            else if (child_tag.equals("ContentLocation"))
                contentLocation = ContentLocationElement.createInstance(child);
            else if (child_tag.equals("Method"))
                method = MethodElement.createInstance(child);
            else if (child_tag.equals("DisplayName"))
                displayName = DisplayNameElement.createInstance(child);
            else if (child_tag.equals("IsInline"))
                isInline = IsInlineElement.createInstance(child);
            else if (child_tag.equals("ClientId"))
                clientId = ClientIdElement.createInstance(child);
        }
        return new AttachmentElement(fileReference, estimatedDataSize, contentId, contentLocation, method, displayName, isInline, clientId, null, null, null);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }


    @Override
    public String getContentId() {
        // Returns null when no ContentId part is present; getContentLocation below follows the
        // same rule.
        return mContentId != null ? mContentId.value() : null;
    }

    @Override
    public String getContentLocation() {
        return mContentLocation != null ? mContentLocation.value() : null;
    }

    @Override
    public String getDisplayName() {
        // The DisplayName part must be present, because its value is read directly.
        return mDisplayName.value();
    }

    @Override
    public int getMethod() {
        // The Method part must be present; its enum value is returned as an int.
        return mMethod.enumValue();
    }

    @Override
    public String getFileReference() {
        // Needs a FileReference part, which both string factories guarantee and the parser does
        // not.
        return mFileReference.value();
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    @Override
    public int getEstimatedDataSize() {
        // The size is kept as text and parsed on each call. It needs an EstimatedDataSize part
        // holding integer text, or Integer.parseInt throws NumberFormatException; for example,
        // "2048" gives 2048.
        return Integer.parseInt(mEstimatedDataSize.value());
    }

    @Override
    public boolean isInline() {
        // Boolean.parseBoolean gives true only for the text true in any letter case; without an
        // IsInline part the result is false.
        return mIsInline != null ? Boolean.parseBoolean(mIsInline.value()) : false;
    }
}
