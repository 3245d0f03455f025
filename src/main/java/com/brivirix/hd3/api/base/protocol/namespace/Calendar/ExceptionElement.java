/*
 * Represents one Calendar "Exception" element, the override for a single occurrence of a recurring
 * event, as a container whose typed child elements are also exposed as public final fields.
 * Outbound code builds it through the string-based createInstance overloads, which wrap each value
 * in its element class and return null when no exception start time is given. Inbound code builds
 * it through createInstance(Element), which sends each parsed XML child to the element class
 * chosen by its tag. Every successful path ends in the private constructor, which stores each
 * child and attaches it with addChild in one fixed order. The overloads taking v16compatible
 * decide whether the start time is carried as ExceptionStartTime or as AirSyncBase InstanceId.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.InstanceIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.event.EventExtraInfo;

import org.kxml2.kdom.Element;

public final class ExceptionElement
extends ContainerElement
implements TargetNamespace {

	/**
	 * Returned by tagName(), and matched by ExceptionsElement when it picks out its Exception
	 * children during parsing.
	 */
	public static final String
	ELEMENT_TAG = "Exception";

	//================================================[ Data Members ]===

	public final DeletedElement mDeleted;
	public final AllDayEventElement mAllDayEvent;
	public final BodyElement mBody;
	/**
	 * Set only by the XML parser; every string-based factory passes null for it.
	 */
	public final BodyTruncatedElement mBodyTruncated;
	/**
	 * AirSyncBase body, built from the same body_ text as mBody plus a body type, so outbound
	 * exceptions carry both body forms side by side.
	 */
	public final com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement mNewBody;
	public final BusyStatusElement mBusyStatus;
	public final CategoriesElement mCategories;
	public final DtStampElement mDtStamp;
	public final EndTimeElement mEndTime;
	/**
	 * Null in v16 mode, where the factories put the start time in mInstanceId instead, so code
	 * reading the start time must check both fields.
	 */
	public final ExceptionStartTimeElement mExceptionStartTime;
	public final LocationElement mLocation;
	public final SensitivityElement mSensitivity;
	public final ReminderElement mReminder;
	public final StartTimeElement mStartTime;
	public final SubjectElement mSubject;
	public final MeetingStatusElement mMeetingStatus;
	/**
	 * mUid through mResponseType are never set by the overloads without a v16compatible flag,
	 * which pass null for all four.
	 */
	public final UidElement mUid;
	public final AttendeesElement mAttendees;
	public final AppointmentReplyTimeElement mAppointmentReplyTime;
	public final ResponseTypeElement mResponseType;
    /**
     * The two online-meeting links are set only by the parser; all string factories pass null for
     * them.
     */
    public final OnlineMeetingConfLinkElement mOnlineMeetingConfLink;
    public final OnlineMeetingExternalLinkElement mOnlineMeetingExternalLink;
    /**
     * AirSyncBase location, separate from the Calendar mLocation; factories receive it as a
     * ready-made element and the parser fills it for any child that its matches() accepts.
     */
    public final com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement mNewLocation;
    /**
     * Filled only by the v16compatible factory path or by an "InstanceId" child during parsing.
     */
    public final InstanceIdElement mInstanceId;
    public final AttachmentsElement mAttachments;
    /**
     * Extra event data that is stored but never passed to addChild, so it is not a child element;
     * exceptions parsed from XML always have it null.
     */
    public final EventExtraInfo mEventExtraInfo;

	//==============================================[ Factory Methods ]===

	public static ExceptionElement createInstance(
            String deleted_,
            String allDayEvent_,
            String body_,
            String bodyType_,
            String busyStatus_,
            CategoriesElement categories,
            String dtStamp_,
            String endTime_,
            String exceptionStartTime_,
            String meetingLocation_,
            String sensitivity_,
            String reminder_,
            String startTime_,
            String subject_,
            String meetingStatus_,
            EventExtraInfo extraInfo) {

	    // Same as the next overload with no AirSyncBase location, and returns null under the same
	    // rule when exceptionStartTime_ is null.
	    return createInstance(deleted_, allDayEvent_, body_, bodyType_, busyStatus_, categories,
	            dtStamp_, endTime_, exceptionStartTime_, meetingLocation_, sensitivity_, reminder_, startTime_, subject_,
	            meetingStatus_, null, extraInfo);
    }

    /**
     * Builds an outbound exception without v16 handling: the start time always goes into
     * ExceptionStartTime and no InstanceId is produced.
     */
    public static ExceptionElement createInstance(
            String deleted_,
            String allDayEvent_,
            String body_,
            String bodyType_,
            String busyStatus_,
            CategoriesElement categories,
            String dtStamp_,
            String endTime_,
            String exceptionStartTime_,
            String meetingLocation_,
            String sensitivity_,
            String reminder_,
            String startTime_,
            String subject_,
            String meetingStatus_,
            com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation,
            EventExtraInfo extraInfo)
    {
	    DeletedElement deleted_elem = null;
        AllDayEventElement allDayEvent_elem = null;
        BodyElement body_elem = null;
        com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement newBody_elem = null;
        BusyStatusElement busyStatus_elem = null;
        DtStampElement dtStamp_elem = null;
        EndTimeElement endTime_elem = null;
        ExceptionStartTimeElement exceptionStartTime_elem = null;
        LocationElement location_elem = null;
        SensitivityElement sensitivity_elem = null;
        ReminderElement reminder_elem = null;
        StartTimeElement startTime_elem = null;
        SubjectElement subject_elem = null;
        MeetingStatusElement meetingStatus_elem = null;

        // Each element factory receives the raw argument; ExceptionStartTimeElement.createInstance
        // returns null for null text, and the required check below relies on that.
        deleted_elem =
            DeletedElement.createInstance(deleted_);
        allDayEvent_elem =
            AllDayEventElement.createInstance(allDayEvent_);
        body_elem =
            BodyElement.createInstance(body_);
        // The AirSyncBase body takes the body type together with the same body_ text that feeds
        // the Calendar body.
        newBody_elem =
                com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement.createInstance(bodyType_, body_);
        busyStatus_elem =
            BusyStatusElement.createInstance(busyStatus_);
        dtStamp_elem =
            DtStampElement.createInstance(dtStamp_);
        endTime_elem =
            EndTimeElement.createInstance(endTime_);
        exceptionStartTime_elem =
            ExceptionStartTimeElement.createInstance(exceptionStartTime_);
        // An empty location string yields an empty Location element.
        if (meetingLocation_ != null && meetingLocation_.length() == 0)
            location_elem = new LocationElement();
        else
            location_elem =
                LocationElement.createInstance(meetingLocation_);
        sensitivity_elem =
            SensitivityElement.createInstance(sensitivity_);
        reminder_elem =
            ReminderElement.createInstance(reminder_);
        startTime_elem =
            StartTimeElement.createInstance(startTime_);
        subject_elem =
            SubjectElement.createInstance(subject_);
        meetingStatus_elem =
            MeetingStatusElement.createInstance(meetingStatus_);

        // The start time is the only required field, so a null exceptionStartTime_ drops the whole
        // exception with a stderr message, and the caller gets null rather than an exception.
        if ( exceptionStartTime_elem == null ) {
            System.err.println(
                String.format(
                    "Required: ExceptionStartTime[%s]",
                    exceptionStartTime_elem
                )
            );
            return null;
        }

        // Arguments follow the constructor's parameter order; the nulls fill bodyTruncated, uid,
        // attendees, reply time, response type, the two online-meeting links, instanceId and
        // attachments, none of which this overload takes.
        return new ExceptionElement(
            deleted_elem,
            allDayEvent_elem,
            body_elem,
            null,
            newBody_elem,
            busyStatus_elem,
            categories,
            dtStamp_elem,
            endTime_elem,
            exceptionStartTime_elem,
            location_elem,
            sensitivity_elem,
            reminder_elem,
            startTime_elem,
            subject_elem,
            meetingStatus_elem,
            null,
            null,
            null,
            null,
            null,
            null,
            newLocation,
            null,
            null,
            extraInfo
        );
    }

	/**
	 * Full outbound builder: v16compatible selects whether the start time is encoded as InstanceId
	 * or as ExceptionStartTime, and uid, attendees, reply time, response type and attachments are
	 * accepted here.
	 */
	public static ExceptionElement createInstance(
		boolean v16compatible,
		String deleted_,
		String allDayEvent_,
		String body_,
        String bodyType_,
		String busyStatus_,
		CategoriesElement categories,
		String dtStamp_,
		String endTime_,
		String exceptionStartTime_,
		String meetingLocation_,
		String sensitivity_,
		String reminder_,
		String startTime_,
		String subject_,
		String meetingStatus_,
		String uid_,
		AttendeesElement attendees,
		String appointmentReplyTime_,
		String responseType_,
		com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation,
        AttachmentsElement attachments,
        EventExtraInfo extraInfo
	)
	{
		DeletedElement deleted_elem = null;
		AllDayEventElement allDayEvent_elem = null;
		BodyElement body_elem = null;
        com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement newBody_elem = null;
        BusyStatusElement busyStatus_elem = null;
		DtStampElement dtStamp_elem = null;
		EndTimeElement endTime_elem = null;
		ExceptionStartTimeElement exceptionStartTime_elem = null;
		LocationElement location_elem = null;
		SensitivityElement sensitivity_elem = null;
		ReminderElement reminder_elem = null;
		StartTimeElement startTime_elem = null;
		SubjectElement subject_elem = null;
		MeetingStatusElement meetingStatus_elem = null;
		UidElement uid_elem = null;
		AppointmentReplyTimeElement appointmentReplyTime_elem = null;
		ResponseTypeElement responseType_elem = null;
		InstanceIdElement instanceId_elem = null;

		// Each element factory is handed its raw string, null included, exactly as in the overload
		// without v16compatible.
		deleted_elem =
			DeletedElement.createInstance(deleted_);
		allDayEvent_elem =
			AllDayEventElement.createInstance(allDayEvent_);
		body_elem =
			BodyElement.createInstance(body_);
        newBody_elem =
            com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement.createInstance(bodyType_, body_);
        busyStatus_elem =
			BusyStatusElement.createInstance(busyStatus_);
		dtStamp_elem =
			DtStampElement.createInstance(dtStamp_);
		endTime_elem =
			EndTimeElement.createInstance(endTime_);
		// In v16 mode the exception start time is sent as InstanceId.
		if ( v16compatible )
			instanceId_elem =
				InstanceIdElement.createInstance(exceptionStartTime_);
		else
			exceptionStartTime_elem =
			ExceptionStartTimeElement.createInstance(exceptionStartTime_);
		// Unlike the overload without v16compatible, an empty meetingLocation_ gets no special
		// case here and goes straight to LocationElement.createInstance.
		location_elem =
			LocationElement.createInstance(meetingLocation_);
		sensitivity_elem =
			SensitivityElement.createInstance(sensitivity_);
		reminder_elem =
			ReminderElement.createInstance(reminder_);
		startTime_elem =
			StartTimeElement.createInstance(startTime_);
		subject_elem =
			SubjectElement.createInstance(subject_);
		meetingStatus_elem =
			MeetingStatusElement.createInstance(meetingStatus_);
		// uid, reply time and response type are wrapped here, while attendees and attachments
		// arrive already built and are passed through unchanged.
		uid_elem =
			UidElement.createInstance(uid_);
		appointmentReplyTime_elem =
			AppointmentReplyTimeElement.createInstance(appointmentReplyTime_);
		responseType_elem =
			ResponseTypeElement.createInstance(responseType_);
		// Tests the raw string rather than exceptionStartTime_elem, because in v16 mode that
		// element stays null even when a start time was given.
		if ( exceptionStartTime_ == null ) {
			System.err.println(
				String.format(
					"Required: ExceptionStartTime[%s]",
					exceptionStartTime_elem
				)
			);
			return null;
		}

		// The two constructor calls differ only in the instanceId slot: the v16 call passes
		// instanceId_elem with exceptionStartTime_elem null, and the other passes null there with
		// exceptionStartTime_elem set.
		if ( v16compatible )
			return new ExceptionElement(
				deleted_elem,
                allDayEvent_elem,
                body_elem,
                null,
                newBody_elem,
                busyStatus_elem,
				categories,
                dtStamp_elem,
                endTime_elem,
                exceptionStartTime_elem,
                location_elem,
                sensitivity_elem,
                reminder_elem,
                startTime_elem,
                subject_elem,
				meetingStatus_elem,
                uid_elem,
                attendees,
                appointmentReplyTime_elem,
                responseType_elem,
                null,
                null,
                newLocation,
                instanceId_elem,
                attachments,
                extraInfo);
		else
			return new ExceptionElement(
                deleted_elem,
                allDayEvent_elem,
                body_elem,
                null,
                newBody_elem,
                busyStatus_elem,
                categories,
                dtStamp_elem,
                endTime_elem,
                exceptionStartTime_elem,
                location_elem,
                sensitivity_elem,
                reminder_elem,
                startTime_elem,
                subject_elem,
				meetingStatus_elem,
                uid_elem,
                attendees,
                appointmentReplyTime_elem,
                responseType_elem,
                null,
                null,
                newLocation,
                null,
                attachments,
				extraInfo);
    }

	// Creates an exception from only the deleted flag and the start time.
	public static ExceptionElement createInstance(
		boolean v16compatible,
		String deleted_,
		String exceptionStartTime_
	)
	{
		// Argument positions mirror the full overload, with deleted_ second and
		// exceptionStartTime_ tenth and every other value null, so the result is null whenever
		// exceptionStartTime_ is null.
		return createInstance(
			v16compatible,
			deleted_,
            null,
            null,
            null,
            null,
            null,
			null,
			null,
			exceptionStartTime_,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
            null,
			null,
			null,
			null,
			null,
			null
		);
	}

    /**
     * Variant of the full builder without a deleted flag; it forwards null in the deleted_ slot
     * and otherwise passes every argument through in order.
     */
    public static ExceptionElement createInstance(
            boolean v16compatible,
            String allDayEvent_,
            String body_,
            String bodyType_,
            String busyStatus_,
            CategoriesElement categories,
            String dtStamp_,
            String endTime_,
            String exceptionStartTime_,
            String meetingLocation_,
            String sensitivity_,
            String reminder_,
            String startTime_,
            String subject_,
            String meetingStatus_,
            String uid_,
            AttendeesElement attendees,
            String appointmentReplyTime_,
            String responseType_,
            com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation,
            AttachmentsElement attachments,
            EventExtraInfo extraInfo)

    {
        return createInstance(
            v16compatible,
            null,
            allDayEvent_,
            body_,
            bodyType_,
            busyStatus_,
            categories,
            dtStamp_,
            endTime_,
            exceptionStartTime_,
            meetingLocation_,
            sensitivity_,
            reminder_,
            startTime_,
            subject_,
            meetingStatus_,
            uid_,
            attendees,
            appointmentReplyTime_,
            responseType_,
            newLocation,
            attachments,
            extraInfo);
    }

	/**
	 * Parses a received Exception element: each direct child is wrapped according to its tag,
	 * children with unknown tags are ignored, and a repeated tag keeps only its last occurrence.
	 */
	public static ExceptionElement createInstance(
		Element e
	)
	{
		// Populate these from the XML.
		DeletedElement deleted_elem = null;
		AllDayEventElement allDayEvent_elem = null;
		com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement newBody = null;
        BodyElement body_elem = null;
		BodyTruncatedElement bodyTruncated_elem = null;
		BusyStatusElement busyStatus_elem = null;
		CategoriesElement categories_elem = null;
		DtStampElement dtStamp_elem = null;
		EndTimeElement endTime_elem = null;
		ExceptionStartTimeElement exceptionStartTime_elem = null;
		LocationElement location_elem = null;
		SensitivityElement sensitivity_elem = null;
		ReminderElement reminder_elem = null;
		StartTimeElement startTime_elem = null;
		SubjectElement subject_elem = null;
		MeetingStatusElement meetingStatus_elem = null;
		UidElement uid_elem = null;
		AttendeesElement attendees_elem = null;
		AppointmentReplyTimeElement appointmentReplyTime_elem = null;
		ResponseTypeElement responseType_elem = null;
		OnlineMeetingConfLinkElement onlineMeetingConfLink_elem = null;
        OnlineMeetingExternalLinkElement onlineMeetingExternalLink_elem = null;
        com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation = null;
        InstanceIdElement instanceId_elem = null;
        AttachmentsElement attachments_elem = null;

		int c = e.getChildCount();
		for ( int i = 0; i < c; ++i )
		{
			Element child =
				(Element) e.getChild(i);
			// Tags are compared case-sensitively with String.equals, so names such as "DTStamp",
			// "Exception_IsDeleted" and "Reminder_MinsBefore" must match exactly.
			String child_tag = child.getName();
			// The AirSyncBase matches() tests come before the plain tag comparisons for Location
			// and Body in this else-if chain, so a child accepted by matches() never reaches the
			// Calendar LocationElement or BodyElement branch.
			if (com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.matches(child))
                newLocation = com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.createInstance(child);
			else if ( child_tag.equals("Exception_IsDeleted") )
				deleted_elem = DeletedElement.createInstance(child);
			else if ( child_tag.equals("AllDayEvent") )
				allDayEvent_elem = AllDayEventElement.createInstance(child);
            else if (com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement.matches(child))
                newBody = com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement.createInstance(child);
            else if ( child_tag.equals("Body") )
				body_elem = BodyElement.createInstance(child);
			else if ( child_tag.equals("BodyTruncated") )
				bodyTruncated_elem = BodyTruncatedElement.createInstance(child);
			else if ( child_tag.equals("BusyStatus") )
				busyStatus_elem = BusyStatusElement.createInstance(child);
			else if ( child_tag.equals("Categories") )
				categories_elem = CategoriesElement.createInstance(child);
			else if ( child_tag.equals("DTStamp") )
				dtStamp_elem = DtStampElement.createInstance(child);
			else if ( child_tag.equals("EndTime") )
				endTime_elem = EndTimeElement.createInstance(child);
			else if ( child_tag.equals("Exception_StartTime") )
				exceptionStartTime_elem = ExceptionStartTimeElement.createInstance(child);
			else if ( child_tag.equals("Location") )
				location_elem = LocationElement.createInstance(child);
			else if ( child_tag.equals("Sensitivity") )
				sensitivity_elem = SensitivityElement.createInstance(child);
			else if ( child_tag.equals("Reminder_MinsBefore") )
				reminder_elem = ReminderElement.createInstance(child);
			else if ( child_tag.equals("StartTime") )
				startTime_elem = StartTimeElement.createInstance(child);
			else if ( child_tag.equals("Subject") )
				subject_elem = SubjectElement.createInstance(child);
			else if ( child_tag.equals("MeetingStatus") )
				meetingStatus_elem = MeetingStatusElement.createInstance(child);
			else if ( child_tag.equals("AppointmentReplyTime") )
				appointmentReplyTime_elem = AppointmentReplyTimeElement.createInstance(child);
			else if ( child_tag.equals("ResponseType") )
				responseType_elem = ResponseTypeElement.createInstance(child);
			else if ( child_tag.equals("OnlineMeetingConfLink") )
                onlineMeetingConfLink_elem = OnlineMeetingConfLinkElement.createInstance(child);
			else if ( child_tag.equals("OnlineMeetingExternalLink") )
                onlineMeetingExternalLink_elem = OnlineMeetingExternalLinkElement.createInstance(child);
            else if ( child_tag.equals("UID") )
				uid_elem = UidElement.createInstance(child);
			else if ( child_tag.equals("Attendees") )
                attendees_elem = AttendeesElement.createInstance(child);
			else if ( child_tag.equals("InstanceId") )
                instanceId_elem = InstanceIdElement.createInstance(child);
            else if ( child_tag.equals("Attachments") )
                attachments_elem = AttachmentsElement.createInstance(child);
		}

		// Unlike the string factories, parsing never returns null: a missing Exception_StartTime
		// only leaves mExceptionStartTime null, and the extra info is always null on this path.
		return new ExceptionElement(
			deleted_elem,
			allDayEvent_elem,
            body_elem,
			bodyTruncated_elem,
			newBody,
			busyStatus_elem,
			categories_elem,
			dtStamp_elem,
			endTime_elem,
			exceptionStartTime_elem,
			location_elem,
			sensitivity_elem,
			reminder_elem,
			startTime_elem,
			subject_elem,
			meetingStatus_elem,
			uid_elem,
			attendees_elem,
			appointmentReplyTime_elem,
			responseType_elem,
			onlineMeetingConfLink_elem,
            onlineMeetingExternalLink_elem,
            newLocation,
            instanceId_elem,
            attachments_elem,
            null
		);
    }

	//====================================================[ Interfaces ]===

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}

	//====================================================[ Lifecycle ]===

	private ExceptionElement(
		DeletedElement deleted,
		AllDayEventElement allDayEvent,
		BodyElement body,
		BodyTruncatedElement bodyTruncated,
		com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement newBody,
		BusyStatusElement busyStatus,
		CategoriesElement categories,
		DtStampElement dtStamp,
		EndTimeElement endTime,
		ExceptionStartTimeElement exceptionStartTime,
		LocationElement location,
		SensitivityElement sensitivity,
		ReminderElement reminder,
		StartTimeElement startTime,
		SubjectElement subject,
		MeetingStatusElement meetingStatus,
		UidElement uid,
		AttendeesElement attendees,
		AppointmentReplyTimeElement appointmentReplyTime,
		ResponseTypeElement responseType,
        OnlineMeetingConfLinkElement onlineMeetingConfLink,
        OnlineMeetingExternalLinkElement onlineMeetingExternalLink,
		com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation,
		InstanceIdElement instanceId,
        AttachmentsElement attachments,
        EventExtraInfo extraInfo)
	{
		// Each field is assigned and then passed at once to addChild, null values included;
		// children are attached in this order (deleted, DtStamp, StartTime, Subject, Location,
		// EndTime and so on), not in parameter order.
		mDeleted = deleted;
		addChild(deleted);
		mDtStamp = dtStamp;
		addChild(dtStamp);
		mStartTime = startTime;
		addChild(startTime);
		mSubject = subject;
		addChild(subject);
		mLocation = location;
		addChild(location);
		mEndTime = endTime;
		addChild(endTime);
		mBodyTruncated = bodyTruncated;
		addChild(bodyTruncated);
		mBody = body;
		addChild(body);
		mNewBody = newBody;
		addChild(newBody);
		mCategories = categories;
		addChild(categories);
		mSensitivity = sensitivity;
		addChild(sensitivity);
		mExceptionStartTime = exceptionStartTime;
		addChild(exceptionStartTime);
		mBusyStatus = busyStatus;
		addChild(busyStatus);
		mAllDayEvent = allDayEvent;
		addChild(allDayEvent);
		mReminder = reminder;
		addChild(reminder);
		mMeetingStatus = meetingStatus;
		addChild(meetingStatus);
		mUid = uid;
		addChild(uid);
		mAttendees = attendees;
		addChild(attendees);
		mAppointmentReplyTime = appointmentReplyTime;
		addChild(appointmentReplyTime);
		mResponseType = responseType;
		addChild(responseType);
		mOnlineMeetingConfLink = onlineMeetingConfLink;
		addChild(onlineMeetingConfLink);
        mOnlineMeetingExternalLink = onlineMeetingExternalLink;
        addChild(onlineMeetingExternalLink);
		mNewLocation = newLocation;
		addChild(newLocation);
		mInstanceId = instanceId;
		addChild(instanceId);
        mAttachments = attachments;
        addChild(attachments);

        mEventExtraInfo = extraInfo;
	}

}
