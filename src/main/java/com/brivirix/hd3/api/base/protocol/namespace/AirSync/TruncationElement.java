/*
 * Maps the Truncation codes 0 to 9 to shared constants, each describing a body-text limit. Any
 * other integer is logged and yields null. Serialization writes the tag only for protocol versions
 * before 12.0 and otherwise leaves the builder unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class TruncationElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Truncation";

    /**
     * The constants are declared in code order 0 to 9, matching the switch in createInstance.
     */
    public static final TruncationElement ALL = new TruncationElement(0, "Truncate all body text.");
    public static final TruncationElement OVER_512 = new TruncationElement(1, "Truncate body text over 512 characters.");
    public static final TruncationElement OVER_1024 = new TruncationElement(2, "Truncate body text over 1,024 characters.");
    public static final TruncationElement OVER_2048 = new TruncationElement(3, "Truncate body text over 2,048 characters.");
    public static final TruncationElement OVER_5120 = new TruncationElement(4, "Truncate body text over 5,120 characters.");
    public static final TruncationElement OVER_10240 = new TruncationElement(5, "Truncate body text over 10,240 characters.");
    public static final TruncationElement OVER_20480 = new TruncationElement(6, "Truncate body text over 20,480 characters.");
    public static final TruncationElement OVER_51200 = new TruncationElement(7, "Truncate body text over 51,200 characters.");
    public static final TruncationElement OVER_102400 = new TruncationElement(8, "Truncate body text over 102,400 characters.");
    public static final TruncationElement NONE = new TruncationElement(9, "Do not truncate body text.");

    private TruncationElement(final int value, final String description) {
        super(value, description);
    }

    /**
     * A null value returns null silently. A value of 10 or -1 prints "Invalid Truncation: 10" (or
     * -1) and returns null.
     */
    public static TruncationElement createInstance(final Integer value) {
        if (value == null) {
            return null;
        }

        switch (value.intValue()) {
            case 0:
                return ALL;
            case 1:
                return OVER_512;
            case 2:
                return OVER_1024;
            case 3:
                return OVER_2048;
            case 4:
                return OVER_5120;
            case 5:
                return OVER_10240;
            case 6:
                return OVER_20480;
            case 7:
                return OVER_51200;
            case 8:
                return OVER_102400;
            case 9:
                return NONE;
            default:
                System.err.println("Invalid Truncation: " + value);
                return null;
        }
    }

    // Only EAS 2.5 knows Truncation; later versions use airsyncbase:BodyPreference.
    @Override
    public StringBuilder makeupRequestXML(StringBuilder builder, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        // For example, version 2.5 compares below 12.0 and the tag is written; version 12.0 or
        // later returns the builder with nothing appended.
        if (version.compareTo(EASVersion.EAS_12_0) < 0) {
            builder = super.makeupRequestXML(builder, defaultNamespace, declaredNamespace, version, parent);
        }
        return builder;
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
