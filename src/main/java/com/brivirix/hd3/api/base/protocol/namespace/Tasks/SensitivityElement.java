package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The Sensitivity element describes the privacy level that was set for the task. It SHOULD be set to one of the integers
 0x00000000 through 0x00000003, inclusive.
 0x00000000 specifies that the message is not marked as personal, private, or confidential.
 0x00000001 specifies that the message is marked as personal.
 0x00000002 specifies that the message is marked as private.
 0x00000003 specifies that the message is marked as confidential.
 Namespace: Tasks
 */

public final class SensitivityElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Sensitivity";

    /**
     * Callers never construct this directly. They get one of the four shared constants, so results
     * can be compared by identity.
     */
    private SensitivityElement(int id, String description) {
        super(id, description);
    }

    public static final SensitivityElement NORMAL =
            new SensitivityElement(0x00000000, "Normal");
    public static final SensitivityElement PERSONAL =
            new SensitivityElement(0x00000001, "Personal");
    public static final SensitivityElement PRIVATE =
            new SensitivityElement(0x00000002, "Private");
    public static final SensitivityElement CONFIDENTIAL =
            new SensitivityElement(0x00000003, "Confidential");

    /**
     * Null returns null without logging. Any other input is parsed as a decimal int, and only 0 to
     * 3 map to a constant. So "02" gives PRIVATE, while "4", "" or "0x02" are logged and return
     * null.
     */
    public static SensitivityElement createInstance(String sensitivity) {
        if (sensitivity != null) {
            try {
                int value = Integer.parseInt(sensitivity);
                switch (value) {
                    case 0:
                        return NORMAL;
                    case 1:
                        return PERSONAL;
                    case 2:
                        return PRIVATE;
                    case 3:
                        return CONFIDENTIAL;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                // Fall Though
            }
            System.err.println("Invalid Sensitivity: " + sensitivity);
        }
        return null;
    }

    /**
     * An element with no children passes "", which fails parsing and so is logged and returns
     * null.
     */
    public static SensitivityElement createInstance(Element tasks_sensitivity_elem) {
        String value = "";
        if (tasks_sensitivity_elem.getChildCount() > 0) {
            value = (String) tasks_sensitivity_elem.getChild(0);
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
