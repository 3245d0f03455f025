/*
 * Models the Picture child of a resolved recipient, holding max-size, max-pictures, status and
 * data sub-elements. One factory builds an instance from two strings and leaves status and data
 * null. The other parses a received DOM element. Serialization writes nothing for protocol
 * versions older than 14.1, so older requests carry no Picture at all.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class PictureElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Picture";

    public final MaxSizeElement mMaxSize;
    public final MaxPicturesElement mMaxPictures;
    public final StatusElement mStatus;
    public final DataElement mData;

    private PictureElement(MaxSizeElement maxSize, MaxPicturesElement maxPictures,
            StatusElement status, DataElement data) {
        mMaxSize = maxSize;
        addChild(mMaxSize);

        mMaxPictures = maxPictures;
        addChild(mMaxPictures);

        mStatus = status;
        addChild(mStatus);

        mData = data;
        addChild(mData);
    }
    /**
     * Only the two limits are set here; status and data stay null, and they are filled only by the
     * DOM factory below.
     */
    static PictureElement createInstance(String maxSize, String maxPictures) {
        MaxSizeElement ms = MaxSizeElement.createInstance(maxSize);
        MaxPicturesElement mp = MaxPicturesElement.createInstance(maxPictures);

        return new PictureElement(ms, mp, null, null);
    }

    /**
     * Scans the direct children by tag name: unrecognised tags are skipped, and a repeated tag
     * keeps its last occurrence. Every child must be an Element node, since each one is cast
     * without a check.
     */
    static PictureElement createInstance(Element elm) {
        MaxSizeElement ms = null;
        MaxPicturesElement mp = null;
        StatusElement st = null;
        DataElement de = null;

        int count = elm.getChildCount();
        for (int i = 0; i < count; ++ i) {
            Element c = (Element)elm.getChild(i);
            String tag_name = c.getName();

            if (tag_name.equals("MaxSize")) {
                ms = MaxSizeElement.createInstance(c);
            } else if (tag_name.equals("MaxPictures")) {
                mp = MaxPicturesElement.createInstance(c);
            } else if (tag_name.equals(StatusElement.ELEMENT_TAG)) {
                st = StatusElement.createInstance(c);
            } else if (tag_name.equals("Data")) {
                de = DataElement.createInstance(c);
            }
        }

        return new PictureElement(ms, mp, st, de);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sbuf, Namespace namespace,
            Namespace[] declaredNamespaces, EASVersion version, BaseElement parentElement) {

        // A negative result means the requested version is older than 14.1. Returning the buffer
        // untouched writes nothing, so a 14.0 request omits this element and all its children.
        int compared = version.compareTo(EASVersion.EAS_14_1);

        if (compared < 0) {
            return sbuf;
        }

        return super.makeupRequestXML(sbuf, namespace, declaredNamespaces, version, parentElement);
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
