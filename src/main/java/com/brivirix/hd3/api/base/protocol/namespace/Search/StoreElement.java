/*
 * Models the Store element of a Search exchange in two forms. The request form carries a name, a
 * query and options. The response form carries a status, results, a total and a range. Both forms
 * go through one private constructor that sets the public fields and adds them as children in a
 * fixed order. Fields that do not belong to a form are null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class StoreElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Store";

    public final NameElement mName;
    public final QueryElement mQuery;
    public final OptionsElement mOptions;
    public final StatusElement mStatus;
    public final ResultElement[] mResult;
    public final TotalElement mTotal;
    public final RangeElement mRange;

    /**
     * Children are always added in the order name, query, options, status, result, total, range,
     * whichever of them are null.
     */
    private StoreElement(NameElement name, QueryElement query, OptionsElement options,
                        StatusElement status, ResultElement[] result, TotalElement total, RangeElement range) {
        mName = name;
        addChild(name);
        mQuery = query;
        addChild(query);
        mOptions = options;
        addChild(options);
        mStatus = status;
        addChild(status);
        mResult = result;
        addChild(result);
        mTotal = total;
        addChild(total);
        mRange = range;
        addChild(range);
    }

    private StoreElement(NameElement name, QueryElement query, OptionsElement options) {
        this(name, query, options, null, null, null, null);
    }

    /**
     * Public response constructor; the request-only fields stay null.
     */
    public StoreElement(StatusElement status, ResultElement[] result, TotalElement total, RangeElement range) {
        this(null, null, null, status, result, total, range);
    }

    public static StoreElement createInstance(NameElement name, QueryElement query, OptionsElement options) {
        return new StoreElement(name, query, options);
    }

    /**
     * Result children are collected in document order, and a response with no results yields a
     * zero-length array rather than null. Status, Total and Range keep the last occurrence, and
     * unknown tags are ignored.
     */
    public static StoreElement createInstance(NameElement reqName, Element element) {
        List<ResultElement> results = Lists.newArrayList();
        StatusElement status = null;
        TotalElement total = null;
        RangeElement range = null;

        for (int i = 0, count = element.getChildCount(); i < count; i++) {
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (tag.equals("Result")) {
                // reqName is passed on to each result so it can be decoded against the request
                // that produced it.
                results.add(ResultElement.createInstance(reqName, child));
            } else if (tag.equals(TotalElement.ELEMENT_TAG)) {
                total = TotalElement.createInstance(child);
            } else if (tag.equals("Range")) {
                range = RangeElement.createInstance(child);
            }
        }
        return new StoreElement(status, results.toArray(new ResultElement[0]), total, range);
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
