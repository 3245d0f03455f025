/*
 * Holds a reminder value as an integer element. It is either parsed from a string or XML, or
 * created empty through the no-argument constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ReminderElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Reminder_MinsBefore";

    private ReminderElement(int value) {
        super(value);
    }

    /**
     * Stores -1 and calls setVacuum; this is the only path here that creates an element without a
     * parsed value.
     */
    public ReminderElement() {
        super(-1);
        setVacuum();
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
     * Any integer is accepted with no range check, so "-5" or "0" yield elements; non-numeric text
     * prints an error and returns null.
     */
    public static ReminderElement createInstance(final String str) {
        if (str != null) {
            try {
                int value = Integer.parseInt(str);
                return new ReminderElement(value);
            } catch (NumberFormatException ex) {
                System.err.println("Invalid Reminder: " + str);
            }
        }

        return null;
    }

    public static ReminderElement createInstance(final Element elem) {
        String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(str);
    }
}
