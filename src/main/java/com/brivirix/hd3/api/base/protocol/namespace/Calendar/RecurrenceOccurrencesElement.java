/*
 * Wraps a positive occurrence count for a recurrence rule, parsed from a string or from a kXML
 * element's first child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
 * The definition of RecurrenceOccurrencesElement
 */
public final class RecurrenceOccurrencesElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_Occurrences";

    private RecurrenceOccurrencesElement(int value) {
        super(value);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Only strictly positive integers are accepted. "0", "-2" and non-numeric text print an error
     * and return null, while a null string returns null silently.
     */
    public static RecurrenceOccurrencesElement createInstance(final String str) {
        if (str != null) {
            try {
                int value = Integer.parseInt(str);
                if (value > 0) {
                    return new RecurrenceOccurrencesElement(value);
                }
            } catch (NumberFormatException ex) {
            }

            System.err.println("Invalid RecurrenceOccurrences: " + str);
        }

        return null;
    }

    public static RecurrenceOccurrencesElement createInstance(final Element elem) {
        // Unlike the interval element, this XML path applies the same positivity check, and an
        // empty element yields "" and therefore null.
        String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(str);
    }
}
