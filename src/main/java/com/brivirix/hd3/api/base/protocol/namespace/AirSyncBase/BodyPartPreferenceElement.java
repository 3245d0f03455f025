/*
 * Models the BodyPartPreference element, which carries Type, TruncationSize, AllOrNone and Preview
 * children. It can be built from strings, from Integers, or by parsing a kxml2 element. The two
 * value factories require only Type and keep whatever the other three factories return. The
 * Element factory applies no check at all. The element is written only for protocol 14.1 and
 * later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class BodyPartPreferenceElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "BodyPartPreference";

    public final TypeElement mType;
    public final TruncationSizeElement mTruncationSize;
    public final AllOrNoneElement mAllOrNone;
    public final PreviewIntElement mPreview;

    private BodyPartPreferenceElement(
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
     * All four child factories run before the check. TruncationSize, AllOrNone and Preview are
     * passed on even when their factories return null, which leaves that child absent.
     */
    public static BodyPartPreferenceElement createInstance(
        final String type,
        final String truncationSize,
        final String allOrNone,
        final String preview
    ) {
        final TypeElement t = TypeElement.createInstance(type);
        final TruncationSizeElement ts = TruncationSizeElement.createInstance(truncationSize);
        final AllOrNoneElement n = AllOrNoneElement.createInstance(allOrNone);
        final PreviewIntElement p = PreviewIntElement.createInstance(preview);
        // Type is the only required child. Without it the input is printed to stderr and null is
        // returned instead of a partial element.
        if (t == null) {
            System.err.println(
                String.format("Required: Type[%s]", type)
            );
            return null;
        }
        return new BodyPartPreferenceElement(t, ts, n, p);
    }

    /**
     * Follows the same rules as the String overload. With %s, a null Integer prints as "null" in
     * the log line.
     */
    public static BodyPartPreferenceElement createInstance(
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
        return new BodyPartPreferenceElement(t, ts, n, p);
    }

    /**
     * Keeps the last occurrence of each known tag and skips others. A missing Type does not cause
     * a null return, unlike both value factories.
     */
    public static BodyPartPreferenceElement createInstance(final Element element) {
        TypeElement type = null;
        TruncationSizeElement truncationSize = null;
        AllOrNoneElement allOrNone = null;
        PreviewIntElement preview = null;
        int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // 1. 자식 엘레멘트를 얻는다.
            Element child = (Element) element.getChild(i);
            // 2. 그 자식의 Tag를 찾는다.
            final String child_tag = child.getName();
            if (child_tag.equals("Type")) {
                type = TypeElement.createInstance(child);
            } else if (child_tag.equals("TruncationSize")) {
                truncationSize = TruncationSizeElement.createInstance(child);
            } else if (child_tag.equals("AllOrNone")) {
                allOrNone = AllOrNoneElement.createInstance(child);
            } else if (child_tag.equals("Preview")) {
                preview = PreviewIntElement.createInstance(child);
            }
        }
        return new BodyPartPreferenceElement(
            type, truncationSize, allOrNone, preview
        );
    }

    @Override
    public StringBuilder makeupRequestXML(
        final StringBuilder buffer,
        final Namespace default_ns,
        final Namespace[] declared_ns,
        final EASVersion version,
        final BaseElement parent) {
        // For versions before 14.1 the buffer comes back unchanged, so this preference and its
        // children are not sent.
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
