/*
 * Holds the free-text search string as a StringElement tagged FreeText in the Search namespace.
 * The constructor passes the string to the superclass unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

/**
 * Target to search.
 * <FreeText>spam</FreeText>
 */
public final class FreeTextElement extends StringElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "FreeText";

    public FreeTextElement(String name) {
        super(name);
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
