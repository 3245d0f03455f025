/*
 * Holds a ComposeMail integer status code, parsed from the first child of a kxml2 element, and
 * writes it only for protocol version 14.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class StatusElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    public StatusElement(int value)
    {
        super(value);
    }

    /**
     * Returns null for a null or non-numeric value, and prints a line to standard error for a
     * non-numeric one. For example, "2" yields a StatusElement of 2, and "abc" prints "Invalid
     * value: abc" and yields null.
     */
    private static StatusElement createInstance(String value)
    {
        if (value != null) {
            try {
                return new StatusElement(Integer.parseInt(value));
            } catch (NumberFormatException ex) {
                System.err.println("Invalid value: " + value);
            }
        }
        return null;
    }

    public static StatusElement createInstance(Element element)
    {
        // An element with no children passes "", which Integer.parseInt rejects, so the result is
        // null. The first child is cast to String, so an element whose first child is itself an
        // element throws ClassCastException.
        return createInstance((element.getChildCount() > 0)?
                (String)element.getChild(0): "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
            Namespace defaultNamespace,
            Namespace[] declaredNamespace,
            EASVersion version,
            BaseElement parent)
    {
        // Versions before EAS_14_0 leave the buffer unchanged; otherwise the superclass writes the
        // value. A null version throws NullPointerException.
        return (version.compareTo(EASVersion.EAS_14_0) >= 0)?
                super.makeupRequestXML(
                        buffer,
                        defaultNamespace,
                        declaredNamespace,
                        version,
                        parent):
                        buffer;
    }

    @Override
    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }
    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }
}
