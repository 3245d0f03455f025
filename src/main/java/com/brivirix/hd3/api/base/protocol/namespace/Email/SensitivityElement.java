/*
 * Maps the integer codes 0 to 3 onto four shared sensitivity constants. A successful parse
 * therefore returns one of these instances, and a result can be compared against them with ==.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class SensitivityElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Sensitivity";

    /**
     * The constructor is private and is called only here, so these four are the only instances.
     */
    public static final SensitivityElement NORMAL       = new SensitivityElement(0, "Normal");

    public static final SensitivityElement PERSONAL     = new SensitivityElement(1, "Personal");
    public static final SensitivityElement PRIVATE      = new SensitivityElement(2, "Private");
    public static final SensitivityElement CONFIDENTIAL = new SensitivityElement(3, "Confidential");

    private SensitivityElement(int value, String description) {
        super(value, description);
    }

    public static SensitivityElement createInstance(String value) {
        if (value != null) {
            try {
                // A code outside 0 to 3 breaks out of the switch, and the exception from
                // unparsable text is swallowed. Both cases reach the same System.err message and
                // return null, so "7" and "abc" are handled alike. Null input returns null without
                // printing anything.
                switch (Integer.parseInt(value)) {
                    case 0: return NORMAL;
                    case 1: return PERSONAL;
                    case 2: return PRIVATE;
                    case 3: return CONFIDENTIAL;
                    default:
                }
            } catch (NumberFormatException ignore) {}
            System.err.println("Invalid Sensitivity: " + value);
            return null;
        }
        return null;
    }

    public static SensitivityElement createInstance(Element e) {
        // A childless element gives an empty string, which fails parsing and returns null.
        return createInstance(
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
