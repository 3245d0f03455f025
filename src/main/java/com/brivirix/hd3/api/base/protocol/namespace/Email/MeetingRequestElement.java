/*
 * Parses an email-namespace MeetingRequest node from a kXML DOM into one typed field per known
 * child, then keeps those same objects as its ordered child list for output. createInstance scans
 * the node's children once and builds each recognized child through that child class's own
 * createInstance. It then hands all of them to the private constructor, which stores and registers
 * each in a fixed order. Missing children stay null and, because addChild drops nulls, are neither
 * written nor listed. The MeetingInfo slot is left null by parsing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Calendar.UidElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.MeetingMessageTypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class MeetingRequestElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MeetingRequest";

    /**
     * Each public field is the same object that is registered as a child, so reading a field and
     * writing the XML see one value; null means the child was absent or its factory returned null.
     */
    public final AllDayEventElement mAllDayEvent;
    public final StartTimeElement mStartTime;
    public final DtStampElement mDtStamp;
    public final EndTimeElement mEndTime;
    public final InstanceTypeElement mInstanceType;
    public final LocationElement mLocation;
    public final OrganizerElement mOrganizer;
    public final RecurrenceIdElement mRecurrenceId;
    public final ReminderElement mReminder;
    public final ResponseRequestedElement mResponseRequested;
    public final RecurrencesElement mRecurrences;
    public final SensitivityElement mSensitivity;
    public final BusyStatusElement mBusyStatus;
    public final TimeZoneElement mTimeZone;
    public final GlobalObjIdElement mGlobalObjId;
    public final DisallowNewTimeProposalElement mDisallowNewTimeProposal;
    /**
     * MeetingMessageType and Uid use element classes from other namespace packages, but they are
     * matched here by local tag name only.
     */
    public final MeetingMessageTypeElement mMeetingMessageType;
    public final UidElement mUid;
    // airsyncbase:Location, which takes the place of email:Location from EAS 16.0 on
    public final com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement mNewLocation;

    // Meeting text already worked out elsewhere; not part of the EAS element, never filled in by the parser.
    public MeetingInfo mMeetingInfo;

    /**
     * Wraps one immutable string; the constructor does not check it, so the value may be null.
     */
    public static final class MeetingInfo {
        private final String mValue;

        public MeetingInfo(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Private, so instances come only from createInstance. The order of the addChild calls fixes
     * the order in which children are written, and that order follows this parameter list, not the
     * order in the received XML.
     */
    private MeetingRequestElement(AllDayEventElement allDayEvent,
                                  StartTimeElement startTime,
                                  DtStampElement dtStamp,
                                  EndTimeElement endTime,
                                  InstanceTypeElement instanceType,
                                  LocationElement location,
                                  OrganizerElement organizer,
                                  RecurrenceIdElement recurrenceId,
                                  ReminderElement reminder,
                                  ResponseRequestedElement responseRequested,
                                  RecurrencesElement recurrences,
                                  SensitivityElement sensitivity,
                                  BusyStatusElement busyStatus,
                                  TimeZoneElement timeZone,
                                  GlobalObjIdElement globalObjId,
                                  DisallowNewTimeProposalElement disallowNewTimeProposal,
                                  MeetingMessageTypeElement meetingMessageType,
                                  UidElement uid,
                                  com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation) {
        // Each line assigns the field and registers it in one expression, which keeps field and
        // child list in step.
        addChild(mAllDayEvent = allDayEvent);
        addChild(mStartTime = startTime);
        addChild(mDtStamp = dtStamp);
        addChild(mEndTime = endTime);
        addChild(mInstanceType = instanceType);
        addChild(mLocation = location);
        addChild(mOrganizer = organizer);
        addChild(mRecurrenceId = recurrenceId);
        addChild(mReminder = reminder);
        addChild(mResponseRequested = responseRequested);
        addChild(mRecurrences = recurrences);
        addChild(mSensitivity = sensitivity);
        addChild(mBusyStatus = busyStatus);
        addChild(mTimeZone = timeZone);
        addChild(mGlobalObjId = globalObjId);
        addChild(mDisallowNewTimeProposal = disallowNewTimeProposal);
        addChild(mMeetingMessageType = meetingMessageType);
        addChild(mUid = uid);
        // Registered last, so when both location kinds are present the airsyncbase one is written
        // after every email-namespace child.
        addChild(mNewLocation = newLocation);
    }

    /**
     * If a child tag appears twice, the later occurrence overwrites the earlier one, so the last
     * one wins; unrecognized tags are skipped without error.
     */
    public static MeetingRequestElement createInstance(Element element) {
        AllDayEventElement allDayEvent = null;
        StartTimeElement startTime = null;
        DtStampElement dtStamp = null;
        EndTimeElement endTime = null;
        InstanceTypeElement instanceType = null;
        LocationElement location = null;
        OrganizerElement organizer = null;
        RecurrenceIdElement recurrenceId = null;
        ReminderElement reminder = null;
        ResponseRequestedElement responseRequested = null;
        RecurrencesElement recurrences = null;
        SensitivityElement sensitivity = null;
        BusyStatusElement busyStatus = null;
        TimeZoneElement timeZone = null;
        GlobalObjIdElement globalObjId = null;
        DisallowNewTimeProposalElement disallowNewTimeProposal = null;
        MeetingMessageTypeElement meetingMessageType = null;
        UidElement uid = null;
        com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation = null;

        // j caches the child count, so the loop bound is read only once.
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // Expects only element children: each child node is cast to Element, and any other
            // node type fails the cast.
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();

            // Tested before any tag-name comparison, because those comparisons use the local name
            // only and would otherwise route an airsyncbase Location to the email class.
            if (com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.matches(child)) {
                newLocation = com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.createInstance(child);
            } else if (child_tag.equals(AllDayEventElement.ELEMENT_TAG)) {
                allDayEvent = AllDayEventElement.createInstance(child);
            } else if (child_tag.equals(StartTimeElement.ELEMENT_TAG)) {
                startTime = StartTimeElement.createInstance(child);
            } else if (child_tag.equals(DtStampElement.ELEMENT_TAG)) {
                dtStamp = DtStampElement.createInstance(child);
            } else if (child_tag.equals(EndTimeElement.ELEMENT_TAG)) {
                endTime = EndTimeElement.createInstance(child);
            } else if (child_tag.equals(InstanceTypeElement.ELEMENT_TAG)) {
                instanceType = InstanceTypeElement.createInstance(child);
            } else if (child_tag.equals(LocationElement.ELEMENT_TAG)) {
                location = LocationElement.createInstance(child);
            } else if (child_tag.equals(OrganizerElement.ELEMENT_TAG)) {
                organizer = OrganizerElement.createInstance(child);
            } else if (child_tag.equals(RecurrenceIdElement.ELEMENT_TAG)) {
                recurrenceId = RecurrenceIdElement.createInstance(child);
            } else if (child_tag.equals(ReminderElement.ELEMENT_TAG)) {
                reminder = ReminderElement.createInstance(child);
            } else if (child_tag.equals(ResponseRequestedElement.ELEMENT_TAG)) {
                responseRequested = ResponseRequestedElement.createInstance(child);
            } else if (child_tag.equals(RecurrencesElement.ELEMENT_TAG)) {
                recurrences = RecurrencesElement.createInstance(child);
            } else if (child_tag.equals(SensitivityElement.ELEMENT_TAG)) {
                sensitivity = SensitivityElement.createInstance(child);
            } else if (child_tag.equals(BusyStatusElement.ELEMENT_TAG)) {
                busyStatus = BusyStatusElement.createInstance(child);
            } else if (child_tag.equals(TimeZoneElement.ELEMENT_TAG)) {
                timeZone = TimeZoneElement.createInstance(child);
            } else if (child_tag.equals(GlobalObjIdElement.ELEMENT_TAG)) {
                globalObjId = GlobalObjIdElement.createInstance(child);
            } else if (child_tag.equals(DisallowNewTimeProposalElement.ELEMENT_TAG)) {
                disallowNewTimeProposal = DisallowNewTimeProposalElement.createInstance(child);
            } else if (child_tag.equals(MeetingMessageTypeElement.ELEMENT_TAG)) {
                meetingMessageType = MeetingMessageTypeElement.createInstance(child);
            } else if (child_tag.equals(UidElement.ELEMENT_TAG)) {
                uid = UidElement.createInstance(child);
            }
        }

        // All nineteen values, null ones included, go to the constructor, which decides through
        // addChild what becomes a child.
        return new MeetingRequestElement(allDayEvent, startTime, dtStamp, endTime, instanceType,
                location, organizer, recurrenceId, reminder, responseRequested, recurrences,
                sensitivity, busyStatus, timeZone, globalObjId, disallowNewTimeProposal,
                meetingMessageType, uid, newLocation);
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
