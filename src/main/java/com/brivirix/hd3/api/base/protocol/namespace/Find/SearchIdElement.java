/*
 * Wraps a search identifier string as an element of this package's target namespace; the
 * constructor is private, so createInstance is the only way to build one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public class SearchIdElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SearchId";

    private SearchIdElement(String value) {
        super(value);
    }

    public static SearchIdElement createInstance(String value) {
        // A null value yields no element at all, so callers must handle a null result.
        if (value != null) {
            return new SearchIdElement(value);
        } else {
            return null;
        }
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return ELEMENT_TAG;
    }
}
