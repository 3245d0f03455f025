package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The StartDate element is a CompleteDateTime type ([MS-ASDTYPE] section 2.5.2) that specifies the local date and time
the task starts, as defined by the server's local time zone. The time in the StartDate element is a synchronization
 suggestion between the client and the server, which indicates the time the client requested the server to use.
Namespace: Tasks
 */

public final class StartDateElement extends DateTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "StartDate";

    private StartDateElement(String datetime) {
        super(datetime);
    }

    /**
     * Null input gives null. Any other string, including "", is wrapped without checking it as a
     * date.
     */
    public static StartDateElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new StartDateElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read as text. An empty element yields an instance holding "", so
     * callers cannot detect a missing value by checking for null.
     */
    public static StartDateElement createInstance(Element tasks_startDate_elem) {
        String value = "";

        if (tasks_startDate_elem.getChildCount() > 0) {
            value = (String) tasks_startDate_elem.getChild(0);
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
