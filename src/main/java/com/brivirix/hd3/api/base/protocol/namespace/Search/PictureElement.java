/*
 * Models a container with a maximum-size child and a maximum-picture-count child. It is built
 * either from raw values or from a parsed kXML element. Every factory ends in the public
 * constructor, which stores each child in its field and registers it with the container. Request
 * serialization goes through the inherited container logic only when the protocol version check
 * passes.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class PictureElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Picture";

    public final MaxSizeElement mMaxSize;
    public final MaxPicturesElement mMaxPictures;

    public PictureElement(MaxSizeElement maxSize, MaxPicturesElement maxPictures) {
        mMaxSize = maxSize; addChild(maxSize);
        mMaxPictures = maxPictures; addChild(maxPictures);
    }

    /**
     * Each string goes unparsed to its child's own factory, while the int overload below builds
     * the children directly with their constructors.
     */
    static PictureElement createInstance(String maxSize_, String maxPictures_) {
        MaxSizeElement maxSize = MaxSizeElement.createInstance(maxSize_);
        MaxPicturesElement maxPictures = MaxPicturesElement.createInstance(maxPictures_);
        return new PictureElement(maxSize, maxPictures);
    }

    public static PictureElement createInstance(int maxSize, int maxPictures) {
        return new PictureElement(new MaxSizeElement(maxSize), new MaxPicturesElement(maxPictures));
    }

    static PictureElement createInstance(Element element) {
        MaxSizeElement maxSize = null;
        MaxPicturesElement maxPictures = null;

        // Children with other tags are skipped. A missing child leaves its field null, and a
        // repeated tag overwrites the earlier one, so the last occurrence wins.
        for (int i = 0, n = element.getChildCount(); i < n; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if      (child_tag.equals("MaxSize"))
                maxSize = MaxSizeElement.createInstance(child);
            else if (child_tag.equals("MaxPictures"))
                maxPictures = MaxPicturesElement.createInstance(child);
        }

        return new PictureElement(maxSize, maxPictures);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace, Namespace[] declaredNamespace,
                                          EASVersion version, BaseElement parent) {
        // Below EAS_14_1 nothing is appended and the caller's buffer comes back unchanged, so
        // older requests leave the element out entirely.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0)
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);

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
