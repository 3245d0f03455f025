/*
 * Models an AirSyncBase Add entry whose parts are a client id, content, content id, location,
 * content type, display name, inline flag and method. Instances come from three factories for
 * building requests or from a parsed kxml2 element, and each one goes through a single private
 * constructor that records the parts both as public fields and as children of the container. The
 * entry is written into request XML only from protocol version EAS_16_0 onward; earlier versions
 * get the builder back unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class AddElement extends ContainerElement implements TargetNamespace {

    static final public String ELEMENT_TAG = "Add";

    /**
     * Each part is kept in a public final field for direct reading and, through the constructor,
     * also as a child of the container; null means the part is absent.
     */
    final public ClientIdElement mClientId;
    final public ContentElement mContent;
    final public ContentIdElement mContentId;
    final public ContentLocationElement mContentLocation;
    final public ContentTypeElement mContentType;
    final public DisplayNameElement mDisplayName;
    final public IsInlineElement mIsInline;
    final public MethodElement mMethod;

    private AddElement(String attrName_,
            String attrValue_,
            ClientIdElement clientId_,
            ContentElement content_,
            ContentIdElement contentId_,
            ContentLocationElement contentLocation_,
            ContentTypeElement contentType_,
            DisplayNameElement displayName_,
            IsInlineElement isInline_,
            MethodElement method_) {
        // The attribute pair is added first. Then each part is stored and passed to addChild in a
        // fixed order, ClientId through Method, and null parts are handed to addChild as they are.
        addAttribute(attrName_, attrValue_);
        mClientId = clientId_;
        addChild(clientId_);
        mContent = content_;
        addChild(content_);
        mContentId = contentId_;
        addChild(contentId_);
        mContentLocation = contentLocation_;
        addChild(contentLocation_);
        mContentType = contentType_;
        addChild(contentType_);
        mDisplayName = displayName_;
        addChild(displayName_);
        mIsInline = isInline_;
        addChild(isInline_);
        mMethod = method_;
        addChild(method_);
    }

    /**
     * True only when a Content part was supplied; the factory that takes only a client id never
     * sets one.
     */
    public boolean hasContent() {
        return mContent != null;
    }

    /**
     * Builds an entry holding only a ClientId, with no attribute and no other children; a null id
     * gives null.
     */
    static public AddElement createInstance(String clientId_) {
        if (clientId_ == null)
            return null;

        ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        return new AddElement(null, null, clientId, null, null, null, null, null, null, null);
    }

    static public AddElement createInstanceNormalAttach(String attrName_,
            String attrValue_,
            String clientId_,
            String content_,
            String contentId_,
            String displayName_,
            String location_) {
        // Client id, content and display name are required, and if any of them is null no element
        // is built. Content id and location may be null and are passed to their own factories as
        // they are.
        if (clientId_ == null || content_ == null || displayName_ == null)
            return null;

        ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        ContentElement content = ContentElement.createInstance(content_);
        ContentIdElement contentId = ContentIdElement.createInstance(contentId_);
        DisplayNameElement displayName = DisplayNameElement.createInstance(displayName_);
        ContentLocationElement location = ContentLocationElement.createInstance(location_);
        // Method is always the shared REGULAR_ATTACHMENT constant, and this path sets no content
        // type and no inline flag.
        MethodElement method = MethodElement.REGULAR_ATTACHMENT;
        return new AddElement(attrName_, attrValue_, clientId, content, contentId, location, null, displayName, null, method);
    }

    static public AddElement createInstanceMetaAttach(String attrName_,
            String attrValue_,
            String clientId_,
            String content_,
            String contentAttrName_,
            String contentAttrValue_,
            String contentId_,
            String displayName_,
            boolean isInline_,
            String location_) {
        if (clientId_ == null || content_ == null || displayName_ == null)
            return null;

        ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        // Unlike the normal path, Content here carries its own attribute name and value.
        ContentElement content = ContentElement.createInstance(content_, contentAttrName_, contentAttrValue_);
        ContentIdElement contentId = ContentIdElement.createInstance(contentId_);
        DisplayNameElement displayName = DisplayNameElement.createInstance(displayName_);
        MethodElement method = MethodElement.REGULAR_ATTACHMENT;
        // An inline flag is created only when true; false leaves mIsInline null, so no IsInline
        // child is stored instead of a false one.
        IsInlineElement isInline = isInline_ ? new IsInlineElement(isInline_) : null;
        ContentLocationElement location = ContentLocationElement.createInstance(location_);
        return new AddElement(attrName_, attrValue_, clientId, content, contentId, location,null, displayName, isInline, method);
    }

    static public AddElement createInstance(Element tree) {
        ClientIdElement clientId = null;
        ContentElement content = null;
        ContentIdElement contentId = null;
        ContentLocationElement contentLocation = null;
        ContentTypeElement contentType = null;
        DisplayNameElement displayName = null;
        IsInlineElement isInline = null;
        MethodElement method = null;

        // Each child must be an Element, since it is cast without a check. Unknown tags are
        // skipped, and when a tag repeats, the later occurrence replaces the earlier one.
        int j = tree.getChildCount();
        for (int i = 0; i < j; i++) {
            Element child = (Element) tree.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("ClientId"))
                clientId = ClientIdElement.createInstance(child);
            else if (child_tag.equals("Content"))
                content = ContentElement.createInstance(child);
            else if (child_tag.equals("ContentId"))
                contentId = ContentIdElement.createInstance(child);
            else if (child_tag.equals("ContentLocation"))
                contentLocation = ContentLocationElement.createInstance(child);
            else if (child_tag.equals("ContentType"))
                contentType = ContentTypeElement.createInstance(child);
            else if (child_tag.equals("DisplayName"))
                displayName = DisplayNameElement.createInstance(child);
            else if (child_tag.equals("IsInline"))
                isInline = IsInlineElement.createInstance(child);
            else if (child_tag.equals("Method"))
                method = MethodElement.createInstance(child);
        }
        // Parsed entries carry no attribute, so null is passed for both the attribute name and its
        // value.
        return new AddElement(null, null, clientId, content, contentId, contentLocation, contentType, displayName, isInline, method);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder doc, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        return version.compareTo(EASVersion.EAS_16_0) < 0 ? doc : super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
    }

    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }
}
