/*
 * Models one attendee of a calendar item: name, e-mail address, response status and attendee type,
 * each held as a typed child element. Two public factories build an attendee from strings; they
 * require a name and an e-mail, and leave an optional part null when its conversion returns null.
 * A package-private factory rebuilds an attendee from a parsed DOM node with no required-field
 * check. All three end in the private constructor, which stores each part as a public field and
 * registers it as a child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Delivers information about a person invited to the current appointment or meeting,
 * date, location, or time.
 * <pre>
 * An attendeeType compleType
 *
 * &lt;xs:complexType name="attendeeType">
 *   &lt;xs:sequence>
 *     &lt;xs:element name="Attendee_Name" type="xs:string" minOccurs="0" />
 *     &lt;xs:element ref="Attendee_Email" />
 *     &lt;xs:element name="Attendee_Status" type="attendeeStatusType" minOccurs="0" />
 *     &lt;xs:element name="Attendee_Type" type="attendeeTypeType" minOccurs="0" />
 *   &lt;/xs:sequence>
 * &lt;/xs:complexType>
 * &lt;element name="Attendee" type="attendeeType" />
 * </pre>
 */
public final class AttendeeElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Attendee";

    public final AttendeeNameElement            mName;
    public final AttendeeEmailElement           mEmail;
    public final AttendeeStatusElement          mStatus;
    public final AttendeeTypeElement            mType;

    /**
     * The e-mail child is registered before the name, so the registration order differs from the
     * parameter order.
     */
    private AttendeeElement(final AttendeeNameElement name, final AttendeeEmailElement email,
                            final AttendeeStatusElement status, final AttendeeTypeElement type) {
        super();
        mEmail = email;
        addChild(email);
        mName = name;
        addChild(name);
        mStatus = status;
        addChild(status);
        mType = type;
        addChild(type);
    }

    /**
     * Status is always left null here. Whatever the type factory returns, including null, is kept,
     * so the type is optional.
     */
    public static AttendeeElement createInstance(final String name, final String emailAddress,
                                                 final String type) {
        final AttendeeNameElement name2 = AttendeeNameElement.createInstance(name);
        final AttendeeEmailElement email2 = AttendeeEmailElement.createInstance(emailAddress);
        final AttendeeTypeElement type2 = AttendeeTypeElement.createInstance(type);
        // All conversions run before this check, so a rejected type never blocks creation. For
        // example, name "A" with a null e-mail prints the required-fields message and returns
        // null.
        if (name2 == null || email2 == null) {
            System.err.println(String.format("Required: AttendeeName[%s], AttendeeEmail[%s]",
                                             name, emailAddress));
            return null;
        }
        return new AttendeeElement(name2, email2, null, type2);
    }

    public static AttendeeElement createInstance(final String name, final String emailAddress,
                                                 final String type,
                                                 final String status) {
        final AttendeeNameElement name2 = AttendeeNameElement.createInstance(name);
        final AttendeeEmailElement email2 = AttendeeEmailElement.createInstance(emailAddress);
        final AttendeeTypeElement type2 = AttendeeTypeElement.createInstance(type);
        // An unrecognised status string such as "1" makes AttendeeStatusElement return null. The
        // attendee is then built without a status instead of failing.
        final AttendeeStatusElement status2 = AttendeeStatusElement.createInstance(status);
        if (name2 == null || email2 == null) {
            System.err.println(String.format("Required: AttendeeName[%s], AttendeeEmail[%s]",
                    name, emailAddress));
            return null;
        }
        return new AttendeeElement(name2, email2, status2, type2);
    }


    /**
     * Unlike the string factories, this one requires no name or e-mail: a node with no
     * Attendee_Email child still yields an attendee whose email is null. A repeated tag keeps its
     * last occurrence.
     */
    static AttendeeElement createInstance(final Element buf) {
        AttendeeNameElement name = null;
        AttendeeEmailElement email = null;
        AttendeeStatusElement status = null;
        AttendeeTypeElement type = null;

        final int count = buf.getChildCount();
        for (int i = 0; i < count; i++) {
            final Element child = (Element)buf.getChild(i);
            final String childTag = child.getName();
            if (childTag.equals(AttendeeNameElement.ELEMENT_TAG)) { // Attendee_Name
                name = AttendeeNameElement.createInstance(child);
            } else if (childTag.equals(AttendeeEmailElement.ELEMENT_TAG)) { // Attendee_Email
                email = AttendeeEmailElement.createInstance(child);
            } else if (childTag.equals(AttendeeStatusElement.ELEMENT_TAG)) { // Attendee_Status
                status = AttendeeStatusElement.createInstance(child);
            } else if (childTag.equals("Attendee_Type")) {
                type = AttendeeTypeElement.createInstance(child);
            }
        }
        return new AttendeeElement(name, email, status, type);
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
