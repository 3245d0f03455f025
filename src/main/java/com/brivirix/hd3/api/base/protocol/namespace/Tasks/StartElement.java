package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.FileTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The Start element specifies the date when recurrences of the item start, as defined by the local timezone on the server.
Namespace: Tasks
Child Parents:
Recurrence: Recurrence
 */

public final class StartElement extends FileTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Start";

    private StartElement(String dstamp) {
        super(dstamp);
    }

    /**
     * Null gives null. Any other string, even "", is passed to FileTimeElement unchanged.
     */
    public static StartElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new StartElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read. An empty element produces an instance holding "" rather than
     * null.
     */
    public static StartElement createInstance(Element tasks_start_elem) {
        String value = "";

        if (tasks_start_elem.getChildCount() > 0) {
            value = (String) tasks_start_elem.getChild(0);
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
