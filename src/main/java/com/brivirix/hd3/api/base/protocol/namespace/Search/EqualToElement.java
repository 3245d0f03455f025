/*
 * Pairs one LinkId with one Value as an EqualTo condition. Both are kept in public fields and
 * registered as children, LinkId first, then Value.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.LinkIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * 검색 대상이 되는 LinkId와 그에 equalto 되는 Value를 담는다.
 */
public final class EqualToElement extends ContainerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "EqualTo";
    public final LinkIdElement mLinkId;
    public final ValueElement mValue;

    /**
     * Arguments are stored as given, with no null check here.
     */
    public EqualToElement(LinkIdElement entry, ValueElement value) {
        mLinkId = entry; addChild(entry);
        mValue = value; addChild(value);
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
