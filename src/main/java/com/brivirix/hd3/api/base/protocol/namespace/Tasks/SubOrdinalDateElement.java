package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/*
The SubOrdinalDate element is a string type ([MS-ASDTYPE] section 2.7) that contains a numeric value to be used to
differentiate tasks that have the same value for the OrdinalDate element ([MS-ASTASK] section 2.2.2.36). The
 SubOrdinalDate element MUST be a string value that can be used to provide an ordinal comparison of other sub-ordinal
 strings, as defined in [RFC2445] section 4.3.10.
Namespace: Tasks
 */

public final class SubOrdinalDateElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "SubOrdinalDate";

    private SubOrdinalDateElement(String datetime) {
        super(datetime);
    }

    /**
     * Null gives null. Other strings are kept as given, with no check that they compare in the
     * ordinal order the header describes.
     */
    public static SubOrdinalDateElement createInstance(String recurDayOfWeek) {
        return recurDayOfWeek != null ? new SubOrdinalDateElement(recurDayOfWeek) : null;
    }

    /**
     * Only the first child is read. An empty element yields an instance holding "" rather than
     * null.
     */
    public static SubOrdinalDateElement createInstance(Element tasks_SubOrdinalDate_elem) {
        String value = "";

        if (tasks_SubOrdinalDate_elem.getChildCount() > 0) {
            value = (String) tasks_SubOrdinalDate_elem.getChild(0);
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
