/*
 * Maps a recurrence type code to one of six shared constants. Codes 0, 1, 2, 3, 5 and 6 are
 * accepted, and any other code, including 4, is reported on System.err and yields null. The string
 * form and the XML form both go through the same private int lookup.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class TypeElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Type";

    /**
     * These six constants are the only instances created, so a non-null result can be compared
     * with ==.
     */
    public static final TypeElement RECUR_DAILY                 = new TypeElement(0, "Recurs daily");
    public static final TypeElement RECUR_WEEKLY                = new TypeElement(1, "Recurs weekly");
    public static final TypeElement RECUR_MONTHLY               = new TypeElement(2, "Recurs monthly");
    public static final TypeElement RECUR_MONTHLY_ON_NTH_DAY    = new TypeElement(3, "Recurs monthly on the nth day");
    public static final TypeElement RECUR_YEARLY                = new TypeElement(5, "Recurs yearly");
    public static final TypeElement RECUR_YEARLY_ON_NTH_DAY     = new TypeElement(6, "Recurs yearly on the nth day");

    private TypeElement(int value, String description) {
        super(value, description);
    }

    private TypeElement(String value, String description) {
        super(Integer.parseInt(value), description);
    }

    /**
     * Each known code returns its shared constant. For an unknown code such as 4, the message is
     * printed here and null is returned.
     */
    private static TypeElement getInstance(int value) {

        TypeElement type;
        switch (value) {
            case 0: type = RECUR_DAILY; break;
            case 1: type = RECUR_WEEKLY; break;
            case 2: type = RECUR_MONTHLY; break;
            case 3: type = RECUR_MONTHLY_ON_NTH_DAY; break;
            case 5: type = RECUR_YEARLY; break;
            case 6: type = RECUR_YEARLY_ON_NTH_DAY; break;
            default:
                System.err.println("Unknown Type: " + value);
                type = null;
        }
        return type;
    }

    public static TypeElement getInstance(String s) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so getInstance(null) prints "Unknown Type: null" and returns null. A numeric
            // but unknown code is reported once, by the int lookup.
            return getInstance(Integer.parseInt(s));
        }
        catch (NumberFormatException e) {
            System.err.println("Unknown Type: " + s);
        }
        return null;
    }

    public static TypeElement createInstance(Element e) {
        // A childless element becomes an empty string, which fails to parse and yields null.
        return getInstance(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
