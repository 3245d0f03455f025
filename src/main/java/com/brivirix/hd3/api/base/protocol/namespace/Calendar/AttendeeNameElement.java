package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * String data type specifies the first name and last name fields of an attendee for a calendar entry.
 * <pre>
 * &lt;xs:simpleType name="string">
 *   &lt;xs:restriction base="xs:string">
 *     &lt;xs:maxLength value="256" />
 *   &lt;/xs:restriction>
 * &lt;/xs:simpleType>
 * </pre>
 */
public final class AttendeeNameElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Attendee_Name";

    private AttendeeNameElement(String name) {
        super(name);
    }

    /**
     * Only null is rejected. Empty or over-length names are kept as given.
     */
    public static AttendeeNameElement createInstance(final String name) {
        if (name != null) {
            return new AttendeeNameElement(name);
        }
        return null;
    }

    /**
     * An empty element gives an instance holding "", not null.
     */
    public static AttendeeNameElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return createInstance((buf.getChildCount() > 0 ? (String) buf.getChild(0) : ""));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Debug builds show the full outline. Other builds replace the name with a fixed placeholder.
     */
    @Override
    public String outline() {
        return (BuildConfig.DEBUG) ? super.outline():" ... (omitted) ... ";
    }
}
