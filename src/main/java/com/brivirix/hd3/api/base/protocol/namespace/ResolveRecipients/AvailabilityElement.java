/*
 * Models an availability container holding start time, end time, status and merged free/busy
 * children, built either from two caller-supplied time strings for a request or from a parsed kXML
 * element of a reply. Both paths go through one private constructor, which stores each part in a
 * public final field and registers it with addChild. When writing XML, the whole container is
 * skipped below EAS_14_0 and the builder is handed back untouched.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class AvailabilityElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Availability";

    public final StartTimeElement mStartTime;

    public final EndTimeElement mEndTime;

    /**
     * Status and merged free/busy are filled only by the element-parsing factory; the string
     * factory leaves them null.
     */
    public final StatusElement mStatus;

    public final MergedFreeBusyElement mMergedFreeBusy;

    private AvailabilityElement(final StartTimeElement startTime,
                                final EndTimeElement endTime,
                                final StatusElement status,
                                final MergedFreeBusyElement mergedFreeBusy) {
        // Each field is assigned before its addChild call, so the field and the registered child
        // are the same object; null parts are passed to addChild as they are.
        mStartTime = startTime;
        addChild(mStartTime);
        mEndTime = endTime;
        addChild(mEndTime);
        mStatus = status;
        addChild(mStatus);
        mMergedFreeBusy = mergedFreeBusy;
        addChild(mMergedFreeBusy);
    }

    // Returns null only when neither time is given.
    public static AvailabilityElement createInstance(final String startTime,
                                                     final String endTime) {
        // Each time factory returns null for a null string, so one time may be present while the
        // other is null.
        final StartTimeElement startTimeElement = StartTimeElement.createInstance(startTime);
        final EndTimeElement endTimeElement = EndTimeElement.createInstance(endTime);

        if (startTimeElement == null && endTimeElement == null) {
            return null;
        }

        // Example: createInstance(s, null) with a non-null s yields a container with a start time,
        // and with null end time, status and merged free/busy.
        return new AvailabilityElement(startTimeElement, endTimeElement, null, null);
    }

    static AvailabilityElement createInstance(final Element element) {
        StartTimeElement startTimeElement = null;
        EndTimeElement endTimeElement = null;
        StatusElement statusElement = null;
        MergedFreeBusyElement mergedFreeBusyElement = null;

        final int childCount = element.getChildCount();
        // Children are matched by tag name. Unknown tags are ignored, and a repeated tag keeps
        // only its last occurrence because each match overwrites the local.
        for (int i = 0; i < childCount; i++) {
            // Every child is expected to be an element node, since the cast accepts nothing else.
            final Element child = (Element)element.getChild(i);
            final String tag = child.getName();

            if (tag.equals("StartTime")) {
                startTimeElement = StartTimeElement.createInstance(child);
            } else if (tag.equals(EndTimeElement.ELEMENT_TAG)) {
                endTimeElement = EndTimeElement.createInstance(child);
            } else if (tag.equals("Status")) {
                statusElement = StatusElement.createInstance(child);
            } else if (tag.equals(MergedFreeBusyElement.ELEMENT_TAG)) {
                mergedFreeBusyElement = MergedFreeBusyElement.createInstance(child);
            }
        }

        return new AvailabilityElement(startTimeElement, endTimeElement, statusElement, mergedFreeBusyElement);
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb,
                                          final Namespace defaultNS,
                                          final Namespace[] sharedNamespaces,
                                          final EASVersion version, final BaseElement parent) {
        // Below EAS_14_0 nothing is appended, so neither this element nor any of its children
        // appears in the request.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, sharedNamespaces, version, parent);
        }

        return sb;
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
