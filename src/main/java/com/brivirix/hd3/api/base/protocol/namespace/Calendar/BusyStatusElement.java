/*
 * Represents the Calendar busy status as one of five fixed instances numbered 0 to 4. The string
 * factory maps the number to its constant, and the element factory feeds it the first child text
 * of a parsed node. Unlike several sibling elements here, it does not override request writing, so
 * it adds no protocol version check of its own.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * BusyStatus element
 */
public final class BusyStatusElement extends EnumerationElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "BusyStatus";

    public static final BusyStatusElement FREE = new BusyStatusElement(0, "Free");

    public static final BusyStatusElement TENTATIVE = new BusyStatusElement(1, "Tentative");

    public static final BusyStatusElement BUSY = new BusyStatusElement(2, "Busy");

    public static final BusyStatusElement OUT_OF_OFFICE
        = new BusyStatusElement(3, "Out of Office (OOF)");

    public static final BusyStatusElement WORKING_ELSEWHERE
        = new BusyStatusElement(4, "Working ElseWhere");

    /**
     * Private, so the five constants are the only instances and parse results can be compared with
     * them directly.
     */
    private BusyStatusElement(final int value, final String description)
    {
        super(value, description);
    }

    /**
     * Null returns null without logging. An integer outside 0 to 4, such as "5", breaks out of the
     * switch, and non-numeric text such as "" throws NumberFormatException. Both of those reach
     * the log line and return null. For example, "3" returns OUT_OF_OFFICE.
     */
    public static BusyStatusElement createInstance(final String string_value)
    {
        if (string_value == null) {
            return null;
        }
        try {
            final int value = Integer.parseInt(string_value);
            switch (value) {
                case 0:
                    return FREE;
                case 1:
                    return TENTATIVE;
                case 2:
                    return BUSY;
                case 3:
                    return OUT_OF_OFFICE;
                case 4:
                    return WORKING_ELSEWHERE;
                default:
                    break;
            }
        } catch (final NumberFormatException e) {
        }
        System.err.println("Invalid BusyStatus: " + string_value);
        return null;
    }

    public static BusyStatusElement createInstance(final Element element)
    {
        // An empty element yields the empty string and therefore null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
