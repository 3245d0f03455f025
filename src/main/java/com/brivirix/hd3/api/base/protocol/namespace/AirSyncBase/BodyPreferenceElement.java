/*
 * Models the BodyPreference element, built from Integer values only. It holds Type,
 * TruncationSize, AllOrNone and Preview children, registered in that order. There is no Element
 * factory, so this type is only constructed for outgoing requests. It is written for protocol 12.0
 * and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class BodyPreferenceElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "BodyPreference";

    public final TypeElement mType;
    public final TruncationSizeElement mTruncationSize;
    public final AllOrNoneElement mAllOrNone;
    public final PreviewIntElement mPreview;

    private BodyPreferenceElement(
        final TypeElement type,
        final TruncationSizeElement truncationSize,
        final AllOrNoneElement allOrNone,
        final PreviewIntElement preview
    ) {
        super();
        mType = type;
        addChild(mType);
        mTruncationSize = truncationSize;
        addChild(mTruncationSize);
        mAllOrNone = allOrNone;
        addChild(mAllOrNone);
        mPreview = preview;
        addChild(mPreview);
    }

    /**
     * Type is required: a null from its factory logs the input to stderr and returns null. The
     * other three children are kept as their factories return them, so any null simply omits that
     * child.
     */
    public static BodyPreferenceElement createInstance(
        final Integer type,
        final Integer truncationSize,
        final Integer allOrNone,
        final Integer preview
    ) {
        final TypeElement t = TypeElement.createInstance(type);
        final TruncationSizeElement ts = TruncationSizeElement.createInstance(truncationSize);
        final AllOrNoneElement n = AllOrNoneElement.createInstance(allOrNone);
        final PreviewIntElement p = PreviewIntElement.createInstance(preview);
        if (t == null) {
            System.err.println(
                String.format("Required: Type[%s]", type)
            );
            return null;
        }
        return new BodyPreferenceElement(t, ts, n, p);
    }

    /**
     * Delegates with a null preview, so the Preview child is whatever
     * PreviewIntElement.createInstance returns for null.
     */
    public static BodyPreferenceElement createInstance(
        final Integer type,
        final Integer truncationSize,
        final Integer allOrNone
    ) {
        return createInstance(type, truncationSize, allOrNone, null);
    }

    @Override
    public StringBuilder makeupRequestXML(
        final StringBuilder buffer,
        final Namespace default_ns,
        final Namespace[] declared_ns,
        final EASVersion version,
        final BaseElement parent) {
        // For versions before 12.0 nothing is appended and the caller's buffer is returned as is.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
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
