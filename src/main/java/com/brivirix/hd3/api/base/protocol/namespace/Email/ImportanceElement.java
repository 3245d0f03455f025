/*
 * Models the Importance element as three shared constants for values 0, 1 and 2, and parsing maps
 * onto these instead of creating new objects. Parsed text is turned into an integer and then
 * looked up. Values that fail either step are logged to standard error and yield null. Two static
 * helpers translate between these values and a UI priority string where "1" is high and "3" is
 * low.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ImportanceElement extends EnumerationElement implements TargetNamespace {
    ///////////////////////////////////////////////////////////////////////////
    // constants

    public static final String ELEMENT_TAG = "Importance";

    ///////////////////////////////////////////////////////////////////////////
    // variables

    public static final ImportanceElement LOW = new ImportanceElement(0, "Low importance.");
    public static final ImportanceElement NORMAL = new ImportanceElement(1, "Normal importance.");
    public static final ImportanceElement HIGH = new ImportanceElement(2, "High importance.");

    /**
     * Returns one of the shared constants, so results can be compared by reference. Any other id,
     * such as 3 or -1, is logged and gives null.
     */
    public static ImportanceElement getInstance(final int id) {
        switch (id) {
            case 0: return LOW;
            case 1: return NORMAL;
            case 2: return HIGH;
            default: {
                System.err.println("Unknown Importance: "+id);
                return null;
            }
        }
    }

    /**
     * Non-numeric text is caught here and gives null, and this includes the empty string produced
     * for a childless element. A number outside 0 to 2 reaches the int lookup and also gives null.
     */
    public static ImportanceElement getInstance(final String val) {
        try {
            return getInstance(Integer.parseInt(val));
        } catch (final NumberFormatException e) {
            System.err.println("Unknown Importance: "+val);
            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // constructor methods

    public static ImportanceElement createInstance(final Element element) {
        return getInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    ///////////////////////////////////////////////////////////////////////////
    // constructor

    private ImportanceElement(final int val, final String desc) {
        super(val, desc);
    }

    private ImportanceElement(final String val, final String desc) {
        super(Integer.parseInt(val), desc);
    }

    ///////////////////////////////////////////////////////////////////////////
    // TargetNamespace interface

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    // Conversion between EAS importance and UI priority ("1" high, "2" normal, "3" low)
    public static String convertEasImportanceToUiPriority(int easPriority) {
        String uiPriority;
        // Example: EAS value 2 gives "1" and 0 gives "3". Value 1 and every out-of-range value,
        // such as 7, fall to "2".
        if (easPriority == ImportanceElement.HIGH.enumValue()) {
            uiPriority = "1";
        } else if (easPriority == ImportanceElement.LOW.enumValue()) {
            uiPriority = "3";
        } else {
            uiPriority = "2";
        }

        return uiPriority;
    }

    public static int convertUiPriorityToEasImportance(String uiPriority) {
        int easImportance;
        // Comparing with "1".equals avoids a NullPointerException. Null, "2" and any unknown
        // string map to NORMAL, value 1.
        if ("1".equals(uiPriority)) {
            easImportance = ImportanceElement.HIGH.enumValue();
        } else if ("3".equals(uiPriority)) {
            easImportance = ImportanceElement.LOW.enumValue();
        } else {
            easImportance = ImportanceElement.NORMAL.enumValue();
        }

        return easImportance;
    }

}
