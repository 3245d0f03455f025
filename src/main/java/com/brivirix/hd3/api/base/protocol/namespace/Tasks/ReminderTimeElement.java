package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The ReminderTime element is a CompleteDateTime type ([MS-ASDTYPE] section 2.5.2). It specifies the date and time
when the reminder SHOULD be displayed for this item.
Namespace: Tasks
 */

public final class ReminderTimeElement extends DateTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "ReminderTime";

    private ReminderTimeElement(String datetime) {
        super(datetime);
    }

    /**
     * Returns null only for null input. An empty string still yields an element, and the value is
     * not checked as a date here.
     */
    public static ReminderTimeElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new ReminderTimeElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read, cast to String. An element with no children becomes an element
     * holding "", not null.
     */
    public static ReminderTimeElement createInstance(Element tasks_reminderTime_elem) {
        String value = "";

        if (tasks_reminderTime_elem.getChildCount() > 0) {
            value = (String) tasks_reminderTime_elem.getChild(0);
        }
        return createInstance(value);
    }

    @Override // TargetNamespace
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override // TargetNamespaceElement
    public String tagName() {
        return ELEMENT_TAG;
    }
}
