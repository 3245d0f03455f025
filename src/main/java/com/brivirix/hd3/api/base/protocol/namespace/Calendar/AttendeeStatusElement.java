/*
 * Converts an attendee's numeric response code into one of five shared status constants, and
 * writes it into request XML only from protocol 12.0 on. Both factories go through
 * createInstance(String). Because each valid code maps to an existing constant, statuses can be
 * compared by reference. Any other input yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Specifies an invitee's response to a calendar item.
 * <pre>
 * &lt;xs:simpleType name="attendeeStatusType">
 *   &lt;xs:restriction base="xs:int">
 *     &lt;xs:enumeration value="0" />
 *     &lt;xs:enumeration value="2" />
 *     &lt;xs:enumeration value="3" />
 *     &lt;xs:enumeration value="4" />
 *     &lt;xs:enumeration value="5" />
 *   &lt;/xs:restriction>
 * &lt;/xs:simpleType>
 * </pre>
 * 0 Response unknown (no reply has been received)
 * 2 Tentative
 * 3 Accept
 * 4 Decline
 * 5 Not responded
 */
public final class AttendeeStatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Attendee_Status";

    private AttendeeStatusElement(int attendeeStatus, String description) {
        super(attendeeStatus, description);
    }

    public static AttendeeStatusElement createInstance(final String attendeeStatusStr) {
        if (attendeeStatusStr != null) {
            try {
                // Code 1 has no case. "1", "6", "-1" and non-numeric text such as "yes" all reach
                // the message line, because the parse exception is caught and ignored, and then
                // return null.
                switch (Integer.parseInt(attendeeStatusStr)) {
                    case 0: return UNKNOWN;
                    case 2: return TENTATIVE;
                    case 3: return ACCEPTED;
                    case 4: return DECLINED;
                    case 5: return NOT_RESPONDED;
                }
            } catch (NumberFormatException e) {
            }
            System.err.println("Invalid AttendeeStatus: " + attendeeStatusStr);
        }
        // A null argument skips the message and returns null directly. An empty element arrives as
        // "" and is reported as invalid.
        return null; // Invalid parameter
    }

    public static AttendeeStatusElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return createInstance((buf.getChildCount() > 0 ? (String) buf.getChild(0) : ""));
    }

    /**
     * For any version below 12.0 the buffer comes back untouched, and no Attendee_Status tag is
     * written.
     */
    @Override
    public StringBuilder makeupRequestXML(StringBuilder buf, Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,  EASVersion version,
                                          BaseElement customTagName) {
        // Only written for protocol version 12.0 and later
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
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

    // Static members
    public static final AttendeeStatusElement UNKNOWN = new AttendeeStatusElement(0, "Response unknown");
    /**
     * Together with UNKNOWN above, these are the only instances ever created, because the
     * constructor is private and is used only by these constants. The integer is the protocol
     * value, and the description is only a label.
     */
    public static final AttendeeStatusElement TENTATIVE = new AttendeeStatusElement(2, "Tentative");
    public static final AttendeeStatusElement ACCEPTED = new AttendeeStatusElement(3, "Accept");
    public static final AttendeeStatusElement DECLINED = new AttendeeStatusElement(4, "Decline");
    public static final AttendeeStatusElement NOT_RESPONDED = new AttendeeStatusElement(5, "Not responded");
}
