/*
 * Models the BodyPart element, which holds Status, Type, EstimatedDataSize, Truncated, Data and
 * Preview children. Instances come only from parsing a kxml2 element, because the constructor is
 * private and the only factory takes an Element. Children are registered with the container in
 * field order. Output is limited to protocol 14.1 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class BodyPartElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "BodyPart";

    public final StatusElement mStatus;
    public final TypeElement mType;
    public final EstimatedDataSizeElement mEstimatedDataSize;
    public final TruncatedElement mTruncated;
    public final DataElement mData;
    public final PreviewStrElement mPreview;

    /**
     * Any argument may be null. The Element factory passes null for every tag it did not see.
     */
    private BodyPartElement(
        final StatusElement status,
        final TypeElement type,
        final EstimatedDataSizeElement estimatedDataSize,
        final TruncatedElement truncated,
        final DataElement data,
        final PreviewStrElement preview
    ) {
        super();
        mStatus = status;
        addChild(mStatus);
        mType = type;
        addChild(mType);
        mEstimatedDataSize = estimatedDataSize;
        addChild(mEstimatedDataSize);
        mTruncated = truncated;
        addChild(mTruncated);
        mData = data;
        addChild(mData);
        mPreview = preview;
        addChild(mPreview);
    }

    /**
     * Walks the children once and keeps the last occurrence of each known tag; unknown tags are
     * ignored. Preview is read as a string-valued element here, and no Part child is recognised.
     * No child is required, so an empty element yields an instance with all fields null.
     */
    public static BodyPartElement createInstance(final Element element) {
        StatusElement status = null;
        TypeElement type = null;
        EstimatedDataSizeElement estimatedDataSize = null;
        TruncatedElement truncated = null;
        DataElement data = null;
        PreviewStrElement preview = null;
        int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // 1. 자식 엘레멘트를 얻는다.
            Element child = (Element) element.getChild(i);
            // 2. 그 자식의 Tag를 찾는다.
            final String child_tag = child.getName();
            if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals("Type")) {
                type = TypeElement.createInstance(child);
            } else if (child_tag.equals("EstimatedDataSize")) {
                estimatedDataSize = EstimatedDataSizeElement.createInstance(child);
            } else if (child_tag.equals("Truncated")) {
                truncated = TruncatedElement.createInstance(child);
            } else if (child_tag.equals("Data")) {
                data = DataElement.createInstance(child);
            } else if (child_tag.equals("Preview")) {
                preview = PreviewStrElement.createInstance(child);
            }
        }
        return new BodyPartElement(
            status, type, estimatedDataSize, truncated, data, preview
        );
    }

    @Override
    public StringBuilder makeupRequestXML(
        final StringBuilder buffer,
        final Namespace default_ns,
        final Namespace[] declared_ns,
        final EASVersion version,
        final BaseElement parent) {
        // For versions before 14.1 nothing is appended and the caller's buffer is returned as is.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(
                buffer, default_ns, declared_ns, version, parent
            );
        }
        // Omitted for older protocol versions
        return buffer;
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
