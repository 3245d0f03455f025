package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The Type element defines the type of recurrence rule to be applied to the task. Type MUST be set to one of the values specified
in the following table.
Value Meaning
0 Recurs daily.
1 Recurs weekly.
2 Recurs monthly.
3 Recurs monthly on the nth day.
5 Recurs yearly.
6 Recurs yearly on the nth day.
No other values for the Type element are valid.
Namespace: Tasks
Child Parents:
Recurrence: Recurrence
 */

public final class TypeElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Type";

    private TypeElement(int id, String description) {
        super(id, description);
    }

    /**
     * The ids skip 4 to match the header table. Results are these shared constants, so identity
     * comparison works.
     */
    public static final TypeElement RECUR_DAILY =
            new TypeElement(0x00000000, "Recurs daily");
    public static final TypeElement RECUR_WEEKLY =
            new TypeElement(0x00000001, "Recurs weekly");
    public static final TypeElement RECUR_MONTHLY =
            new TypeElement(0x00000002, "Recurs monthly");
    public static final TypeElement RECUR_MONTHLY_ON_NTH_DAY =
            new TypeElement(0x00000003, "Recurs monthly on the nth day");
    public static final TypeElement RECUR_YEARLY =
            new TypeElement(0x00000005, "Recurs yearly");
    public static final TypeElement RECUR_YEARLY_ON_NTH_DAY =
            new TypeElement(0x00000006, "Recurs yearly on the nth day");

    /**
     * There is no null check, because Integer.parseInt(null) throws NumberFormatException. Null is
     * therefore logged and returns null like any other bad input. The value 4 is rejected along
     * with every other unlisted value.
     */
    public static TypeElement createInstance(String recurType) {
        try {
            int type = Integer.parseInt(recurType);
            switch (type) {
                case 0:
                    return RECUR_DAILY;
                case 1:
                    return RECUR_WEEKLY;
                case 2:
                    return RECUR_MONTHLY;
                case 3:
                    return RECUR_MONTHLY_ON_NTH_DAY;
                case 5:
                    return RECUR_YEARLY;
                case 6:
                    return RECUR_YEARLY_ON_NTH_DAY;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // Fall Though
        }
        System.err.println("Invalid Type: " + recurType);
        return null;
    }

    /**
     * An element with no children passes "", which fails parsing, so it is logged and yields null.
     */
    public static TypeElement createInstance(Element tasks_recur_type_elem) {
        String value = "";
        if (tasks_recur_type_elem.getChildCount() > 0) {
            value = (String) tasks_recur_type_elem.getChild(0);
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
