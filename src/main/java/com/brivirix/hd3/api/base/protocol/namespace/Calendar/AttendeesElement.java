/*
 * Holds Calendar attendee elements as one container element. It is built either from an array or
 * by scanning a parsed DOM element for children named Attendee. Both paths end in the array
 * factory, which rejects null and arrays longer than 1000.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Attendees element
 */
public final class AttendeesElement extends ContainerElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Attendees";
    /**
     * Kept public as well as being registered as children, so callers can read the attendees
     * directly.
     */
    public final AttendeeElement[] mAttendee;

    public AttendeesElement(final AttendeeElement[] attendee)
    {
        mAttendee = attendee;
        addChild(attendee);
    }

    /**
     * Returns null for a null array or for more than 1000 entries. An empty array still yields an
     * element with no attendees. For example, 1001 attendees give null, while 1000 give an
     * element.
     */
    public static AttendeesElement createInstance(final AttendeeElement[] attendee)
    {
        return (attendee == null || attendee.length > 1000) ? null : new AttendeesElement(attendee);
    }

    public static AttendeesElement createInstance(final Element element)
    {
        final List<AttendeeElement> attendees = Lists.newArrayList();
        final int child_count = element.getChildCount();
        for (int i = 0; i < child_count; i++) {
            final Element child = (Element)element.getChild(i);
            final String child_tag = child.getName();
            // Children with any other tag are ignored.
            if (child_tag.equals("Attendee")) {
                attendees.add(AttendeeElement.createInstance(child));
            }
        }
        // The result passes through the size check, so a parsed element with more than 1000
        // Attendee children yields null.
        return createInstance(attendees.toArray(new AttendeeElement[0]));
    }

    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    public String tagName()
    {
        return ELEMENT_TAG;
    }
}
