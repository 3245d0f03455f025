/*
 * Holds the reply date and time of a calendar appointment as its unparsed string in the calendar
 * namespace. It suppresses its own output in request XML for older protocol versions.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Specifies the response date and time for a calendar appointment.
 * <pre>
 * dateTimeType clause
 * </pre>
 */
public final class AppointmentReplyTimeElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AppointmentReplyTime";

    private AppointmentReplyTimeElement(String dateTime) {
        super(dateTime);
    }

    /**
     * Only null is rejected, and the string is not validated. An empty element therefore gives an
     * instance with an empty date-time rather than null.
     */
    public static AppointmentReplyTimeElement createInstance(final String dateTime) {
        if (dateTime != null) {
            return new AppointmentReplyTimeElement(dateTime);
        }
        return null; // Invalid parameter
    }

    public static AppointmentReplyTimeElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return createInstance(buf.getChildCount() > 0 ? (String) buf.getChild(0) : "");
    }

    /**
     * For a version older than 14.0 the buffer is returned unchanged, so no tag at all, not even
     * an empty one, is written.
     */
    @Override
    public StringBuilder makeupRequestXML(StringBuilder buf, Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,  EASVersion version,
                                          BaseElement customTagName) {
        // Only written for protocol version 14.0 and later
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(buf, defaultNamespace, declaredNamespace,
                                          version, customTagName);
        }
        return buf;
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
