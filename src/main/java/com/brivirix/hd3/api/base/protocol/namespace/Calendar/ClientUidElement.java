/*
 * Wraps the Calendar ClientUid string as a string element, made from a string or from a parsed
 * element's first child text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * ClientUid element
 */
public class ClientUidElement extends StringElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "ClientUid";

    /**
     * Protected and in a non-final class, so a subclass can construct instances and override the
     * tag and namespace accessors, which are also protected here.
     */
    protected ClientUidElement(final String value)
    {
        super(value);
    }

    public static ClientUidElement createInstance(final String value)
    {
        // Null input gives null. Any other string, the empty one included, gives an element.
        return (value == null) ? null : new ClientUidElement(value);
    }

    public static ClientUidElement createInstance(final Element element)
    {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    @Override
    protected Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    @Override
    protected String tagName()
    {
        return ELEMENT_TAG;
    }
}
