/*
 * Represents a search query in one of two forms. One form is a tree of criteria children: logical
 * groupings, free text, classes, collection ids and comparisons. The other is a single raw string.
 * The constructor used fixes the form, and the serializer checks mValue to choose between the
 * inherited container output and a hand-written CDATA body.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class QueryElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Query";

    public final AndElement mAnd;
    public final OrElement mOr;
    public final FreeTextElement mFreeText;
    public final ClassElement[] mClasses;
    public final CollectionIdElement[] mCollectionIds;
    public final EqualToElement mEqualTo;
    public final GreaterThanElement mGreaterThan;
    public final LessThanElement mLessThan;

    public QueryElement(AndElement and, OrElement or, FreeTextElement freeText,
                        ClassElement[] classes, CollectionIdElement[] collectionIds,
                        EqualToElement equalTo,
                        GreaterThanElement greaterThan, LessThanElement lessThan) {
        // A null mValue marks the structured form, and makeupRequestXML relies on that to delegate
        // to the container logic.
        mValue = null;
        mAnd = and; addChild(and);
        mOr = or; addChild(or);
        mFreeText = freeText; addChild(freeText);
        mClasses = classes; addChild(classes);
        mCollectionIds = collectionIds; addChild(collectionIds);
        mEqualTo = equalTo; addChild(equalTo);
        mGreaterThan = greaterThan; addChild(greaterThan);
        mLessThan = lessThan; addChild(lessThan);
    }

    public final String mValue;

    public QueryElement(String value) {
        // The raw form registers no children, and every criteria field is null.
        mValue = value;

        mAnd = null;
        mOr = null;
        mFreeText = null;
        mClasses = null;
        mCollectionIds = null;
        mEqualTo = null;
        mGreaterThan = null;
        mLessThan = null;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace, Namespace[] declaredNamespace,
                                          EASVersion version, BaseElement parent) {
        if (mValue == null)
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);

        startTag(buffer, defaultNamespace, declaredNamespace);
        // Any "]]>" inside the value is replaced so it cannot close the CDATA section early. For
        // example, the value a]]>b is written as <![CDATA[a]]&gt;b]]>.
        buffer.append("<![CDATA[" + mValue.replace("]]>", "]]&gt;") + "]]>");
        endTag(buffer, defaultNamespace);

        return buffer;
    }

    public static String fullName() {
        return TARGET_NAMESPACE.value() + ':' + ELEMENT_TAG;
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
