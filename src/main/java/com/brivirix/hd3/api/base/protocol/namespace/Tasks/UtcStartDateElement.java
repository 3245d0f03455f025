package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The UtcStartDate element is a CompleteDateTime type ([MS-ASDTYPE] section 2.5.2) that specifies the UTC date and time
the task starts. The time in the UtcStartDate element is a synchronization
 suggestion between the client and the server, which indicates the time the client requested the server to use.
Namespace: Tasks
 */

public final class UtcStartDateElement extends DateTimeElement implements TargetNamespace {

    /**
     * The tag is UTCStartDate with UTC in capitals, which differs from the class name. Do not
     * derive it from the class name.
     */
    public static final String ELEMENT_TAG = "UTCStartDate";

    private UtcStartDateElement(String datetime) {
        super(datetime);
    }

    public static UtcStartDateElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new UtcStartDateElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read. An empty element yields an instance holding "" rather than
     * null.
     */
    public static UtcStartDateElement createInstance(Element tasks_utcstartDate_elem) {
        String value = "";

        if (tasks_utcstartDate_elem.getChildCount() > 0) {
            value = (String) tasks_utcstartDate_elem.getChild(0);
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
