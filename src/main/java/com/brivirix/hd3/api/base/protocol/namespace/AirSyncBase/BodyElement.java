/*
 * Models the Body element, which can hold Type, EstimatedDataSize, Truncated, Data, Part and
 * Preview children, each registered with the container in that order. The string factories build
 * an outgoing body and require both a type and data. The Element factory reads a parsed body and
 * accepts whatever children are present. makeupRequestXML writes the body only for protocol 12.0
 * and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.PartElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class BodyElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Body";

    public final TypeElement mType;
    public final EstimatedDataSizeElement mEstimatedDataSize;
    public final TruncatedElement mTruncated;
    public final DataElement mData;
    public final PartElement mPart;
    public final PreviewStrElement mPreview;

    private BodyElement(
        final TypeElement type,
        final EstimatedDataSizeElement estimatedDataSize,
        final TruncatedElement truncated,
        final DataElement data,
        final PartElement part,
        final PreviewStrElement preview
    ) {
        super();
        mType = type;
        addChild(mType);
        mEstimatedDataSize = estimatedDataSize;
        addChild(mEstimatedDataSize);
        mTruncated = truncated;
        addChild(mTruncated);
        mData = data;
        addChild(mData);
        mPart = part;
        addChild(mPart);
        mPreview = preview;
        addChild(mPreview);
    }

    /**
     * Delegates to the four-argument factory with a null attribute name and value.
     */
    public static BodyElement createInstance(
        final String type,
        final String data
    ) {
        return createInstance(null, null, type, data);
    }


    /**
     * A null type or data returns null without logging. The TypeElement is passed into the
     * DataElement factory before its own null check, so that factory may receive a null type.
     */
    public static BodyElement createInstance(
        final String attr_name,
        final String attr_value,
        final String type,
        final String data
    ) {
        if (type == null || data == null) return null;
        final TypeElement t = TypeElement.createInstance(type);
        final DataElement d = DataElement.createInstance(attr_name, attr_value, data, t);
        // Both children are required. If either factory returns null, the raw inputs are printed
        // to stderr and no body is built.
        if (t == null || d == null) {
            System.err.println(
                String.format("Required: Type[%s], Data[%s]", type, data)
            );
            return null;
        }
        return new BodyElement(
            t, null, null, d, null, null
        );
    }

    /**
     * Produces a body with every child null, for callers that need the element without content.
     */
    public static BodyElement createEmptyInstance() {
        return new BodyElement(null, null, null, null, null, null);
    }

    /**
     * EstimatedDataSize and Truncated are always built from the arguments, and only Type and Data
     * are checked. For example, ("1", "text", 4, false) yields Type, EstimatedDataSize 4,
     * Truncated and Data children, with no Part or Preview. Data here is built without an
     * attribute or a type.
     */
    public static BodyElement createInstance(
        final String type,
        final String data,
        final int estimatedDataSize,
        final boolean truncated
    ) {
        if (type == null || data == null) return null;
        final TypeElement t = TypeElement.createInstance(type);
        final EstimatedDataSizeElement s = new EstimatedDataSizeElement(estimatedDataSize);
        final TruncatedElement tr = TruncatedElement.createInstance(truncated);
        final DataElement d = DataElement.createInstance(data);
        if (t == null || d == null) {
            System.err.println(
                String.format("Required: Type[%s], Data[%s] Size[%d]",
                    type, data, estimatedDataSize)
            );
            return null;
        }
        return new BodyElement(
            t, s, tr, d, null, null
        );
    }

    /**
     * When a tag repeats, the last occurrence wins, because each match overwrites the local
     * variable. Missing tags stay null. Unlike the string factories, this factory applies no
     * required-field check.
     */
    public static BodyElement createInstance(final Element element) {
        TypeElement type = null;
        EstimatedDataSizeElement estimatedDataSize = null;
        TruncatedElement truncated = null;
        DataElement data = null;
        PartElement part = null;
        PreviewStrElement preview = null;
        final int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // 1. 자식 엘레멘트를 얻는다.
            Element child = (Element) element.getChild(i);
            // 2. 그 자식의 Tag를 찾는다.
            final String child_tag = child.getName();
            if (child_tag.equals("Type")) {
                type = TypeElement.createInstance(child);
            } else if (child_tag.equals("EstimatedDataSize")) {
                estimatedDataSize = EstimatedDataSizeElement.createInstance(child);
            } else if (child_tag.equals("Truncated")) {
                truncated = TruncatedElement.createInstance(child);
            } else if (child_tag.equals("Data")) {
                data = DataElement.createInstance(child);
            } else if (child_tag.equals("Part")) {
                part = PartElement.createInstance(child);
            } else if (child_tag.equals("Preview")) {
                preview = PreviewStrElement.createInstance(child);
            }
        }
        return new BodyElement(
            type, estimatedDataSize, truncated, data, part, preview
        );
    }

    @Override
    public StringBuilder makeupRequestXML(
        final StringBuilder buffer,
        final Namespace default_ns,
        final Namespace[] declared_ns,
        final EASVersion version,
        final BaseElement parent) {
        // For versions before 12.0 the buffer is returned untouched, so the whole body and all its
        // children are left out of the request.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(
                buffer, default_ns, declared_ns, version, parent
            );
        }
        // Omitted for older protocol versions
        return buffer;
    }

    public static boolean matches(final Element element) {
        return element.getName().equals(ELEMENT_TAG) &&
            element.getNamespace().equals(TARGET_NAMESPACE.value() + ":");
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
