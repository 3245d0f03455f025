package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * String data type specifies the email address of an attendee.
 * <pre>
 * &lt;xs:simpleType name="string">
 *   &lt;xs:restriction base="xs:string">
 *     &lt;xs:maxLength value="256" />
 *   &lt;/xs:restriction>
 * &lt;/xs:simpleType>
 * </pre>
 */
public final class AttendeeEmailElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Attendee_Email";

    private AttendeeEmailElement(String email) {
        super(email);
    }

    /**
     * Only null is rejected. Empty or over-length addresses are kept as given.
     */
    public static AttendeeEmailElement createInstance(final String email) {
        if (email != null) {
            return new AttendeeEmailElement(email);
        }
        return null;
    }

    /**
     * An empty element gives an instance holding "", not null.
     */
    public static AttendeeEmailElement createInstance(final Element buf) {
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
     * Debug builds show the full outline. Other builds replace the address with a fixed
     * placeholder.
     */
    @Override
    public String outline() {
        return (BuildConfig.DEBUG) ? super.outline():" ... (omitted) ... ";
    }
}
