/*
 * Holds the free-text query of a Find search as a StringElement. The query string is passed
 * straight to the parent constructor, with no factory, null check or version gate.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class FreeTextElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "FreeText";

    public FreeTextElement(String query) {
        super(query);
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return ELEMENT_TAG;
    }
}
