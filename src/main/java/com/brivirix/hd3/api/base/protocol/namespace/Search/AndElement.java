/*
 * Builds the And node of a search query: a container with at most one nested And or Or, one each
 * of FreeText, EqualTo, GreaterThan, LessThan and ConversationId, and arrays of Class and
 * CollectionId elements. Each value is kept in a public final field and also handed to addChild,
 * so the same objects serve both direct field access and the container's children. The two public
 * constructors both call the private one and pass null for the slot they leave out.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * A == B && C == D && E == F
 * 을 XML로 구성하면 다음과 같이 된다. 
 * <And>
 *   <And>
 *     <And>
 *       <EqualTo>
 *         <Field>A</Field>
 *         <Value>B</Value>
 *       </EqualTo>
 *       <EqualTo>
 *         <Field>C</Field>
 *         <Value>D</Value>
 *       </EqualTo>
 *     </And>
 *     <EqualTo>
 *       <Field>E</Field>
 *       <Value>F</Value>
 *     </EqualTo>
 *   </And>
 * </And>
 *
 */

public final class AndElement extends ContainerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "And";
    public final ClassElement[] mClasses;
    public final CollectionIdElement[] mCollectionIds;
    public final AndElement mAnd;
    public final OrElement mOr;
    public final FreeTextElement mFreeText;
    public final EqualToElement mEqualTo;
    public final GreaterThanElement mGreaterThan;
    public final LessThanElement mLessThan;
    public final ConversationIdElement mConversationId;

    /**
     * addChild runs in a fixed sequence that differs from the parameter order: And, Or,
     * CollectionIds, Classes, GreaterThan, LessThan, EqualTo, FreeText, ConversationId. Keep this
     * sequence when adding a slot.
     */
    private AndElement(AndElement and, OrElement or, ClassElement[] klasses, CollectionIdElement[] collectionIds,
                       FreeTextElement freeText, EqualToElement equalTo,
                       GreaterThanElement greaterThan, LessThanElement lessThan, ConversationIdElement id) {
        mAnd = and;    addChild(and);
        mOr = or;        addChild(or);
        mCollectionIds = collectionIds;	addChild(collectionIds);
        mClasses = klasses;    addChild(klasses);
        mGreaterThan = greaterThan;	addChild(greaterThan);
        mLessThan = lessThan; addChild(lessThan);
        mEqualTo = equalTo;	addChild(equalTo);
        mFreeText = freeText; addChild(freeText);
        mConversationId = id; addChild(id);
    }

    /**
     * Passes null for ConversationId.
     */
    public AndElement(AndElement and, OrElement or, ClassElement[] klasses, CollectionIdElement[] collectionIds,
                      FreeTextElement freeText, EqualToElement equalTo,
                      GreaterThanElement greaterThan, LessThanElement lessThan) {
        this(and, or, klasses, collectionIds, freeText, equalTo, greaterThan, lessThan, null);
    }

    /**
     * Passes null for Or, so an And built this way cannot also carry an Or branch; a deeper chain
     * of conditions goes through the nested And instead.
     */
    public AndElement(AndElement and, ClassElement[] klasses, CollectionIdElement[] collectionIds,
                           FreeTextElement freeText, EqualToElement equalTo,
                           GreaterThanElement greaterThan, LessThanElement lessThan, ConversationIdElement id) {
        this(and, null, klasses, collectionIds, freeText, equalTo, greaterThan, lessThan, id);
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
