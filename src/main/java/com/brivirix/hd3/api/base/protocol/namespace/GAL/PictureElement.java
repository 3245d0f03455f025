package com.brivirix.hd3.api.base.protocol.namespace.GAL;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

/**
 * GAL element name
 * Element Name: Picture
 * Namespace: "GAL:"
 * Child Elements: Data, Status
 * Description: This element is used to contain information about the status
 * and data of the picture of the contact.
 */
public final class PictureElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Picture";

    /**
     * Either field may be null. createInstance leaves it null when the child is absent, and leaves
     * Status null when its text is not a number.
     */
    public final StatusElement mStatus;
    public final DataElement mData;

    public PictureElement(final StatusElement se, final DataElement de) {
        super();

        // Status is added before Data, so the children keep this order whatever order they arrived
        // in.
        mStatus = se;
        addChild(se);

        mData = de;
        addChild(de);
    }

    /**
     * A null status or data, or a non-numeric status, leaves the matching field null.
     */
    static PictureElement createInstance(final String status, final String data) {
        return new PictureElement(StatusElement.createInstance(status), DataElement.createInstance(data));
    }

    /**
     * Create an instance with xml element
     */
    public static PictureElement createInstance(final org.kxml2.kdom.Element element) {
        StatusElement se = null;
        DataElement de = null;

        // Every child is cast to Element, so a text child here throws. Unknown tags are skipped,
        // and when a tag repeats the last one wins.
        for (int i = 0, count = element.getChildCount(); i < count; ++i) {
            final org.kxml2.kdom.Element child = (org.kxml2.kdom.Element) element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                se = StatusElement.createInstance(child);
            } else if (child_tag.equals(DataElement.ELEMENT_TAG)) {
                de = DataElement.createInstance(child);
            }
        }

        return new PictureElement(se, de);
    }

    /*
     * The "picture" element is only written for EAS version 14.1 and later; for older versions the buffer is returned unchanged.
     */
    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb, final Namespace defaultNamespace, final Namespace[] declaredNamespace, final EASVersion EASVer, final BaseElement parentElement) {
        return (EASVer.compareTo(EASVersion.EAS_14_1) >= 0) ? super.makeupRequestXML(sb, defaultNamespace, declaredNamespace, EASVer, parentElement) : sb;
    }

    @Override
    public Namespace targetNamespace() {
        return Namespace.GAL;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
