package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.FileTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The Until element defines the date when a recurring set of tasks ends. The time in the Until element is a suggestion
between client and server. The client suggests a specific UTC time based on the current local time and time zone on
the client. The server will suggest another UTC time that coincides with midnight at the beginning of the day, in the
server's local time zone, of the suggested client time.
Namespace: Tasks
Child Parents:
Recurrence: Recurrence
 */

public final class UntilElement extends FileTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Until";

    private UntilElement(String dstamp) {
        super(dstamp);
    }

    /**
     * Null gives null. Any other string is handed to FileTimeElement as is, without the midnight
     * adjustment the header describes.
     */
    public static UntilElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new UntilElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read. An empty element gives an instance holding "" rather than
     * null.
     */
    public static UntilElement createInstance(Element tasks_until_elem) {
        String value = "";

        if (tasks_until_elem.getChildCount() > 0) {
            value = (String) tasks_until_elem.getChild(0);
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
