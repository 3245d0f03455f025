/*
 * Holds a thread topic as plain text, taken unchanged from the element's first child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ThreadTopicElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "ThreadTopic";

    public ThreadTopicElement(String value) {
        super(value);
    }

    public static ThreadTopicElement createInstance(Element e) {
        // A childless element gives an empty topic rather than null. A non-text first child makes
        // the cast throw ClassCastException.
        return new ThreadTopicElement(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public String outline() {
        return " ... (omitted) ... ";
    }
}
