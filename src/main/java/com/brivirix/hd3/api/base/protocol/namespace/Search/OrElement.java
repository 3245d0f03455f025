package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * AndElement 설명 참고
 * And/Or는 더 복합적인 조건을 처리하기 위해서 사용되고 있다.
 * 예를 들어 (A == B && W == Z) || (C == D && E == F)는
 *
 *      <Or>
 *        <And>
 *          <EqualTo>
 *            <Field>A</Field>
 *            <Value>B</Value>
 *          </EqualTo>
 *          <EqualTo>
 *            <Field>W</Field>
 *            <Value>Z</Value>
 *          </EqualTo>
 *        </And>
 *        <And>
 *          <EqualTo>
 *            <Field>C</Field>
 *            <Value>D</Value>
 *          </EqualTo>
 *          <EqualTo>
 *            <Field>E</Field>
 *            <Value>F</Value>
 *          </EqualTo>
 *        </And>
 *      </Or>
 */
public final class OrElement extends ContainerElement implements TargetNamespace {

    public final static String ELEMENT_TAG = "Or";
    public final ClassElement[] mClasses;
    public final CollectionIdElement[] mCollectionIds;
    public final AndElement mAnd;
    public final OrElement mOr;
    public final FreeTextElement mFreeText;
    public final EqualToElement mEqualTo;
    public final GreaterThanElement mGreaterThan;
    public final LessThanElement mLessThan;

    /**
     * FreeText comes before CollectionIds in this parameter list, unlike AndElement. Both And and
     * Or can be nested, so trees of any depth can be built.
     */
    public OrElement(AndElement and, OrElement or, ClassElement[] klasses, FreeTextElement freeText, CollectionIdElement[] collectionIds,
                     EqualToElement equalTo, GreaterThanElement greaterThan, LessThanElement lessThan) {
        // Order is And, Or, Classes, FreeText, CollectionIds, EqualTo, GreaterThan, LessThan. This
        // differs from AndElement, which adds CollectionIds before Classes and FreeText after
        // EqualTo. There is no ConversationId child.
        mAnd = and;    addChild(and);
        mOr = or;        addChild(or);
        mClasses = klasses;    addChild(klasses);
        mFreeText = freeText; addChild(freeText);
        mCollectionIds = collectionIds;	addChild(collectionIds);
        mEqualTo = equalTo;	addChild(equalTo);
        mGreaterThan = greaterThan;	addChild(greaterThan);
        mLessThan = lessThan;	addChild(lessThan);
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
