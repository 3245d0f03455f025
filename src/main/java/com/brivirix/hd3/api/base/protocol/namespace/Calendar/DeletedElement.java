/*
 * Represents a Calendar flag written under the tag Exception_IsDeleted, as a boolean element
 * parsed from integer text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Deleted element
 */
public final class DeletedElement extends BooleanElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Exception_IsDeleted";

    private DeletedElement(final boolean value)
    {
        super(value);
    }

    /**
     * Zero gives false and any other integer gives true, so "1" and "2" both mean set. Null
     * returns null without logging. Non-numeric text such as "" or "yes" logs "Invalid Deleted"
     * and returns null.
     */
    public static DeletedElement createInstance(final String string_value)
    {
        if (string_value == null) {
            return null;
        }
        try {
            return new DeletedElement(Integer.parseInt(string_value) != 0);
        } catch (final NumberFormatException e) {
        }
        System.err.println("Invalid Deleted: " + string_value);
        return null;
    }

    public static DeletedElement createInstance(final Element element)
    {
        // No child text means "", which leads to null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }
}
