/*
 * Groups the Find search options: a range and a deep-traversal element are kept in public fields
 * and added as children in that order. The public constructor and createInstance do the same
 * thing, and neither checks for null. The deep-traversal child writes nothing for versions before
 * EAS_16_1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public class OptionsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Options";

    public final RangeElement mRangeElement;
    public final DeepTraversalElement mDeepTraversalElement;

    public OptionsElement(RangeElement rangeElement, DeepTraversalElement deepTraversalElement) {
        super();
        mRangeElement = rangeElement;
        addChild(mRangeElement);

        mDeepTraversalElement = deepTraversalElement;
        addChild(mDeepTraversalElement);
    }

    public static OptionsElement createInstance(RangeElement rangeElement, DeepTraversalElement deepTraversalElement) {
        return new OptionsElement(rangeElement, deepTraversalElement);
    }

    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    protected String tagName() {
        return ELEMENT_TAG;
    }
}
