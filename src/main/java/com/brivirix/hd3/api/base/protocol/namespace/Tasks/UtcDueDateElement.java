/*
 * Wraps the Tasks-namespace UTCDueDate value as a date-time element. It can be built from a raw
 * string or from a parsed kXML element, whose first child supplies the text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The UtcDueDate element holds the UTC date and time at which the task is due.
Namespace: Tasks
 */

public final class UtcDueDateElement extends DateTimeElement implements TargetNamespace {

    /**
     * The tag written on the wire spells UTC in capitals, unlike the class name.
     */
    public static final String ELEMENT_TAG = "UTCDueDate";

    private UtcDueDateElement(String datetime) {
        super(datetime);
    }

    public static UtcDueDateElement createInstance(String recurDayOfWeek) {
        // Only a null string yields null.
        return recurDayOfWeek != null ? new UtcDueDateElement(recurDayOfWeek) : null;
    }

    public static UtcDueDateElement createInstance(Element tasks_utcduedate_elem) {
        // An element with no children leaves this empty string, so the result is an instance
        // holding "" rather than null.
        String value = "";

        if (tasks_utcduedate_elem.getChildCount() > 0) {
            value = (String) tasks_utcduedate_elem.getChild(0);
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
