/*
 * Builds the Find command's Query element from three given children, written in the order class,
 * collection id, free text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public class QueryElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Query";

    /**
     * Only the free text is kept in a field; the class and collection id can be reached only as
     * children.
     */
    public final FreeTextElement mFreeTextElement;

    private QueryElement(ClassElement classElement, CollectionIdElement collectionIdElement, FreeTextElement freeTextElement) {
        super();

        addChild(classElement);
        addChild(collectionIdElement);

        mFreeTextElement = freeTextElement;
        // Any argument may be null, since addChild skips it; with all three null, the query is
        // written as a self-closing tag.
        addChild(mFreeTextElement);
    }

    public static QueryElement createInstance(ClassElement classElement, CollectionIdElement collectionIdElement, FreeTextElement freeTextElement) {
        return new QueryElement(classElement, collectionIdElement, freeTextElement);
    }

    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    protected String tagName() {
        return ELEMENT_TAG;
    }
}
