/*
 * Models the ApplicationData container of one synced item. Nested holders for calendar, contacts,
 * email, SMS, tasks and notes collect typed protocol elements in one of two ways: static factories
 * wrap plain values, or a parser walks a kxml2 Element and dispatches on each child's tag name.
 * The outer element's private constructor stores the holders and the shared AirSyncBase
 * attachments, body and native body type in final fields. It then attaches their elements as
 * children in one fixed interleaved order. Outer factories each fill one holder and return null
 * with a standard-error line when that holder is null. Parsing picks the holder from a
 * ClassElement value, and several holders also keep data that is never attached as a child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPartElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.NativeBodyTypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.AllDayEventElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.AppointmentReplyTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.AttendeesElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyTruncatedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.BusyStatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.CategoriesElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.DisallowNewTimeProposalElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.DtStampElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.EndTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.ExceptionsElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.LocationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.MeetingStatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.OnlineMeetingConfLinkElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.OnlineMeetingExternalLinkElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.OrganizerEmailElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.OrganizerNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.RecurrenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.ReminderElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.ResponseRequestedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.ResponseTypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.SensitivityElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.StartTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.SubjectElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.TimeZoneElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.UidElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.AliasElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.AnniversaryElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.AssistantNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.AssistantPhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BirthdayElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodySizeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.Business2PhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessAddressCityElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessAddressCountryElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessAddressPostalCodeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessAddressStateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessAddressStreetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessFaxNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.BusinessPhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.CarPhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.ChildrenElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.CompanyNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.DepartmentElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.Email1AddressElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.Email2AddressElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.Email3AddressElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.FileAsElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.FirstNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.Home2PhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeAddressCityElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeAddressCountryElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeAddressPostalCodeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeAddressStateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeAddressStreetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomeFaxNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.HomePhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.JobTitleElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.LastNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.MiddleNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.MobilePhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OfficeLocationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OtherAddressCityElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OtherAddressCountryElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OtherAddressPostalCodeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OtherAddressStateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.OtherAddressStreetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.PagerNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.PictureElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.RadioPhoneNumberElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.SpouseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.SuffixElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.TitleElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.WebPageElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.WeightedRankElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.YomiCompanyNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.YomiFirstNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts.YomiLastNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.AccountNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.CompanyMainPhoneElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.CustomerIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.GovernmentIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.IMAddress2Element;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.IMAddress3Element;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.IMAddressElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.MMSElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.ManagerNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Contacts2.NickNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Email.CcElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ContentClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.DateReceivedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.DisplayToElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.FlagElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.FromElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ImportanceElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.InternetCPIDElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MIMEDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MIMESizeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MIMETruncatedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MeetingRequestElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MessageClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ReadElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ReplyToElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ThreadTopicElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ToElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.AccountIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.BccElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.ConversationIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.ConversationIndexElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.IsDraftElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.LastVerbExecutedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.LastVerbExecutionTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.ReceivedAsBccElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.SendElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.SenderElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.UmCallerIDElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.UmUserNotesElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.Notes.LastModifiedDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementLicenseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.CompleteElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.DateCompletedElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.DueDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.IsRecurringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.RTFElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.ReminderSetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.ReminderTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.StartDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.UtcDueDateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Tasks.UtcStartDateElement;
import com.brivirix.hd3.domain.entity.ContactEntity;
import com.brivirix.hd3.domain.model.DraftBody;
import com.brivirix.hd3.domain.model.GmailLabel;
import com.brivirix.hd3.domain.model.GoogleContactGroup;
import com.brivirix.hd3.domain.model.NoteExtraInfo;
import com.brivirix.hd3.domain.model.NxExtraTask;
import com.brivirix.hd3.domain.model.PriorityFocusInbox;
import com.brivirix.hd3.domain.model.contact.ContactExtraData;
import com.brivirix.hd3.domain.model.event.ConferenceItem;
import com.brivirix.hd3.domain.model.event.EventChangeTracking;
import com.brivirix.hd3.domain.model.event.EventExtraInfo;
import com.brivirix.hd3.domain.utils.mime.MimeHeader;

import java.util.List;

import kotlin.Pair;

import org.kxml2.kdom.Element;

/**
 * The five holder references and the three shared AirSyncBase parts are final and assigned once in
 * the private constructor. The holders' own fields stay public and writable, though, so a caller
 * can still change them after wrapping. Instances come only from the static createInstance
 * overloads near the end of the class, because the constructor is private.
 */
public final class ApplicationDataElement extends ContainerElement
    implements TargetNamespace {
  /**
   * Calendar fields for one event. The string-based factories wrap each raw value in its element
   * type, and the main one may reject the result and return null. The Element-based factory fills
   * whatever children it recognises and never rejects. All fields are public and mutable, so a
   * holder can be adjusted before it is handed to an outer factory.
   */
  public static class CalendarProperties {
    /**
     * These three AirSyncBase parts are set only by createInstance(Element); every string factory
     * leaves them null. On the parse path the outer factory lifts them out and passes them to the
     * outer constructor as its attachments, body and native body type, which attaches them once as
     * shared children.
     */
    public AttachmentsElement mNewAttachments;
    public BodyElement mNewBody;
    public NativeBodyTypeElement mNativeBodyType;

    /**
     * Calendar-namespace elements. A null field means the child was absent when parsing, or the
     * value was not supplied or not accepted by its element factory when building.
     */
    public AllDayEventElement mAllDayEvent;
    public AttendeesElement mAttendees;
    public com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyElement mBody;
    public BodyTruncatedElement mBodyTruncated;
    public BusyStatusElement mBusyStatus;
    public CategoriesElement mCategories;
    public DtStampElement mDtStamp;
    public EndTimeElement mEndTime;
    public ExceptionsElement mExceptions;
    public LocationElement mLocation;
    public MeetingStatusElement mMeetingStatus;
    public OrganizerEmailElement mOrganizerEmail;
    public OrganizerNameElement mOrganizerName;
    public RecurrenceElement mRecurrence;
    public ReminderElement mReminder;
    public SensitivityElement mSensitivity;
    public StartTimeElement mStartTime;
    public SubjectElement mSubject;
    public TimeZoneElement mTimezone;
    public UidElement mUid;
    public ResponseRequestedElement mResponseRequested;
    public AppointmentReplyTimeElement mAppointmentReplyTime;
    public ResponseTypeElement mResponseType;

    public DisallowNewTimeProposalElement mDisallowNewTimeProposal;
    public OnlineMeetingConfLinkElement mOnlineMeetingConfLink;
    public OnlineMeetingExternalLinkElement mOnlineMeetingExternalLink;

    /**
     * AirSyncBase location, kept apart from the Calendar-namespace mLocation above. The parser
     * sets it only when the AirSyncBase matcher accepts a child. createInstanceForException stores
     * its location argument here rather than in mLocation, and the outer constructor attaches it
     * last in its second calendar block.
     */
    public com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement mNewLocation;

    /**
     * Extra event data and change tracking are stored exactly as given by the string factories and
     * are never attached as XML children by the outer constructor. The parser never sets them, so
     * they are null on parsed events.
     */
    public EventExtraInfo mEventExtraInfo;
    public EventChangeTracking mEventTrackingInfo;


    /**
     * Empty holder for createInstance(Element), which then assigns fields one recognised child at
     * a time.
     */
    private CalendarProperties() {
    }

    /**
     * Assigns all 29 values by position. Every factory below calls it with long runs of explicit
     * nulls for what it does not set. Adding, removing or reordering a parameter therefore shifts
     * later values into the wrong fields at each call site without a compile error wherever the
     * types agree. The three AirSyncBase fields are not parameters and stay null here.
     */
    private CalendarProperties(AllDayEventElement allDayEvent, AttendeesElement attendees,
            com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyElement body,
            BodyTruncatedElement bodyTruncated, BusyStatusElement busyStatus, CategoriesElement categories,
            DtStampElement dtStamp, EndTimeElement endTime, ExceptionsElement exceptions, LocationElement location,
            MeetingStatusElement meetingStatus, OrganizerEmailElement organizerEmail,
            OrganizerNameElement organizerName, RecurrenceElement recurrence, ReminderElement reminder,
            SensitivityElement sensitivity, StartTimeElement startTime, SubjectElement subject,
            TimeZoneElement timezone, UidElement uid, ResponseRequestedElement responseRequested,
            AppointmentReplyTimeElement appointmentReplyTime, ResponseTypeElement responseType,
            DisallowNewTimeProposalElement disallowNewTimeProposal,
            OnlineMeetingConfLinkElement onlineMeetingConfLink,
            OnlineMeetingExternalLinkElement onlineMeetingExternalLink,
            com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocation,
            EventExtraInfo eventExtraInfo, EventChangeTracking trackingInfo) {
        mAllDayEvent = allDayEvent;
        mAttendees = attendees;
        mBody = body;
        mBodyTruncated = bodyTruncated;
        mBusyStatus = busyStatus;
        mCategories = categories;
        mDtStamp = dtStamp;
        mEndTime = endTime;
        mExceptions = exceptions;
        mLocation = location;
        mMeetingStatus = meetingStatus;
        mOrganizerEmail = organizerEmail;
        mOrganizerName = organizerName;
        mRecurrence = recurrence;
        mReminder = reminder;
        mSensitivity = sensitivity;
        mStartTime = startTime;
        mSubject = subject;
        mTimezone = timezone;
        mUid = uid;
        mResponseRequested = responseRequested;
        mAppointmentReplyTime = appointmentReplyTime;
        mResponseType = responseType;
        mDisallowNewTimeProposal = disallowNewTimeProposal;
        mOnlineMeetingConfLink = onlineMeetingConfLink;
        mOnlineMeetingExternalLink = onlineMeetingExternalLink;
        mNewLocation = newLocation;
        mEventExtraInfo = eventExtraInfo;
        mEventTrackingInfo = trackingInfo;
    }


    /**
     * Shortest string factory. It takes no reply time, response type or online-meeting links and
     * forwards nulls for those four. It goes through the next overload, so the non-V16
     * required-field rule applies and the AirSyncBase location is null.
     */
    public static CalendarProperties createInstance(
        final String allDayEvent_,
        final AttendeesElement attendees_,
        final String body_,
        final String busyStatus_,
        final CategoriesElement categories_,
        final String dtStamp_,
        final String end_,
        final ExceptionsElement exceptions_,
        final String location_,
        final String meetingStatus_,
        final String organizerEmail_,
        final String organizerName_,
        final RecurrenceElement recurrence_,
        final String reminder_,
        final String sensitivity_,
        final String startTime_,
        final String subject_,
        final String timezone_,
        final String uid_,
        final String requestResonses_,
        final String disallowNewTimeProposal_,
        final EventExtraInfo eventExtraInfo_,
        final EventChangeTracking trackingInfo_) {
        // The argument named requestResonses_ is the response-requested value. The two nulls after
        // it fill the appointment reply time and response type, and the two after
        // disallowNewTimeProposal_ fill the conference and external meeting links.
        return createInstance(allDayEvent_, attendees_, body_, busyStatus_, categories_, dtStamp_, end_,
            exceptions_, location_, meetingStatus_, organizerEmail_, organizerName_, recurrence_, reminder_,
            sensitivity_, startTime_, subject_, timezone_, uid_, requestResonses_, null, null,
            disallowNewTimeProposal_, null, null, eventExtraInfo_, trackingInfo_);
    }

    /**
     * Full string factory without the V16 switch. It forwards isV16Compatible as false and a null
     * AirSyncBase location, so its callers always face the six-field pre-V16 check in the main
     * builder.
     */
    public static CalendarProperties createInstance(
        final String allDayEvent_,
        final AttendeesElement attendees_,
        final String body_,
        final String busyStatus_,
        final CategoriesElement categories_,
        final String dtStamp_,
        final String end_,
        final ExceptionsElement exceptions_,
        final String location_,
        final String meetingStatus_,
        final String organizerEmail_,
        final String organizerName_,
        final RecurrenceElement recurrence_,
        final String reminder_,
        final String sensitivity_,
        final String startTime_,
        final String subject_,
        final String timezone_,
        final String uid_,
        final String requestResonses_,
        final String appointmentReplyTime_,
        final String responseType_,
        final String disallowNewTimeProposal_,
        final String onlineMeetingConfLink_,
        final String onlineMeetingExternalLink_,
        final EventExtraInfo eventExtraInfo_,
        final EventChangeTracking trackingInfo_) {
        // The single null before eventExtraInfo_ is the newLocationElement slot of the main
        // builder.
        return createInstance(false, allDayEvent_, attendees_, body_, busyStatus_, categories_, dtStamp_, end_,
            exceptions_, location_, meetingStatus_, organizerEmail_, organizerName_, recurrence_, reminder_,
            sensitivity_, startTime_, subject_, timezone_, uid_, requestResonses_, appointmentReplyTime_,
            responseType_, disallowNewTimeProposal_, onlineMeetingConfLink_, onlineMeetingExternalLink_, null,
            eventExtraInfo_, trackingInfo_);
    }

    /**
     * Main calendar builder. It wraps each string in its element type, optionally substitutes an
     * empty reminder, then applies a required-field rule chosen by isV16Compatible. It returns
     * either a populated holder, or null after logging the raw inputs. The arguments already typed
     * as elements (attendees, categories, exceptions, recurrence, AirSyncBase location) and the
     * two info objects are stored unchanged.
     */
    public static CalendarProperties createInstance(
        boolean isV16Compatible,
        final String allDayEvent_,
        final AttendeesElement attendees_,
        final String body_,
        final String busyStatus_,
        final CategoriesElement categories_,
        final String dtStamp_,
        final String end_,
        final ExceptionsElement exceptions_,
        final String location_,
        final String meetingStatus_,
        final String organizerEmail_,
        final String organizerName_,
        final RecurrenceElement recurrence_,
        final String reminder_,
        final String sensitivity_,
        final String startTime_,
        final String subject_,
        final String timezone_,
        final String uid_,
        final String requestResonses_,
        final String appointmentReplyTime_,
        final String responseType_,
        final String disallowNewTimeProposal_,
        final String onlineMeetingConfLink_,
        final String onlineMeetingExternalLink_,
        final com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement newLocationElement,
        final EventExtraInfo info,
        final EventChangeTracking eventChangeTracking) {
        // Every element is built before the required-field check. The check therefore tests the
        // built elements, not the raw strings: if a factory yields null for some input, that field
        // counts as missing.
        final AllDayEventElement allDayEventElement = AllDayEventElement
                .createInstance(allDayEvent_);
        final com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyElement bodyElement = com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyElement
                .createInstance(body_);
        final BusyStatusElement busyStatusElement = BusyStatusElement
                .createInstance(busyStatus_);
        final DtStampElement dtStampElement = DtStampElement
                .createInstance(dtStamp_);
        final EndTimeElement endTimeElement = EndTimeElement
                .createInstance(end_);
        final LocationElement locationElement = LocationElement
                .createInstance(location_);
        final MeetingStatusElement meetingStatusElement = MeetingStatusElement
                .createInstance(meetingStatus_);
        final OrganizerEmailElement organizerEmailElement = OrganizerEmailElement
                .createInstance(organizerEmail_);
        final OrganizerNameElement organizerNameElement = OrganizerNameElement
                .createInstance(organizerName_);
        // Not final, because the V16 branch just below may replace it with an empty reminder.
        ReminderElement reminderElement = ReminderElement
                .createInstance(reminder_);
        // V16 requires an explicit (empty) reminder when none is set
        if (isV16Compatible) {
            // Only a null reminder_ triggers the substitution. If reminder_ is non-null but
            // ReminderElement.createInstance returns null for it, the field stays null even in V16
            // mode. Outside V16 mode, a null reminder_ is simply whatever
            // ReminderElement.createInstance gives for it.
            if (reminder_ == null) {
                reminderElement = new ReminderElement();
            }
        }
        final SensitivityElement sensitivityElement = SensitivityElement
                .createInstance(sensitivity_);
        final StartTimeElement startTimeElement = StartTimeElement
                .createInstance(startTime_);
        final SubjectElement subjectElement = SubjectElement
                .createInstance(subject_);
        final TimeZoneElement timeZoneElement = TimeZoneElement
                .createInstance(timezone_);
        final UidElement uidElement = UidElement.createInstance(uid_);
        final ResponseRequestedElement responseRequestedElement = ResponseRequestedElement
            .createInstance(requestResonses_);
        final AppointmentReplyTimeElement appointmentReplyTimeElement = AppointmentReplyTimeElement
            .createInstance(appointmentReplyTime_);
        final ResponseTypeElement responseTypeElement = ResponseTypeElement
            .createInstance(responseType_);
        final DisallowNewTimeProposalElement disallowNewTimeProposalElement =
            DisallowNewTimeProposalElement.createInstance(disallowNewTimeProposal_);
        final OnlineMeetingConfLinkElement onlineMeetingConfLinkElement =
            OnlineMeetingConfLinkElement.createInstance(onlineMeetingConfLink_);
        final OnlineMeetingExternalLinkElement onlineMeetingExternalLinkElement =
            OnlineMeetingExternalLinkElement.createInstance(onlineMeetingExternalLink_);

        // V16 needs a time zone only for events that are not all-day
        final boolean mustProperties;
        if (isV16Compatible) {
            // Example in V16 mode: end time, sensitivity and start time elements exist, there is
            // no time zone element, and allDayEventElement.intValue() returns 1, so the last
            // clause is true and the event passes. The same input with intValue() 0, or with no
            // AllDay element, fails. BusyStatus and DtStamp are not required in this mode.
            mustProperties = endTimeElement != null &&
                sensitivityElement != null &&
                startTimeElement != null &&
                (timeZoneElement != null || (allDayEventElement != null && allDayEventElement.intValue() != 0));
        } else {
            // Pre-V16 rule: busy status, end time, sensitivity, start time, time zone and DtStamp
            // must all exist. The all-day flag plays no part, so an all-day event without a time
            // zone element fails here although it would pass in V16 mode.
            mustProperties = busyStatusElement != null &&
                endTimeElement != null &&
                sensitivityElement != null &&
                startTimeElement != null &&
                timeZoneElement != null &&
                dtStampElement != null;
        }

        if (mustProperties) {
            // BodyTruncated is always null on this path. The body travels as the
            // Calendar-namespace body built from body_, and attendees, categories, exceptions and
            // recurrence go in exactly as the caller passed them.
            return new CalendarProperties(
                    allDayEventElement,
                    attendees_,
                    bodyElement,
                    null,
                    busyStatusElement,
                    categories_,
                    dtStampElement,
                    endTimeElement,
                    exceptions_,
                    locationElement,
                    meetingStatusElement,
                    organizerEmailElement,
                    organizerNameElement,
                    recurrence_,
                    reminderElement,
                    sensitivityElement,
                    startTimeElement,
                    subjectElement,
                    timeZoneElement,
                    uidElement,
                    responseRequestedElement,
                    appointmentReplyTimeElement,
                    responseTypeElement,
                    disallowNewTimeProposalElement,
                    onlineMeetingConfLinkElement,
                    onlineMeetingExternalLinkElement,
                    newLocationElement,
                    info,
                    eventChangeTracking);
        } else {
                // The message lists the same six raw inputs in both modes. In V16 mode it may
                // therefore show BusyStatus or DtStamp values that played no part in the failed
                // check, and it omits the all-day input that did.
                System.err
                        .println(String
                                .format("Required: BusyStatus[%s], DtStamp[%s], EndTime[%s], Sensitivity[%s], StartTime[%s], Timezone[%s]",
                                busyStatus_, dtStamp_, end_, sensitivity_,
                                startTime_, timezone_));
            // Callers must handle null. Passing it on to the outer calendar factories makes them
            // log again and also return null.
            return null;
        }
    }

    /**
     * Minimal holder carrying only the UID and sensitivity elements. Times, time zone and every
     * other field stay null, and no required-field check runs, so this factory never returns null.
     */
    public static CalendarProperties createInstance(final String uid_,
                                                    final String sensitivity_,
                                                    final ConferenceItem conferenceData) {
        UidElement uidElement = UidElement.createInstance(uid_);
        SensitivityElement sensitivityElement = SensitivityElement.createInstance(sensitivity_);

        return new CalendarProperties(null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, sensitivityElement, null, null, null, uidElement, null, null, null,
            null, null, null, null, null, null);
    }

    /**
     * Parses an existing calendar ApplicationData element. It walks the direct children once in
     * document order and stores each recognised child in its field. A repeated tag overwrites the
     * earlier value, and an unrecognised tag is skipped. Unlike the string factories, it checks no
     * required fields and always returns a holder, possibly with every field null.
     */
    public static CalendarProperties createInstance(Element element) {
      CalendarProperties instance = new CalendarProperties();
      final int count = element.getChildCount();
      for (int index = 0; index < count; index++) {
        // Assumes every direct child is an Element. In kxml2 a text child is held as a String, and
        // this cast would throw ClassCastException on one.
        final Element child = (Element) element.getChild(index);
        final String child_tag = child.getName();

        // Order matters. The AirSyncBase matchers run before the plain tag-name tests, so a child
        // they accept never reaches a Calendar branch with the same tag, such as Body or Location.
        // A child they reject falls through to the name tests and lands in the Calendar-namespace
        // field.
        if (AttachmentsElement.matches(child)) {
        instance.mNewAttachments = AttachmentsElement.createInstance(child);
        } else if (BodyElement.matches(child)) {
          instance.mNewBody = BodyElement.createInstance(child);
        } else if (child_tag.equals("NativeBodyType")) {
          // NativeBodyType is recognised by tag name alone, with no matcher, so a child of that
          // name in any namespace ends up here.
          instance.mNativeBodyType = NativeBodyTypeElement.createInstance(child);
        } else if (com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.matches(child)) {
            instance.mNewLocation = com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement.createInstance(child);
        } else if (child_tag.equals("AllDayEvent")) {
            // AllDayEvent is stored as parsed and not checked. On this path an all-day event
            // without a time zone is accepted, whichever rule the string builder would have
            // applied.
            instance.mAllDayEvent = AllDayEventElement.createInstance(child);
        } else if (child_tag.equals("Attendees")) {
            instance.mAttendees = AttendeesElement.createInstance(child);
        } else if (child_tag.equals("Body")) {
            instance.mBody = com.brivirix.hd3.api.base.protocol.namespace.Calendar.BodyElement.createInstance(child);
        } else if (child_tag.equals("BodyTruncated")) {
            instance.mBodyTruncated = BodyTruncatedElement.createInstance(child);
        } else if (child_tag.equals("BusyStatus")) {
            instance.mBusyStatus = BusyStatusElement.createInstance(child);
        } else if (child_tag.equals("Categories")) {
            instance.mCategories = CategoriesElement.createInstance(child);
        } else if (child_tag.equals("DTStamp")) {
            // These tag strings follow the wire spellings, which differ from the field names in
            // places: DTStamp, Organizer_Email, Organizer_Name, Reminder_MinsBefore and UID.
            // String.equals is exact and case-sensitive, so any change here silently stops that
            // field from parsing.
            instance.mDtStamp = DtStampElement.createInstance(child);
        } else if (child_tag.equals("EndTime")) {
            instance.mEndTime = EndTimeElement.createInstance(child);
        } else if (child_tag.equals("Exceptions")) {
            instance.mExceptions = ExceptionsElement.createInstance(child);
        } else if (child_tag.equals("Location")) {
            instance.mLocation = LocationElement.createInstance(child);
        } else if (child_tag.equals("MeetingStatus")) {
            instance.mMeetingStatus = MeetingStatusElement
                    .createInstance(child);
        } else if (child_tag.equals("Organizer_Email")) {
            instance.mOrganizerEmail = OrganizerEmailElement
                    .createInstance(child);
        } else if (child_tag.equals("Organizer_Name")) {
            instance.mOrganizerName = OrganizerNameElement
                    .createInstance(child);
        } else if (child_tag.equals("Recurrence")) {
            instance.mRecurrence = RecurrenceElement.createInstance(child);
        } else if (child_tag.equals("Reminder_MinsBefore")) {
            // Reminder minutes arrive under Reminder_MinsBefore but are stored in mReminder. No
            // empty-reminder substitution happens on this path, so an absent child leaves
            // mReminder null.
            instance.mReminder = ReminderElement.createInstance(child);
        } else if (child_tag.equals("Sensitivity")) {
            instance.mSensitivity = SensitivityElement.createInstance(child);
        } else if (child_tag.equals("StartTime")) {
            instance.mStartTime = StartTimeElement.createInstance(child);
        } else if (child_tag.equals("Subject")) {
            instance.mSubject = SubjectElement.createInstance(child);
        } else if (child_tag.equals("TimeZone")) {
            instance.mTimezone = TimeZoneElement.createInstance(child);
        } else if (child_tag.equals("UID")) {
            instance.mUid = UidElement.createInstance(child);
        } else if (child_tag.equals("ResponseRequested")) {
            instance.mResponseRequested = ResponseRequestedElement.createInstance(child);
        } else if (child_tag.equals("AppointmentReplyTime")) {
            instance.mAppointmentReplyTime = AppointmentReplyTimeElement.createInstance(child);
        } else if (child_tag.equals("ResponseType")) {
            instance.mResponseType = ResponseTypeElement.createInstance(child);
        } else if (child_tag.equals("DisallowNewTimeProposal")) {
            instance.mDisallowNewTimeProposal = DisallowNewTimeProposalElement.createInstance(child);
        } else if (child_tag.equals("OnlineMeetingConfLink")) {
            instance.mOnlineMeetingConfLink = OnlineMeetingConfLinkElement.createInstance(child);
        } else if (child_tag.equals("OnlineMeetingExternalLink")) {
            instance.mOnlineMeetingExternalLink =
                OnlineMeetingExternalLinkElement.createInstance(child);
        }
      }

      // The three AirSyncBase fields set here are taken over by
      // ApplicationDataElement.createInstance(Element, ClassElement) as the shared attachments,
      // body and native body type.
      return instance;
    }


    /**
     * Builds the calendar fields for one recurrence exception. It wraps the strings in elements,
     * always supplies a reminder, and leaves out the body, DtStamp, time zone, UID, organizer,
     * recurrence, exception list and Calendar-namespace location. The location argument goes into
     * mNewLocation. No field is required, so it never returns null.
     */
    public static CalendarProperties createInstanceForException(
        String subject_,
        String startTime_,
        String endTime_,
        com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement locationElement_,
        CategoriesElement categoriesElement_,
        String sensitivity_,
        String busyStatus_,
        String allDayEvent_,
        String reminder_,
        String meetingStatus_,
        AttendeesElement attendeesElement_,
        String responseRequested_,
        String disallowNewTimeProposal_,
        EventExtraInfo eventExtraInfo,
        EventChangeTracking eventChangeTracking) {

        SubjectElement subjectElement = SubjectElement.createInstance(subject_);
        StartTimeElement startTimeElement = StartTimeElement.createInstance(startTime_);
        EndTimeElement endTimeElement = EndTimeElement.createInstance(endTime_);
        SensitivityElement sensitivityElement = SensitivityElement.createInstance(sensitivity_);
        BusyStatusElement busyStatusElement = BusyStatusElement.createInstance(busyStatus_);
        AllDayEventElement allDayEventElement = AllDayEventElement.createInstance(allDayEvent_);
        ReminderElement reminderElement = ReminderElement.createInstance(reminder_);
        // Unlike the main builder, this substitutes an empty reminder whenever reminder_ is null,
        // with no V16 switch. A caller that passes no reminder still gets an explicit empty one on
        // the exception.
        if (reminder_ == null) {
            reminderElement = new ReminderElement();
        }

        MeetingStatusElement meetingStatusElement = MeetingStatusElement.createInstance(meetingStatus_);
        ResponseRequestedElement responseRequestedElement =
            ResponseRequestedElement.createInstance(responseRequested_);
        DisallowNewTimeProposalElement disallowNewTimeProposalElement =
            DisallowNewTimeProposalElement.createInstance(disallowNewTimeProposal_);

        // Positional call into the 29-value constructor. The AirSyncBase location sits in the
        // newLocation slot, third from the end, and the two info objects close the list.
        return new CalendarProperties(allDayEventElement, attendeesElement_, null, null, busyStatusElement,
            categoriesElement_, null, endTimeElement, null, null, meetingStatusElement, null,
            null, null, reminderElement, sensitivityElement, startTimeElement, subjectElement,
            null, null, responseRequestedElement, null, null,
            disallowNewTimeProposalElement, null, null,
            locationElement_, eventExtraInfo, eventChangeTracking);
    }

    /**
     * Holder carrying only a reminder, which is empty when reminder_ is null. The other 28
     * constructor slots are null and nothing is checked.
     */
    public static CalendarProperties createInstanceOnlyReminder(String reminder_) {
        ReminderElement reminderElement = ReminderElement.createInstance(reminder_);
        if (reminder_ == null) {
            reminderElement = new ReminderElement();
        }

        return new CalendarProperties(null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, reminderElement, null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null);
    }
  }

  /**
   * Contact fields for one contact. The string factories wrap values in Contacts and Contacts2
   * element types, one factory takes elements that are already built, and several sparse factories
   * set only a few fields next to non-XML data. No contact factory checks required fields or
   * returns null.
   */
  public static class ContactsProperties {
    /**
     * Filled only by createInstance(Element). The outer parse path forwards mNewBody and
     * mNativeBodyType from this holder but passes null attachments for contacts, so
     * mNewAttachments can be read here but never becomes a child.
     */
    public AttachmentsElement mNewAttachments;
    public BodyElement mNewBody;
    public NativeBodyTypeElement mNativeBodyType;

    public AccountNameElement mAccountName;
    public AnniversaryElement mAnniversary;
    public AssistantNameElement mAssistantName;
    public AssistantPhoneNumberElement mAssistantPhoneNumber;
    public BirthdayElement mBirthday;
    public BusinessAddressCityElement mBusinessAddressCity;
    public BusinessAddressCountryElement mBusinessAddressCountry;
    public BusinessAddressPostalCodeElement mBusinessAddressPostalCode;
    public BusinessAddressStateElement mBusinessAddressState;
    public BusinessAddressStreetElement mBusinessAddressStreet;
    /**
     * Contacts-namespace body, size and truncation flag. The string factory and the element
     * factory both pass null for size and truncation, so only the parser fills those two.
     */
    public com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyElement mBody;
    public BodySizeElement mBodySize;
    public com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyTruncatedElement mBodyTruncated;
    public BusinessFaxNumberElement mBusinessFaxNumber;
    public BusinessPhoneNumberElement mBusinessPhoneNumber;
    public Business2PhoneNumberElement mBusiness2PhoneNumber;
    public CarPhoneNumberElement mCarPhoneNumber;
    public com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement mCategories;
    public ChildrenElement mChildren;
    public CompanyMainPhoneElement mCompanyMainPhone;
    public CompanyNameElement mCompanyName;
    public CustomerIdElement mCustomerId;
    public DepartmentElement mDepartment;
    public Email1AddressElement mEmail1Address;
    public Email2AddressElement mEmail2Address;
    public Email3AddressElement mEmail3Address;
    public FileAsElement mFileAs;
    public AliasElement mAlias;
    public WeightedRankElement mWeightedRank;
    public FirstNameElement mFirstName;
    public GovernmentIdElement mGovernmentId;
    public HomeAddressCityElement mHomeAddressCity;
    public HomeAddressCountryElement mHomeAddressCountry;
    public HomeAddressPostalCodeElement mHomeAddressPostalCode;
    public HomeAddressStateElement mHomeAddressState;
    public HomeAddressStreetElement mHomeAddressStreet;
    public HomeFaxNumberElement mHomeFaxNumber;
    public HomePhoneNumberElement mHomePhoneNumber;
    public Home2PhoneNumberElement mHome2PhoneNumber;
    public IMAddressElement mIMAddress;
    public IMAddress2Element mIMAddress2;
    public IMAddress3Element mIMAddress3;
    public JobTitleElement mJobTitle;
    public LastNameElement mLastName;
    public ManagerNameElement mManagerName;
    public MiddleNameElement mMiddleName;
    public MobilePhoneNumberElement mMobilePhoneNumber;
    public MMSElement mMMS;
    public NickNameElement mNickName;
    public OfficeLocationElement mOfficeLocation;
    public OtherAddressCityElement mOtherAddressCity;
    public OtherAddressCountryElement mOtherAddressCountry;
    public OtherAddressPostalCodeElement mOtherAddressPostalCode;
    public OtherAddressStateElement mOtherAddressState;
    public OtherAddressStreetElement mOtherAddressStreet;
    public PagerNumberElement mPagerNumber;
    public PictureElement mPicture;
    public RadioPhoneNumberElement mRadioPhoneNumber;
    public SpouseElement mSpouse;
    public SuffixElement mSuffix;
    public TitleElement mTitle;
    public WebPageElement mWebPage;
    public YomiCompanyNameElement mYomiCompanyName;
    public YomiFirstNameElement mYomiFirstName;
    public YomiLastNameElement mYomiLastName;
    /**
     * Non-XML data follows: contact groups, display name, JSON strings, photo URL, etag, extra
     * data and entity. The outer constructor attaches none of them as children, and the parser
     * never sets them.
     */
    public List<GoogleContactGroup> mContactGroups;

    public String mDisplayName;
    public String mJsonData;
    public String mDiffJsonData;
    public String mPhotoUrl;
    public String mEtag;
    public ContactExtraData mExtraData;
    /**
     * Stored unchanged from any factory that takes an entity; null on the parse path and from the
     * string-only and element factories.
     */
    public ContactEntity mEntity;

    /**
     * Empty holder for createInstance(Element), which assigns fields per recognised child.
     */
    private ContactsProperties() {
    }

    /**
     * Assigns 73 values by position. The factories below pass long runs of nulls, so adding,
     * removing or reordering a parameter shifts every later value at each call site; where types
     * agree, nothing flags it at compile time. The three AirSyncBase fields are not parameters.
     */
    private ContactsProperties(AccountNameElement accountName,
            AnniversaryElement anniversary,
            AssistantNameElement assistantName,
            AssistantPhoneNumberElement assistantPhoneNumber,
            BirthdayElement birthday,
            BusinessAddressCityElement businessAddressCity,
            BusinessAddressCountryElement businessAddressCountry,
            BusinessAddressPostalCodeElement businessAddressPostalCode,
            BusinessAddressStateElement businessAddressState,
            BusinessAddressStreetElement businessAddressStreet,
            com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyElement body, BodySizeElement size,
            com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyTruncatedElement bodyTruncated,
            BusinessFaxNumberElement businessFax,
            BusinessPhoneNumberElement businessPhoneNumber,
            Business2PhoneNumberElement business2PhoneNumber,
            CarPhoneNumberElement carPhoneNumber,
            com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement categories,
            ChildrenElement children,
            CompanyMainPhoneElement companyMainPhone,
            CompanyNameElement companyName,
            CustomerIdElement customerId,
            DepartmentElement department,
            Email1AddressElement email1Address,
            Email2AddressElement email2Address,
            Email3AddressElement email3Address, FileAsElement fileAs,
            AliasElement alias, WeightedRankElement weightedRank,
            FirstNameElement firstName,
            GovernmentIdElement governmentId,
            HomeAddressCityElement homeAddressCity,
            HomeAddressCountryElement homeAddressCountry,
            HomeAddressPostalCodeElement homeAddressPostalCode,
            HomeAddressStateElement homeAddressState,
            HomeAddressStreetElement homeAddressStreet,
            HomeFaxNumberElement homeFaxNumber,
            HomePhoneNumberElement homePhoneNumber,
            Home2PhoneNumberElement home2PhoneNumber,
            IMAddressElement imAddress1,
            IMAddress2Element imAddress2,
            IMAddress3Element imAddress3, JobTitleElement jobTitle,
            LastNameElement lastName,
            ManagerNameElement managerName,
            MiddleNameElement middleName, MMSElement mms,
            MobilePhoneNumberElement mobilePhoneNumber,
            NickNameElement nickName,
            OfficeLocationElement officeLocation,
            OtherAddressCityElement otherAddressCity,
            OtherAddressCountryElement otherAddressCountry,
            OtherAddressPostalCodeElement otherAddressPostalCode,
            OtherAddressStateElement otherAddressState,
            OtherAddressStreetElement otherAddressStreet,
            PagerNumberElement pagerNumber,
            PictureElement picture,
            RadioPhoneNumberElement radioPhoneNumber,
            SpouseElement spouse, SuffixElement suffix, TitleElement title,
            WebPageElement webPage,
            YomiCompanyNameElement yomiCompanyName,
            YomiFirstNameElement yomiFirstName,
            YomiLastNameElement yomiLastName,
            String displayName,
            List<GoogleContactGroup> contactGroups,
            String photoUrl,
            String diffJsonData,
            String jsonData,
            String etag,
            ContactExtraData extraData,
            ContactEntity contact) {

        mEntity = contact;
      mAccountName = accountName;
      mAnniversary = anniversary;
      mAssistantName = assistantName;
      mAssistantPhoneNumber = assistantPhoneNumber;
      mBirthday = birthday;
      mBusinessAddressCity = businessAddressCity;
      mBusinessAddressCountry = businessAddressCountry;
      mBusinessAddressPostalCode = businessAddressPostalCode;
      mBusinessAddressState = businessAddressState;
      mBusinessAddressStreet = businessAddressStreet;
      mBody = body;
      mBodySize = size;
      mBodyTruncated = bodyTruncated;
      mBusinessFaxNumber = businessFax;
      mBusinessPhoneNumber = businessPhoneNumber;
      mBusiness2PhoneNumber = business2PhoneNumber;
      mCarPhoneNumber = carPhoneNumber;
      mCategories = categories;
      mChildren = children;
      mCustomerId = customerId;
      mCompanyMainPhone = companyMainPhone;
      mCompanyName = companyName;
      mDepartment = department;
      mEmail1Address = email1Address;
      mEmail2Address = email2Address;
      mEmail3Address = email3Address;
      mFileAs = fileAs;
      mAlias = alias;
      mWeightedRank = weightedRank;
      mFirstName = firstName;
      mGovernmentId = governmentId;
      mHomeAddressCity = homeAddressCity;
      mHomeAddressCountry = homeAddressCountry;
      mHomeAddressPostalCode = homeAddressPostalCode;
      mHomeAddressState = homeAddressState;
      mHomeAddressStreet = homeAddressStreet;
      mHomeFaxNumber = homeFaxNumber;
      mHomePhoneNumber = homePhoneNumber;
      mHome2PhoneNumber = home2PhoneNumber;
      mIMAddress = imAddress1;
      mIMAddress2 = imAddress2;
      mIMAddress3 = imAddress3;
      mJobTitle = jobTitle;
      mLastName = lastName;
      mManagerName = managerName;
      mMiddleName = middleName;
      mMMS = mms;
      mMobilePhoneNumber = mobilePhoneNumber;
      mNickName = nickName;
      mOfficeLocation = officeLocation;
      mOtherAddressCity = otherAddressCity;
      mOtherAddressCountry = otherAddressCountry;
      mOtherAddressPostalCode = otherAddressPostalCode;
      mOtherAddressState = otherAddressState;
      mOtherAddressStreet = otherAddressStreet;
      mPicture = picture;
      mPagerNumber = pagerNumber;
      mRadioPhoneNumber = radioPhoneNumber;
      mSpouse = spouse;
      mSuffix = suffix;
      mTitle = title;
      mWebPage = webPage;
      mYomiCompanyName = yomiCompanyName;
      mYomiFirstName = yomiFirstName;
      mYomiLastName = yomiLastName;
      // Display name is non-null only through createInstance(String, String); every other factory
      // passes null for it.
      mDisplayName = displayName;
      mContactGroups = contactGroups;
      mDiffJsonData = diffJsonData;
      mJsonData = jsonData;
      mPhotoUrl = photoUrl;
      mEtag = etag;
      mExtraData = extraData;
    }

    /**
     * Overload without alias and weighted rank. It forwards nulls for both and passes every other
     * argument through in order. The parameter spelled categoires is the Contacts categories
     * element, already built.
     */
    public static ContactsProperties createInstance(String accountName, String anniversary,
                                                    String assistantName, String assistantPhoneNumber, String birthday,
                                                    String businessAddressCity, String businessAddressCountry,
                                                    String businessAddressPostalCode, String businessAddressState,
                                                    String businessAddressStreet, String body, String businessFax,
                                                    String businessPhone, String business2Phone,
                                                    String carPhoneNumber,
                                                    com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement categoires,
                                                    ChildrenElement children, String companyMainPhone, String companyName,
                                                    String customerId, String department, String email1Address,
                                                    String email2Address, String email3Address, String fileAs,
                                                    String firstName, String governmentId, String homeAddressCity,
                                                    String homeAddressCountry, String homeAddressPostalCode,
                                                    String homeAddressState, String homeAddressStreet, String homeFax,
                                                    String homePhone, String home2Phone,
                                                    String imAddress1, String imAddress2, String imAddress3,
                                                    String jobTitle, String lastName,
                                                    String managerName, String middleName,
                                                    String mms, String mobilePhone,
                                                    String nickName, String officeLocation,
                                                    String otherAddressCity, String otherAddressCountry,
                                                    String otherAddressPostalCode, String otherAddressState,
                                                    String otherAddressStreet, String pagerNumber,
                                                    byte[] picture,
                                                    String radioPhoneNumber, String spouse, String suffix, String title,
                                                    String webPage, String yomiCompanyName, String yomiFirstName,
                                                    String yomiLastName,
                                                    List<GoogleContactGroup> groups,
                                                    String photoUrl,
                                                    String diffJsonData,
                                                    String jsonData,
                                                    String etag,
                                                    ContactExtraData extraData,
                                                    ContactEntity contact) {

        // The two nulls after fileAs fill the alias and weightedRank slots of the full string
        // factory.
        return createInstance(accountName, anniversary,
            assistantName, assistantPhoneNumber, birthday,
            businessAddressCity, businessAddressCountry,
            businessAddressPostalCode, businessAddressState,
            businessAddressStreet, body, businessFax,
            businessPhone, business2Phone, carPhoneNumber,
            categoires, children, companyMainPhone, companyName, customerId,
            department, email1Address, email2Address, email3Address, fileAs,
            null, null,
            firstName, governmentId, homeAddressCity,
            homeAddressCountry, homeAddressPostalCode, homeAddressState,
            homeAddressStreet, homeFax, homePhone,
            home2Phone, imAddress1, imAddress2,
            imAddress3, jobTitle, lastName, managerName, middleName,
            mms, mobilePhone, nickName,
            officeLocation, otherAddressCity, otherAddressCountry, otherAddressPostalCode,
            otherAddressState, otherAddressStreet, pagerNumber, picture,
            radioPhoneNumber, spouse, suffix, title, webPage, yomiCompanyName,
            yomiFirstName, yomiLastName,
            groups, photoUrl, diffJsonData, jsonData, etag, extraData, contact);
    }

    /**
     * Wraps each string in its Contacts or Contacts2 element type. Categories and children pass
     * through as built elements, and picture arrives as raw bytes. It then calls the constructor
     * with null body size, null truncation and null display name, and never returns null.
     */
    public static ContactsProperties createInstance(String accountName, String anniversary,
            String assistantName, String assistantPhoneNumber, String birthday,
            String businessAddressCity, String businessAddressCountry,
            String businessAddressPostalCode, String businessAddressState,
            String businessAddressStreet, String body, String businessFax,
            String businessPhone, String business2Phone,
            String carPhoneNumber,
            com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement categoires,
            ChildrenElement children, String companyMainPhone, String companyName,
            String customerId, String department, String email1Address,
            String email2Address, String email3Address, String fileAs, String alias, String weightedRank,
            String firstName, String governmentId, String homeAddressCity,
            String homeAddressCountry, String homeAddressPostalCode,
            String homeAddressState, String homeAddressStreet, String homeFax,
            String homePhone, String home2Phone,
            String imAddress1, String imAddress2, String imAddress3,
            String jobTitle, String lastName,
            String managerName, String middleName,
            String mms, String mobilePhone,
            String nickName, String officeLocation,
            String otherAddressCity, String otherAddressCountry,
            String otherAddressPostalCode, String otherAddressState,
            String otherAddressStreet, String pagerNumber,
            byte[] picture,
            String radioPhoneNumber, String spouse, String suffix, String title,
            String webPage, String yomiCompanyName, String yomiFirstName,
            String yomiLastName,
            List<GoogleContactGroup> groups,
            String photoUrl,
            String diffJsonData,
            String jsonData,
            String etag,
            ContactExtraData extraData,
            ContactEntity contact) {
        AccountNameElement accountName_ = AccountNameElement
                .createInstance(accountName);
        AnniversaryElement anniversary_ = AnniversaryElement
                .createInstance(anniversary);
        AssistantNameElement assistantName_ = AssistantNameElement
                .createInstance(assistantName);
        AssistantPhoneNumberElement assistantPhoneNumber_ = AssistantPhoneNumberElement
                .createInstance(assistantPhoneNumber);
        BirthdayElement birthday_ = BirthdayElement.createInstance(birthday);
        BusinessAddressCityElement businessAddressCity_ = BusinessAddressCityElement
                .createInstance(businessAddressCity);
        BusinessAddressCountryElement businessAddressCountry_ = BusinessAddressCountryElement
                .createInstance(businessAddressCountry);
        BusinessAddressPostalCodeElement businessAddressPostalCode_ = BusinessAddressPostalCodeElement
                .createInstance(businessAddressPostalCode);
        BusinessAddressStateElement businessAddressState_ = BusinessAddressStateElement
                .createInstance(businessAddressState);
        BusinessAddressStreetElement businessAddressStreet_ = BusinessAddressStreetElement
                .createInstance(businessAddressStreet);
        // The body string goes into the Contacts-namespace body element. The outer contacts
        // factory builds its own AirSyncBase body from its separate body and type arguments.
        com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyElement body_ = com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyElement
                .createInstance(body);
        BusinessFaxNumberElement businessFaxNumber_ = BusinessFaxNumberElement
                .createInstance(businessFax);
        BusinessPhoneNumberElement businessPhoneNumber_ = BusinessPhoneNumberElement
                .createInstance(businessPhone);
        Business2PhoneNumberElement business2PhoneNumber_ = Business2PhoneNumberElement
                .createInstance(business2Phone);
        CarPhoneNumberElement carPhoneNumber_ = CarPhoneNumberElement
                .createInstance(carPhoneNumber);
        CompanyMainPhoneElement companyMainPhone_ = CompanyMainPhoneElement
                .createInstance(companyMainPhone);
        CompanyNameElement companyName_ = CompanyNameElement
                .createInstance(companyName);
        CustomerIdElement customerId_ = CustomerIdElement
                .createInstance(customerId);
        DepartmentElement department_ = DepartmentElement
                .createInstance(department);
        Email1AddressElement email1Address_ = Email1AddressElement
                .createInstance(email1Address);
        Email2AddressElement email2Address_ = Email2AddressElement
                .createInstance(email2Address);
        Email3AddressElement email3Address_ = Email3AddressElement
                .createInstance(email3Address);
        FileAsElement fileAs_ = FileAsElement.createInstance(fileAs);
        AliasElement alias_ = AliasElement.createInstance(alias);
        // Weighted rank arrives as a string and is wrapped like the other fields. No numeric
        // parsing happens here.
        WeightedRankElement weightedRank_ = WeightedRankElement.createInstance(weightedRank);
        FirstNameElement firstName_ = FirstNameElement
                .createInstance(firstName);
        GovernmentIdElement governmentId_ = GovernmentIdElement
                .createInstance(governmentId);
        HomeAddressCityElement homeAddressCity_ = HomeAddressCityElement
                .createInstance(homeAddressCity);
        HomeAddressCountryElement homeAddressCountry_ = HomeAddressCountryElement
                .createInstance(homeAddressCountry);
        HomeAddressPostalCodeElement homeAddressPostalCode_ = HomeAddressPostalCodeElement
                .createInstance(homeAddressPostalCode);
        HomeAddressStateElement homeAddressState_ = HomeAddressStateElement
                .createInstance(homeAddressState);
        HomeAddressStreetElement homeAddressStreet_ = HomeAddressStreetElement
                .createInstance(homeAddressStreet);
        HomeFaxNumberElement homeFaxNumber_ = HomeFaxNumberElement
                .createInstance(homeFax);
        HomePhoneNumberElement homePhoneNumber_ = HomePhoneNumberElement
                .createInstance(homePhone);
        Home2PhoneNumberElement home2PhoneNumber_ = Home2PhoneNumberElement
                .createInstance(home2Phone);
        IMAddressElement imAddress1_ = IMAddressElement
                .createInstance(imAddress1);
        IMAddress2Element imAddress2_ = IMAddress2Element
                .createInstance(imAddress2);
        IMAddress3Element imAddress3_ = IMAddress3Element
                .createInstance(imAddress3);
        JobTitleElement jobTitle_ = JobTitleElement.createInstance(jobTitle);
        LastNameElement lastName_ = LastNameElement.createInstance(lastName);
        ManagerNameElement managerName_ = ManagerNameElement
                .createInstance(managerName);
        MiddleNameElement middleName_ = MiddleNameElement
                .createInstance(middleName);
        MMSElement mms_ = MMSElement.createInstance(mms);
        MobilePhoneNumberElement mobilePhoneNumber_ = MobilePhoneNumberElement
                .createInstance(mobilePhone);
        NickNameElement nickName_ = NickNameElement.createInstance(nickName);
        OfficeLocationElement officeLocation_ = OfficeLocationElement
                .createInstance(officeLocation);
        OtherAddressCityElement otherAddressCity_ = OtherAddressCityElement
                .createInstance(otherAddressCity);
        OtherAddressCountryElement otherAddressCountry_ = OtherAddressCountryElement
                .createInstance(otherAddressCountry);
        OtherAddressPostalCodeElement otherAddressPostalCode_ = OtherAddressPostalCodeElement
                .createInstance(otherAddressPostalCode);
        OtherAddressStateElement otherAddressState_ = OtherAddressStateElement
                .createInstance(otherAddressState);
        OtherAddressStreetElement otherAddressStreet_ = OtherAddressStreetElement
                .createInstance(otherAddressStreet);
        PagerNumberElement pagerNumber_ = PagerNumberElement
                .createInstance(pagerNumber);
        // Picture is built from raw bytes. Unlike createInstance(ContactEntity, ...), this
        // overload calls PictureElement.createInstance without testing the array first.
        PictureElement picture_ = PictureElement.createInstance(picture);
        RadioPhoneNumberElement radioPhoneNumber_ = RadioPhoneNumberElement
                .createInstance(radioPhoneNumber);
        SpouseElement spouse_ = SpouseElement.createInstance(spouse);
        SuffixElement suffix_ = SuffixElement.createInstance(suffix);
        TitleElement title_ = TitleElement.createInstance(title);
        WebPageElement webPage_ = WebPageElement.createInstance(webPage);
        YomiCompanyNameElement yomiCompanyName_ = YomiCompanyNameElement
                .createInstance(yomiCompanyName);
        YomiFirstNameElement yomiFirstName_ = YomiFirstNameElement
                .createInstance(yomiFirstName);
        YomiLastNameElement yomiLastName_ = YomiLastNameElement
                .createInstance(yomiLastName);

        // The two nulls after body_ fill the body size and truncation slots. The null after
        // yomiLastName_ is the display name, and the non-XML values follow it in constructor
        // order.
        return new ContactsProperties(
            accountName_, anniversary_, assistantName_,
                assistantPhoneNumber_, birthday_, businessAddressCity_,
                businessAddressCountry_, businessAddressPostalCode_,
                businessAddressState_, businessAddressStreet_, body_,
                null, null,
                businessFaxNumber_, businessPhoneNumber_,
                business2PhoneNumber_, carPhoneNumber_, categoires,
                children, companyMainPhone_, companyName_, customerId_,
                department_, email1Address_, email2Address_, email3Address_,
                fileAs_, alias_, weightedRank_, firstName_, governmentId_, homeAddressCity_,
                homeAddressCountry_, homeAddressPostalCode_, homeAddressState_,
                homeAddressStreet_, homeFaxNumber_, homePhoneNumber_,
                home2PhoneNumber_, imAddress1_, imAddress2_, imAddress3_,
                jobTitle_, lastName_, managerName_, middleName_, mms_,
                mobilePhoneNumber_, nickName_, officeLocation_,
                otherAddressCity_, otherAddressCountry_, otherAddressPostalCode_,
                otherAddressState_, otherAddressStreet_, pagerNumber_, picture_,
                radioPhoneNumber_, spouse_, suffix_, title_, webPage_,
                yomiCompanyName_, yomiFirstName_, yomiLastName_,
                null,
                groups,
                photoUrl,
                diffJsonData,
                jsonData,
                etag,
                extraData,
                contact);
    }

    /**
     * Parses a contacts ApplicationData element child by child, storing recognised tags and
     * skipping the rest; a repeated tag overwrites the earlier one. Contact groups, JSON, etag,
     * entity and display name stay null on this path.
     */
    public static ContactsProperties createInstance(Element element) {
      ContactsProperties instance = new ContactsProperties();
      for (int index = 0, count = element.getChildCount(); index < count; index++) {
        final Element child = (Element) element.getChild(index);
        final String child_tag = child.getName();

          // The AirSyncBase matchers run first, so an AirSyncBase body they accept never reaches
          // the Contacts Body tag test further down.
          if (AttachmentsElement.matches(child)) {
              instance.mNewAttachments = AttachmentsElement
                      .createInstance(child);
          } else if (BodyElement.matches(child)) {
              instance.mNewBody = BodyElement.createInstance(child);
          } else if (child_tag.equals("NativeBodyType")) {
              instance.mNativeBodyType = NativeBodyTypeElement
                      .createInstance(child);
          } else if (child_tag.equals("AccountName")) {
              instance.mAccountName = AccountNameElement.createInstance(child);
          } else if (child_tag.equals("Anniversary")) {
              instance.mAnniversary = AnniversaryElement.createInstance(child);
          } else if (child_tag.equals("AssistantName")) {
              instance.mAssistantName = AssistantNameElement
                      .createInstance(child);
          } else if (child_tag.equals("AssistantTelephoneNumber")) {
              // Phone tags use the Telephone spelling on the wire (AssistantTelephoneNumber,
              // BusinessTelephoneNumber, CarTelephoneNumber, HomeTelephoneNumber and others),
              // while the fields say PhoneNumber. Matching is exact, so the spelling must stay as
              // written.
              instance.mAssistantPhoneNumber = AssistantPhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("Birthday")) {
              instance.mBirthday = BirthdayElement.createInstance(child);
          } else if (child_tag.equals("BusinessAddressCity")) {
              instance.mBusinessAddressCity = BusinessAddressCityElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessAddressCountry")) {
              instance.mBusinessAddressCountry = BusinessAddressCountryElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessAddressPostalCode")) {
              instance.mBusinessAddressPostalCode = BusinessAddressPostalCodeElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessAddressState")) {
              instance.mBusinessAddressState = BusinessAddressStateElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessAddressStreet")) {
              instance.mBusinessAddressStreet = BusinessAddressStreetElement
                      .createInstance(child);
          } else if (child_tag.equals("Body")) {
              instance.mBody = com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyElement.createInstance(child);
          } else if (child_tag.equals("BodySize")) {
              instance.mBodySize = BodySizeElement.createInstance(child);
          } else if (child_tag.equals("BodyTruncated")) {
              instance.mBodyTruncated = com.brivirix.hd3.api.base.protocol.namespace.Contacts.BodyTruncatedElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessFaxNumber")) {
              instance.mBusinessFaxNumber = BusinessFaxNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("BusinessTelephoneNumber")) {
              instance.mBusinessPhoneNumber = BusinessPhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("Business2TelephoneNumber")) {
              instance.mBusiness2PhoneNumber = Business2PhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("CarTelephoneNumber")) {
              instance.mCarPhoneNumber = CarPhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("Categories")) {
              instance.mCategories = com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement.createInstance(child);
          } else if (child_tag.equals("Children")) {
              instance.mChildren = ChildrenElement.createInstance(child);
          } else if (child_tag.equals("CompanyMainPhone")) {
              instance.mCompanyMainPhone = CompanyMainPhoneElement
                      .createInstance(child);
          } else if (child_tag.equals("CompanyName")) {
              instance.mCompanyName = CompanyNameElement.createInstance(child);
          } else if (child_tag.equals("CustomerId")) {
              instance.mCustomerId = CustomerIdElement.createInstance(child);
          } else if (child_tag.equals("Department")) {
              instance.mDepartment = DepartmentElement.createInstance(child);
          } else if (child_tag.equals("Email1Address")) {
              instance.mEmail1Address = Email1AddressElement
                      .createInstance(child);
          } else if (child_tag.equals("Email2Address")) {
              instance.mEmail2Address = Email2AddressElement
                      .createInstance(child);
          } else if (child_tag.equals("Email3Address")) {
              instance.mEmail3Address = Email3AddressElement
                      .createInstance(child);
          } else if (child_tag.equals("FileAs")) {
              instance.mFileAs = FileAsElement.createInstance(child);
          } else if (child_tag.equals("Alias")) {
              instance.mAlias = AliasElement.createInstance(child);
          } else if (child_tag.equals("WeightedRank")) {
              instance.mWeightedRank = WeightedRankElement.createInstance(child);
          } else if (child_tag.equals("FirstName")) {
              instance.mFirstName = FirstNameElement.createInstance(child);
          } else if (child_tag.equals("GovernmentId")) {
              instance.mGovernmentId = GovernmentIdElement.createInstance(child);
          } else if (child_tag.equals("HomeAddressCity")) {
              instance.mHomeAddressCity = HomeAddressCityElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeAddressCountry")) {
              instance.mHomeAddressCountry = HomeAddressCountryElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeAddressPostalCode")) {
              instance.mHomeAddressPostalCode = HomeAddressPostalCodeElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeAddressState")) {
              instance.mHomeAddressState = HomeAddressStateElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeAddressStreet")) {
              instance.mHomeAddressStreet = HomeAddressStreetElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeFaxNumber")) {
              instance.mHomeFaxNumber = HomeFaxNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("HomeTelephoneNumber")) {
              instance.mHomePhoneNumber = HomePhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("Home2TelephoneNumber")) {
              instance.mHome2PhoneNumber = Home2PhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("IMAddress")) {
              instance.mIMAddress = IMAddressElement.createInstance(child);
          } else if (child_tag.equals("IMAddress2")) {
              instance.mIMAddress2 = IMAddress2Element.createInstance(child);
          } else if (child_tag.equals("IMAddress3")) {
              instance.mIMAddress3 = IMAddress3Element.createInstance(child);
          } else if (child_tag.equals("JobTitle")) {
              instance.mJobTitle = JobTitleElement.createInstance(child);
          } else if (child_tag.equals("LastName")) {
              instance.mLastName = LastNameElement.createInstance(child);
          } else if (child_tag.equals("ManagerName")) {
              instance.mManagerName = ManagerNameElement.createInstance(child);
          } else if (child_tag.equals("MiddleName")) {
              instance.mMiddleName = MiddleNameElement.createInstance(child);
          } else if (child_tag.equals("MMS")) {
              instance.mMMS = MMSElement.createInstance(child);
          } else if (child_tag.equals("MobileTelephoneNumber")) {
              instance.mMobilePhoneNumber = MobilePhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("NickName")) {
              instance.mNickName = NickNameElement.createInstance(child);
          } else if (child_tag.equals("OfficeLocation")) {
              instance.mOfficeLocation = OfficeLocationElement
                      .createInstance(child);
          } else if (child_tag.equals("OtherAddressCity")) {
              instance.mOtherAddressCity = OtherAddressCityElement
                      .createInstance(child);
          } else if (child_tag.equals("OtherAddressCountry")) {
              instance.mOtherAddressCountry = OtherAddressCountryElement
                      .createInstance(child);
          } else if (child_tag.equals("OtherAddressPostalCode")) {
              instance.mOtherAddressPostalCode = OtherAddressPostalCodeElement
                      .createInstance(child);
          } else if (child_tag.equals("OtherAddressState")) {
              instance.mOtherAddressState = OtherAddressStateElement
                      .createInstance(child);
          } else if (child_tag.equals("OtherAddressStreet")) {
              instance.mOtherAddressStreet = OtherAddressStreetElement
                      .createInstance(child);
          } else if (child_tag.equals("PagerNumber")) {
              instance.mPagerNumber = PagerNumberElement.createInstance(child);
          } else if (child_tag.equals("Picture")) {
              instance.mPicture = PictureElement.createInstance(child);
          } else if (child_tag.equals("RadioTelephoneNumber")) {
              instance.mRadioPhoneNumber = RadioPhoneNumberElement
                      .createInstance(child);
          } else if (child_tag.equals("Spouse")) {
              instance.mSpouse = SpouseElement.createInstance(child);
          } else if (child_tag.equals("Suffix")) {
              instance.mSuffix = SuffixElement.createInstance(child);
          } else if (child_tag.equals("Title")) {
              instance.mTitle = TitleElement.createInstance(child);
          } else if (child_tag.equals("Webpage")) {
              // The tag is Webpage with a lower-case p. String.equals is case-sensitive, so a
              // child named WebPage would be skipped.
              instance.mWebPage = WebPageElement.createInstance(child);
          } else if (child_tag.equals("YomiCompanyName")) {
              instance.mYomiCompanyName = YomiCompanyNameElement
                      .createInstance(child);
          } else if (child_tag.equals("YomiFirstName")) {
              instance.mYomiFirstName = YomiFirstNameElement
                      .createInstance(child);
          } else if (child_tag.equals("YomiLastName")) {
              instance.mYomiLastName = YomiLastNameElement
                      .createInstance(child);
          }
      }
      return instance;
    }

    /**
     * Sparse factory for categories, FileAs, picture, contact groups and the non-XML strings and
     * entity. diffJson goes to mDiffJsonData and originalJson to mJsonData, and extra data is
     * null.
     */
    public static ContactsProperties createInstance(com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement categories,
                                                    String fileAs, byte[] picture,
                                                    List<GoogleContactGroup> contactGroups,
                                                    String photoUrl, String diffJson, String originalJson,
                                                    String etag, ContactEntity entity) {
        // Layout: 17 nulls, categories, 8 nulls, FileAs, 29 nulls, picture, then 9 nulls ending
        // with the display name. After those come groups, photo URL, diff JSON, JSON, etag, a null
        // for extra data, and the entity.
        return new ContactsProperties(
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                categories,
                null, null, null, null, null, null, null, null,
                FileAsElement.createInstance(fileAs),
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
                PictureElement.createInstance(picture),
                null, null, null, null, null, null, null, null, null,
                contactGroups,
                photoUrl,
                diffJson,
                originalJson,
                etag,
                null,
                entity);
    }

    /**
     * Builds a holder from elements that are already built, with one exception: the Title element
     * is created from the subject string. Account name, body, body size, truncation, weighted
     * rank, government ID, MMS and all non-XML fields are null.
     */
    public static ContactsProperties createInstance(
        String subject, FirstNameElement firstName, MiddleNameElement middleName,
        LastNameElement lastName, ManagerNameElement managerName, DepartmentElement department,
        AnniversaryElement anniversaryElement, BirthdayElement birthDayElement,
        AssistantNameElement assistantNameElement, ChildrenElement childrenElement,
        AliasElement aliasElement, FileAsElement fileAs, NickNameElement nickNameElement,
        SpouseElement spouse, JobTitleElement jobTitle, OfficeLocationElement location,
        WebPageElement webPageElement, IMAddressElement imAddress1, IMAddress2Element imAddress2,
        IMAddress3Element imAddress3, Email1AddressElement emailAddress1,
        Email2AddressElement emailAddress2, Email3AddressElement emailAddress3,
        AssistantPhoneNumberElement assistantPhoneElement, BusinessFaxNumberElement businessFAXNumber,
        BusinessPhoneNumberElement businessPhoneNumber, Business2PhoneNumberElement business2PhoneElement,
        CarPhoneNumberElement carPhoneNumber, HomeFaxNumberElement homeFAXNumber,
        HomePhoneNumberElement homePhoneNumber, Home2PhoneNumberElement home2PhoneElement,
        MobilePhoneNumberElement mobilePhoneElement, PagerNumberElement pagerNumberElement,
        RadioPhoneNumberElement radioPhoneElement, CompanyMainPhoneElement companyMainPhoneElement,
        HomeAddressCityElement homeAddressCity, HomeAddressCountryElement homeAddressCountry,
        HomeAddressPostalCodeElement homeAddressPostalCode, HomeAddressStateElement homeAddressStateElement,
        HomeAddressStreetElement homeAddressStreet, BusinessAddressCityElement businessAddressCityElement,
        BusinessAddressCountryElement businessAddressCountryElement,
        BusinessAddressPostalCodeElement businessAddressPostalCodeElement,
        BusinessAddressStateElement businessAddressStateElement,
        BusinessAddressStreetElement businessAddressStreetElement,
        OtherAddressCityElement otherAddressCityElement, OtherAddressCountryElement otherAddressCountryElement,
        OtherAddressPostalCodeElement otherAddressPostalCodeElement,
        OtherAddressStateElement otherAddressStateElement,
        OtherAddressStreetElement otherAddressStreetElement,
        com.brivirix.hd3.api.base.protocol.namespace.Contacts.CategoriesElement categories,
        YomiLastNameElement yomiLastNameElement, YomiFirstNameElement yomiFirstNameElement,
        CompanyNameElement companyNameElement, YomiCompanyNameElement yomiCompanyNameElement,
        SuffixElement suffixElement, CustomerIdElement customerIdElement, PictureElement pictureElement) {
        // The eight trailing nulls fill display name, groups, photo URL, diff JSON, JSON, etag,
        // extra data and entity. The subject argument becomes TitleElement in the title slot, and
        // there is no separate subject field.
        return new ContactsProperties(
                null,
                anniversaryElement,
                assistantNameElement,
                assistantPhoneElement,
                birthDayElement,
                businessAddressCityElement,
                businessAddressCountryElement,
                businessAddressPostalCodeElement,
                businessAddressStateElement,
                businessAddressStreetElement,
                null,
                null,
                null,
                businessFAXNumber,
                businessPhoneNumber,
                business2PhoneElement,
                carPhoneNumber,
                categories,
                childrenElement,
                companyMainPhoneElement,
                companyNameElement,
                customerIdElement,
                department,
                emailAddress1,
                emailAddress2,
                emailAddress3,
                fileAs,
                aliasElement,
                null,
                firstName,
                null,
                homeAddressCity,
                homeAddressCountry,
                homeAddressPostalCode,
                homeAddressStateElement,
                homeAddressStreet,
                homeFAXNumber,
                homePhoneNumber,
                home2PhoneElement,
                imAddress1,
                imAddress2,
                imAddress3,
                jobTitle,
                lastName,
                managerName,
                middleName,
                null,
                mobilePhoneElement,
                nickNameElement,
                location,
                otherAddressCityElement,
                otherAddressCountryElement,
                otherAddressPostalCodeElement,
                otherAddressStateElement,
                otherAddressStreetElement,
                pagerNumberElement,
                pictureElement,
                radioPhoneElement,
                spouse,
                suffixElement,
                TitleElement.createInstance(subject),
                webPageElement,
                yomiCompanyNameElement,
                yomiFirstNameElement,
                yomiLastNameElement,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Holder carrying the entity, etag and extra data, plus a picture when bytes are given. Every
     * other XML field and every other non-XML field is null.
     */
    public static ContactsProperties createInstance(ContactEntity entity, byte[] pictureBytes,
                                                    String etag, ContactExtraData extra) {
        PictureElement pictureElement = null;
        // A null array leaves the picture null rather than passing null into
        // PictureElement.createInstance.
        if (pictureBytes != null) {
            pictureElement = PictureElement.createInstance(pictureBytes);
        }
        // 56 nulls precede the picture slot. After it, 13 nulls cover the remaining XML fields,
        // display name, groups, photo URL and both JSON strings, ahead of etag, extra data and
        // entity.
        return new ContactsProperties(
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null,
                pictureElement,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null,
                etag,
                extra,
                entity);
    }


    /**
     * Holder with only FileAs and display name set. The FileAs element is built from the string,
     * and every other slot is null.
     */
    public static ContactsProperties createInstance(String fileAs, String displayName) {
        return new ContactsProperties(null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                FileAsElement.createInstance(fileAs), null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, displayName, null, null,
                null, null, null, null, null);
    }
  }

  /**
   * Email fields. The constructors chain from shorter forms down to the 44-parameter one, filling
   * omitted slots with nulls and fixed defaults. Two of the static factories require a ReplyTo
   * element. createInstance(Element) fills fields from a parsed element instead, through the
   * public empty constructor.
   */
  public static class EmailProperties {
    public AttachmentsElement mNewAttachments;
    public BodyElement mNewBody;
    public NativeBodyTypeElement mNativeBodyType;

    /**
     * Email-namespace elements. Email, Email2, AirSyncBase and rights-management types are mixed
     * in this holder.
     */
    public com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement mAttachments;
    public com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement mBody;
    public com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement mBodySize;
    public com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement mBodyTruncated;
    public com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement mCategories;
    public ContentClassElement mContentClass;
    public CcElement mCc;
    public DateReceivedElement mDateReceived;
    public DisplayToElement mDisplayTo;
    public FlagElement mFlag;
    public FromElement mFrom;
    public ImportanceElement mImportance;
    public InternetCPIDElement mInternetCPID;
    public MeetingRequestElement mMeetingRequest;
    public MessageClassElement mMessageClass;
    public MIMEDataElement mMimeData;
    public MIMESizeElement mMimeSize;
    public MIMETruncatedElement mMimeTruncated;
    public ReadElement mRead;
    public ReplyToElement mReplyTo;
    public com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement mSubject;
    public ThreadTopicElement mThreadTopic;
    public ToElement mTo;
    public UmCallerIDElement mUmCallerID;
    public UmUserNotesElement mUmUserNotes;
    public ConversationIdElement mConversationId;
    public ConversationIndexElement mConversationIndex;
    public LastVerbExecutedElement mLastVerbExecuted;
    public LastVerbExecutionTimeElement mLastVerbExecutionTime;
    public ReceivedAsBccElement mReceivedAsBcc;
    public SenderElement mSender;
    public RightsManagementLicenseElement mRMLicense;
    public BodyPartElement mBodyPart;
    public IsDraftElement mIsDraft;
    public BccElement mBcc;
    public SendElement mSend;
    public AccountIdElement mAccountId;
    /**
     * From here on the fields are neither parsed from XML nor attached as children. Only the
     * constructors, the factories or the setter fill them.
     */
    public MimeHeader mExtMimeHeader;
    /**
     * History id is -1 in every constructor and factory that does not take one, but 0 on the parse
     * path, because the empty constructor leaves the Java default.
     */
    public long mHistoryId;
    public List<GmailLabel> mGmailLabel;
    /**
     * Gmail option is 0 from the package-private constructors and -1 from the conversation
     * factory. On the parse path it is the Java default 0.
     */
    public int mGmailOption;
    public DraftBody mDraftBody;
    public Boolean mMessageSeen;
    public PriorityFocusInbox mPriorityFocusInbox;
    /**
     * Set only through setTempMimeData; no constructor or parser writes it.
     */
    public byte[] mTempMimeData;

    /**
     * Public empty holder. createInstance(Element) starts from it, and callers may also fill
     * fields directly.
     */
    public EmailProperties() {
    }

    /**
     * 27-parameter form. It forwards to the 37-parameter constructor with the ten slots from UM
     * caller ID through account ID set to null.
     */
    public EmailProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement attachments,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement body,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement bodySize,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement bodyTruncated,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categoires,
        ContentClassElement contentClass,
        CcElement cc,
        DateReceivedElement dateReceived,
        DisplayToElement displayTo,
        FlagElement flag,
        FromElement from,
        ImportanceElement importance,
        InternetCPIDElement internetCPID,
        MeetingRequestElement meetingRequest,
        MessageClassElement messageClass,
        MIMEDataElement mimeData,
        MIMESizeElement mimeSize,
        MIMETruncatedElement mimeTruncated, ReadElement read,
        ReplyToElement replyTo, com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
        ThreadTopicElement threadTopic, ToElement to,
        long historyId, List<GmailLabel> gmailLabel, int gmailOptions, PriorityFocusInbox focusedInbox) {
        // The ten nulls are umCallerID, umUserNotes, conversationId, conversationIndex,
        // lastVerbExecuted, lastVerbExecutionTime, receivedAsBcc, sender, rmLicense and accountId,
        // in that order.
        this(
            attachments, body, bodySize, bodyTruncated, categoires, contentClass, cc,
            dateReceived, displayTo, flag, from, importance, internetCPID, meetingRequest,
            messageClass, mimeData, mimeSize, mimeTruncated, read, replyTo, subject, threadTopic, to,
            null, null, null,
            null, null, null, null, null,
            null, null,
            historyId, gmailLabel, gmailOptions, focusedInbox);
    }

    /**
     * 37-parameter form adding the UM, conversation, last-verb, BCC-receipt, sender and license
     * elements. It ends in the full constructor.
     */
    public EmailProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement attachments,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement body,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement bodySize,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement bodyTruncated,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categoires,
        ContentClassElement contentClass,
        CcElement cc,
        DateReceivedElement dateReceived,
        DisplayToElement displayTo,
        FlagElement flag,
        FromElement from,
        ImportanceElement importance,
        InternetCPIDElement internetCPID,
        MeetingRequestElement meetingRequest,
        MessageClassElement messageClass,
        MIMEDataElement mimeData,
        MIMESizeElement mimeSize,
        MIMETruncatedElement mimeTruncated, ReadElement read,
        ReplyToElement replyTo, com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
        ThreadTopicElement threadTopic, ToElement to,
        UmCallerIDElement umCallerID, UmUserNotesElement umUserNotes,
        ConversationIdElement conversationId, ConversationIndexElement conversationIndex,
        LastVerbExecutedElement lastVerbExecuted,
        LastVerbExecutionTimeElement lastVerbExecutionTime,
        ReceivedAsBccElement receivedAsBcc, SenderElement sender,
        RightsManagementLicenseElement rmLicense, AccountIdElement accountId,
        long historyId, List<GmailLabel> gmailLabel, int gmailOption, PriorityFocusInbox focusedInbox) {
        // The five nulls after rmLicense fill IsDraft, Bcc, Send, account id and MIME header. The
        // two after gmailOption fill draft body and message-seen, and -1 is the size estimate.
        this(attachments, body, bodySize, bodyTruncated, categoires, contentClass,
            cc, dateReceived, displayTo, flag, from, importance, internetCPID, meetingRequest,
            messageClass, mimeData, mimeSize, mimeTruncated, read, replyTo, subject, threadTopic, to,
            umCallerID, umUserNotes, conversationId, conversationIndex, lastVerbExecuted,
            lastVerbExecutionTime, receivedAsBcc, sender, rmLicense, null, null, null,
            null, null,
            historyId, gmailLabel, gmailOption, null, null, focusedInbox, -1L);
    }

    /**
     * Full constructor. Each argument goes to the field in the same position, and every shorter
     * constructor and factory ends here.
     */
    public EmailProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement attachments,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement body,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement bodySize,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement bodyTruncated,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categoires,
        ContentClassElement contentClass,
        CcElement cc,
        DateReceivedElement dateReceived,
        DisplayToElement displayTo,
        FlagElement flag,
        FromElement from,
        ImportanceElement importance,
        InternetCPIDElement internetCPID,
        MeetingRequestElement meetingRequest,
        MessageClassElement messageClass,
        MIMEDataElement mimeData,
        MIMESizeElement mimeSize,
        MIMETruncatedElement mimeTruncated, ReadElement read,
        ReplyToElement replyTo, com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
        ThreadTopicElement threadTopic, ToElement to,
        UmCallerIDElement umCallerID, UmUserNotesElement umUserNotes,
        ConversationIdElement conversationId, ConversationIndexElement conversationIndex,
        LastVerbExecutedElement lastVerbExecuted,
        LastVerbExecutionTimeElement lastVerbExecutionTime,
        ReceivedAsBccElement receivedAsBcc, SenderElement sender,
        RightsManagementLicenseElement rmLicense,
        IsDraftElement isDraft, BccElement bcc, SendElement send,
        AccountIdElement accountId, MimeHeader mimeHeader, long historyId, List<GmailLabel> gmailLabel,
        int gmailOptions, DraftBody draftBody, Boolean messageSeen, PriorityFocusInbox focusInbox, long sizeEstimate) {

        // Plain reference assignments: element objects and the label list are shared with the
        // caller, not copied.
        mAttachments = attachments;
        mBody = body;
        mBodySize = bodySize;
        mBodyTruncated = bodyTruncated;
        mCategories = categoires;
        mContentClass = contentClass;
        mCc = cc;
        mDateReceived = dateReceived;
        mDisplayTo = displayTo;
        mFlag = flag;
        mFrom = from;
        mImportance = importance;
        mInternetCPID = internetCPID;
        mMeetingRequest = meetingRequest;
        mMessageClass = messageClass;
        mMimeData = mimeData;
        mMimeSize = mimeSize;
        mMimeTruncated = mimeTruncated;
        mRead = read;
        mReplyTo = replyTo;
        mSubject = subject;
        mThreadTopic = threadTopic;
        mTo = to;
        mUmCallerID = umCallerID;
        mUmUserNotes = umUserNotes;
        mConversationId = conversationId;
        mConversationIndex = conversationIndex;
        mLastVerbExecuted = lastVerbExecuted;
        mLastVerbExecutionTime = lastVerbExecutionTime;
        mReceivedAsBcc = receivedAsBcc;
        mSender = sender;
        mRMLicense = rmLicense;
        mIsDraft = isDraft;
        mBcc = bcc;
        mSend = send;
        mAccountId = accountId;
        mExtMimeHeader = mimeHeader;
        mHistoryId = historyId;
        mGmailLabel = gmailLabel;
        mGmailOption = gmailOptions;
        mDraftBody = draftBody;
        mMessageSeen = messageSeen;
        mPriorityFocusInbox = focusInbox;
    }

    /**
     * Stores the given array reference as is; later changes to the caller's array are visible
     * through mTempMimeData.
     */
    public void setTempMimeData(byte[] buffer) {
      mTempMimeData = buffer;
    }

    /**
     * Package-private short form for the common envelope fields. It forwards to the 27-parameter
     * constructor with history id -1, no labels, Gmail option 0 and no focus-inbox value.
     */
    EmailProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement attachments,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement body,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement bodySize,
        com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement bodyTruncated,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categories,
        CcElement cc,
        DateReceivedElement dateReceived,
        FromElement from,
        ImportanceElement importance,
        MessageClassElement messageClass,
        ReadElement read,
        ReplyToElement replyTo, com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
        ToElement to) {
      this(attachments, body, bodySize, bodyTruncated, categories,
          null, cc, dateReceived, null, null, from,
          importance, null, null, messageClass, null, null, null,
          read, replyTo, subject, null, to, -1L, null, 0, null);
    }

    /**
     * Package-private form taking raw strings. Most strings are wrapped with element constructors
     * directly, so each of those fields always gets a new element object, even for a null string.
     * Importance, MIME size, MIME truncation and read go through their own factories instead.
     */
    EmailProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement attachments,
        String body,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement category,
        String contentclass,
        String cc,
        String DateReceived,
        String displayTo,
        FlagElement flag,
        String from,
        String importance,
        String internetCpid,
        MeetingRequestElement meetingRequest,
        String messageClass,
        String mimeData,
        String mimeSize,
        String mimeTruncated,
        String read,
        String replyTo,
        String subject,
        String threadTopic,
        String to) {
      // Body size and truncation are null. The tail forwards history id -1, no labels, option 0
      // and no focus value.
      this(attachments,
          new com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement(body), null, null,
          category,
          new ContentClassElement(contentclass), new CcElement(cc),
          new DateReceivedElement(DateReceived),
          new DisplayToElement(displayTo), flag, new FromElement(from),
          ImportanceElement.getInstance(importance), new InternetCPIDElement(
          internetCpid),
          meetingRequest, new MessageClassElement(messageClass),
          new MIMEDataElement(mimeData),
          MIMESizeElement.createInstance(mimeSize),
          MIMETruncatedElement.createInstance(mimeTruncated),
          ReadElement.createInstance(read), new ReplyToElement(
          replyTo), new com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement(
          subject), new ThreadTopicElement(
          threadTopic), new ToElement(to), -1L, null, 0, null);
    }

    /**
     * Holder with only the conversation id and index, built through the 37-parameter constructor.
     * History id is -1, and the Gmail option is -1 here rather than the 0 used by the
     * package-private constructors.
     */
    public static EmailProperties createInstance(ConversationIdElement conversationId, ConversationIndexElement conversationIndex) {
      return new EmailProperties(null, null, null, null, null,
          null, null, null, null, null,
          null, null, null, null,
          null, null, null, null,
          null, null, null, null, null,
          null, null,
          conversationId, conversationIndex, null, null, null, null, null, null, -1L, null, -1, null);
    }

    /**
     * Holder for read state, flag, categories and Gmail data. It returns null only when read,
     * flag, categories and labels are all null, so any one of them is enough. Example: read and
     * flag null with an empty but non-null label list passes. The log line names only Read and
     * Flag.
     */
    public static EmailProperties createInstance(ReadElement read_,
        FlagElement flag_,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categories,
        long historyId, List<GmailLabel> gmailLabel, int gmailOption, PriorityFocusInbox focusInbox) {
      // historyId, gmailOption and focusInbox take no part in the check, whatever their values.
      if (read_ == null && flag_ == null && categories == null && gmailLabel == null) {
        System.err.println(String.format("Required: Read[%s], Flag[%s]",
            read_, flag_));
        return null;
      }

      // Goes through the 27-parameter constructor: categories is argument 5, flag 10 and read 19.
      // The to slot just before historyId is null.
      return new EmailProperties(null, null, null, null, categories,
          null, null, null, null, flag_, null, null, null, null,
          null, null, null, null, read_, null, null, null,
          null, historyId, gmailLabel , gmailOption, focusInbox);
    }

    /**
     * Builds envelope fields (from, to, cc, bcc, subject, importance, reply-to, read, flag,
     * categories) plus Gmail labels, option and draft body. A null replyTo logs and returns null
     * even when every other argument is set.
     */
    public static EmailProperties createInstance(FromElement from,
        ToElement to,
        CcElement cc,
        BccElement bcc,
        com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
        ImportanceElement importance,
        ReplyToElement replyTo,
        ReadElement read,
        FlagElement flag,
        com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categories,
        List<GmailLabel> gmailLabels, int gmailOption, DraftBody draftBody) {
      // ReplyTo is the only required argument. Null values for from, to, subject and the others
      // are stored as null.
      if (replyTo != null) {
        // Full constructor with history id -1 and size estimate -1. The Send, account id, MIME
        // header, message-seen and focus-inbox slots are null.
        return new EmailProperties(null, null, null, null, categories,
            null, cc, null, null, flag, from,
            importance, null, null, null,
            null, null, null, read, replyTo, subject, null, to,
            null, null, null, null, null, null, null, null, null, null,
            bcc, null, null, null, -1L, gmailLabels, gmailOption, draftBody, null, null, -1L);
      } else {
        System.err.println(String.format("Required: replyTo[%s]", replyTo));
        return null;
      }
    }

    /**
     * Wider variant of the previous factory. It also carries meeting request, date received,
     * message class, conversation id and index, IsDraft, content class, MIME header, history id,
     * message-seen, focus inbox and size estimate. The same ReplyTo rule applies.
     */
    public static EmailProperties createInstance(FromElement from,
                                                 ToElement to,
                                                 CcElement cc,
                                                 BccElement bcc,
                                                 com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement subject,
                                                 ImportanceElement importance,
                                                 ReplyToElement replyTo,
                                                 ReadElement read,
                                                 FlagElement flag,
                                                 com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement categories,
                                                 MeetingRequestElement meetingRequest,
                                                 DateReceivedElement dateReceived,
                                                 MessageClassElement messageClassElement,
                                                 ConversationIdElement conversationId,
                                                 ConversationIndexElement conversationIndex,
                                                 IsDraftElement isDraft,
                                                 ContentClassElement contentClass,
                                                 MimeHeader mimeHeader,
                                                 long historyId, List<GmailLabel> gmailLabel,
                                                 int gmailOption, Boolean messageSeen,
                                                 PriorityFocusInbox focusedInbox, long sizeEstimated) {
        if (replyTo != null) {
            // Draft body, Send, account id, rights-management license and both UM fields are null
            // on this path.
            return new EmailProperties(null, null, null, null, categories,
                    contentClass, cc, dateReceived, null, flag, from,
                    importance, null, meetingRequest, messageClassElement,
                    null, null, null, read, replyTo, subject, null, to,
                    null, null, conversationId, conversationIndex, null, null, null, null,
                    null, isDraft, bcc, null, null, mimeHeader, historyId, gmailLabel, gmailOption,
                    null, messageSeen, focusedInbox, sizeEstimated);
        } else {
            System.err.println(String.format("Required: replyTo[%s]", replyTo));
            return null;
        }
    }

    /**
     * Parses an email ApplicationData element child by child. Recognised tags set their field,
     * others are skipped, and a repeated tag overwrites the earlier one. The non-XML fields keep
     * Java defaults: null references, history id 0 and Gmail option 0.
     */
    public static EmailProperties createInstance(Element element) {
      EmailProperties instance = new EmailProperties();
      for (int index = 0, count = element.getChildCount(); index < count; index++) {
        final Element child = (Element) element.getChild(index);
        final String child_tag = child.getName();

          // AirSyncBase attachments and body are tested first. An Attachments child the
          // AirSyncBase matcher accepts fills mNewAttachments, and only one it rejects reaches the
          // Email Attachments tag test.
          if (AttachmentsElement.matches(child)) {
              instance.mNewAttachments = AttachmentsElement
                      .createInstance(child);
          } else if (BodyElement.matches(child)) {
              instance.mNewBody = BodyElement.createInstance(child);
          } else if (child_tag.equals("NativeBodyType")) {
              instance.mNativeBodyType = NativeBodyTypeElement
                      .createInstance(child);
          } else if (child_tag.equals("Attachments")) {
              // Email-namespace attachments. getAttachmentInfos reads these only when no shared
              // AirSyncBase attachments are present.
              instance.mAttachments = com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentsElement.createInstance(child);
          } else if (child_tag.equals("Body")) {
              instance.mBody = com.brivirix.hd3.api.base.protocol.namespace.Email.BodyElement.createInstance(child);
          } else if (child_tag.equals("BodySize")) {
              instance.mBodySize = com.brivirix.hd3.api.base.protocol.namespace.Email.BodySizeElement.createInstance(child);
          } else if (child_tag.equals("BodyTruncated")) {
              instance.mBodyTruncated = com.brivirix.hd3.api.base.protocol.namespace.Email.BodyTruncatedElement.createInstance(child);
          } else if (child_tag.equals("Categories")) {
              instance.mCategories = com.brivirix.hd3.api.base.protocol.namespace.Email.CategoriesElement.createInstance(child);
          } else if (child_tag.equals("ContentClass")) {
              instance.mContentClass = ContentClassElement.createInstance(child);
          } else if (child_tag.equals("CC")) {
              // The carbon-copy tag is matched as CC in capitals, while the blind-copy tag below
              // is matched as Bcc.
              instance.mCc = CcElement.createInstance(child);
          } else if (child_tag.equals("DateReceived")) {
              instance.mDateReceived = DateReceivedElement.createInstance(child);
          } else if (child_tag.equals("DisplayTo")) {
              instance.mDisplayTo = DisplayToElement.createInstance(child);
          } else if (child_tag.equals("Flag")) {
              instance.mFlag = FlagElement.createInstance(child);
          } else if (child_tag.equals("From")) {
              instance.mFrom = FromElement.createInstance(child);
          } else if (child_tag.equals("Importance")) {
              instance.mImportance = ImportanceElement.createInstance(child);
          } else if (child_tag.equals("InternetCPID")) {
              instance.mInternetCPID = InternetCPIDElement
                      .createInstance(child);
          } else if (child_tag.equals("MeetingRequest")) {
              instance.mMeetingRequest = MeetingRequestElement
                      .createInstance(child);
          } else if (child_tag.equals("MessageClass")) {
              instance.mMessageClass = MessageClassElement
                      .createInstance(child);
          } else if (child_tag.equals("MIMEData")) {
              instance.mMimeData = MIMEDataElement.createInstance(child);
          } else if (child_tag.equals("MIMESize")) {
              instance.mMimeSize = MIMESizeElement.createInstance(child);
          } else if (child_tag.equals("MIMETruncated")) {
              instance.mMimeTruncated = MIMETruncatedElement
                      .createInstance(child);
          } else if (child_tag.equals("Read")) {
              instance.mRead = ReadElement.createInstance(child);
          } else if (child_tag.equals("ReplyTo")) {
              instance.mReplyTo = ReplyToElement.createInstance(child);
          } else if (child_tag.equals("Subject")) {
              instance.mSubject = com.brivirix.hd3.api.base.protocol.namespace.Email.SubjectElement.createInstance(child);
          } else if (child_tag.equals("ThreadTopic")) {
              instance.mThreadTopic = ThreadTopicElement
                      .createInstance(child);
          } else if (child_tag.equals("To")) {
              instance.mTo = ToElement.createInstance(child);
          } else if (child_tag.equals("UmCallerID")) {
              instance.mUmCallerID = UmCallerIDElement.createInstance(child);
          } else if (child_tag.equals("UmUserNotes")) {
              instance.mUmUserNotes = UmUserNotesElement.createInstance(child);
          } else if (child_tag.equals("ConversationId")) {
              instance.mConversationId = ConversationIdElement
                      .createInstance(child);
          } else if (child_tag.equals("ConversationIndex")) {
              instance.mConversationIndex = ConversationIndexElement
                      .createInstance(child);
          } else if (child_tag.equals("LastVerbExecuted")) {
              instance.mLastVerbExecuted = LastVerbExecutedElement
                      .createInstance(child);
          } else if (child_tag.equals("LastVerbExecutionTime")) {
              instance.mLastVerbExecutionTime = LastVerbExecutionTimeElement
                      .createInstance(child);
          } else if (child_tag.equals("ReceivedAsBcc")) {
              instance.mReceivedAsBcc = ReceivedAsBccElement
                      .createInstance(child);
          } else if (child_tag.equals("Sender")) {
              instance.mSender = SenderElement.createInstance(child);
          } else if (child_tag.equals("RightsManagementLicense")) {
              instance.mRMLicense = RightsManagementLicenseElement
                      .createInstance(child);
          } else if (child_tag.equals("BodyPart")) {
              instance.mBodyPart = BodyPartElement.createInstance(child);
          } else if (child_tag.equals("IsDraft")) {
              instance.mIsDraft = IsDraftElement.createInstance(child);
          } else if (child_tag.equals("Bcc")) {
              instance.mBcc = BccElement.createInstance(child);
          } else if (child_tag.equals("Send")) {
              // Send is recorded by presence alone. The element is created without reading the
              // child, so any content of the Send child is ignored.
              instance.mSend = SendElement.createInstance();
          } else if (child_tag.equals("AccountId")) {
              instance.mAccountId = AccountIdElement.createInstance(child);
          }
      }
      // The outer parse factory takes mNewAttachments, mNewBody and mNativeBodyType from this
      // holder as the shared parts.
      return instance;
    }
  }

  /**
   * Fields for an SMS item, reusing Email-namespace element types and an AirSyncBase body. It has
   * no parse path. The outer constructor attaches its elements but keeps no field for the holder,
   * so the item's SMS data is reachable only through the children.
   */
  public static class SMSProperties {
    public BodyElement mBody;
    public ToElement mTo;
    public FromElement mFrom;
    public ReadElement mRead;
    public ImportanceElement mImportance;
    public DateReceivedElement mDateReceived;
    public InternetCPIDElement mInternetCPID;
    public FlagElement mFlag;

    private SMSProperties() {
    }

    private SMSProperties(
        BodyElement body,
        ToElement to,
        FromElement from,
        ReadElement read,
        ImportanceElement importance,
        DateReceivedElement dateReceived,
        InternetCPIDElement internetCPID,
        FlagElement flag) {

      mBody = body;
      mTo = to;
      mFrom = from;
      mRead = read;
      mImportance = importance;
      mDateReceived = dateReceived;
      mInternetCPID = internetCPID;
      mFlag = flag;
    }

    /**
     * Older builder. It makes an AirSyncBase body typed with TypeElement.PLAIN_TEXT and passes
     * body.length() as the size, so body must not be null or the call throws NullPointerException.
     * It creates a default flag element itself.
     */
    @Deprecated
    public static SMSProperties createInstance(String body, String to,
        String from, boolean read, int importance_,
        String dateReceived, String internetCPID) {
      // The type goes in as the decimal string of the enum value, followed by the text, its length
      // and the literal false.
      BodyElement body_ = BodyElement.createInstance(Integer
          .toString(TypeElement.PLAIN_TEXT.enumValue()), body, body
          .length(), false);

      // To, from, date and code-page values are wrapped with element constructors directly, so
      // each of those fields is always a new element object.
      return new SMSProperties(body_,
          new ToElement(to),
          new FromElement(from),
          ReadElement.createInstance(read),
          ImportanceElement.getInstance(importance_),
          new DateReceivedElement(dateReceived),
          new InternetCPIDElement(internetCPID),
          FlagElement.createInstance());
    }

    /**
     * Current builder. It matches the deprecated one, except that the body is built from type and
     * text only, with no length, and the flag element comes from the caller and is stored as
     * given.
     */
    public static SMSProperties createInstance(String body, String to,
                                               String from, boolean read, int importance_,
                                               String dateReceived, String internetCPID, FlagElement flagElement) {
      BodyElement body_ = BodyElement.createInstance(Integer
              .toString(TypeElement.PLAIN_TEXT.enumValue()), body);

      return new SMSProperties(body_,
              new ToElement(to),
              new FromElement(from),
              ReadElement.createInstance(read),
              ImportanceElement.getInstance(importance_),
              new DateReceivedElement(dateReceived),
              new InternetCPIDElement(internetCPID),
              flagElement);
    }
  }

  /**
   * Task fields. A string factory wraps values and never returns null, and a parser fills fields
   * from an element.
   */
  public static class TasksProperties {
    public AttachmentsElement mNewAttachments;
    public BodyElement mNewBody;
    public NativeBodyTypeElement mNativeBodyType;

    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyElement mBody;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodySizeElement mBodySize;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyTruncatedElement mBodyTruncated;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.CategoriesElement mCategories;
    public CompleteElement mComplete;
    public DateCompletedElement mDateCompleted;
    public DueDateElement mDueDate;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.ImportanceElement mImportance;
    public IsRecurringElement mIsRecurring;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.RecurrenceElement mRecurrence;
    public ReminderSetElement mReminderSet;
    public ReminderTimeElement mReminderTime;
    public RTFElement mRTF;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.SensitivityElement mSensitivity;
    public StartDateElement mStartDate;
    public com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubjectElement mSubject;
    public UtcDueDateElement mUtcDueDate;
    public UtcStartDateElement mUtcStartDate;
    /**
     * Extra task data stored as given. It is not attached as a child and not set by the parser.
     */
    public NxExtraTask mExtraTask;

    /**
     * Empty holder for createInstance(Element).
     */
    private TasksProperties() {

    }

    /**
     * Public positional constructor for all 19 values. The string factory passes null for body
     * size and truncation.
     */
    public TasksProperties(
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyElement body,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodySizeElement bodySize,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyTruncatedElement bodyTruncated,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.CategoriesElement categories,
        CompleteElement complete,
        DateCompletedElement dateCompleted,
        DueDateElement dueDate,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.ImportanceElement importance,
        IsRecurringElement isRecurring,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.RecurrenceElement recurrence,
        ReminderSetElement reminderSet,
        ReminderTimeElement reminderTime,
        RTFElement rtf,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.SensitivityElement sensitivity,
        StartDateElement startDate,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubjectElement subject,
        UtcDueDateElement utcDueDate,
        UtcStartDateElement utcStartDate, NxExtraTask extraTask) {
      mBody = body;
      mBodySize = bodySize;
      mBodyTruncated = bodyTruncated;
      mCategories = categories;
      mComplete = complete;
      mDateCompleted = dateCompleted;
      mDueDate = dueDate;
      mImportance = importance;
      mIsRecurring = isRecurring;
      mRecurrence = recurrence;
      mReminderSet = reminderSet;
      mReminderTime = reminderTime;
      mRTF = rtf;
      mSensitivity = sensitivity;
      mStartDate = startDate;
      mSubject = subject;
      mUtcDueDate = utcDueDate;
      mUtcStartDate = utcStartDate;
      mExtraTask = extraTask;
    }

    /**
     * Wraps each string in its Tasks element, passing categories and recurrence through as built
     * elements and rtf as raw bytes. No field is required, and the result is never null.
     */
    public static TasksProperties createInstance(String body,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.CategoriesElement categories, String complete, String dateCompleted,
        String dueDate, String importance, String isRecurring,
        com.brivirix.hd3.api.base.protocol.namespace.Tasks.RecurrenceElement recurrence, String reminderSet,
        String reminderTime, byte [] rtf, String sensitivity,
        String startDate, String subject, String utcDueDate,
        String utcStartDate, NxExtraTask extraTask) {
      return new TasksProperties(
          com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyElement.createInstance(body),
          null,
          null,
          categories,
          CompleteElement.createInstance(complete),
          DateCompletedElement.createInstance(dateCompleted),
          DueDateElement.createInstance(dueDate),
          com.brivirix.hd3.api.base.protocol.namespace.Tasks.ImportanceElement.createInstance(importance),
          IsRecurringElement.createInstance(isRecurring),
          recurrence,
          ReminderSetElement.createInstance(reminderSet),
          ReminderTimeElement.createInstance(reminderTime),
          RTFElement.createInstance(rtf),
          com.brivirix.hd3.api.base.protocol.namespace.Tasks.SensitivityElement.createInstance(sensitivity),
          StartDateElement.createInstance(startDate),
          com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubjectElement.createInstance(subject),
          UtcDueDateElement.createInstance(utcDueDate),
          UtcStartDateElement.createInstance(utcStartDate),
          extraTask);
    }

    /**
     * Parses a tasks ApplicationData element child by child with the same rules as the other
     * parsers: AirSyncBase matchers first, then exact tag names, unknown tags skipped, repeats
     * overwrite.
     */
    public static TasksProperties createInstance(Element element) {
      TasksProperties instance = new TasksProperties();

      for (int index = 0, count = element.getChildCount(); index < count; index++) {
        final Element child = (Element) element.getChild(index);
        final String child_tag = child.getName();

          if (AttachmentsElement.matches(child)) {
              instance.mNewAttachments = AttachmentsElement
                      .createInstance(child);
          } else if (BodyElement.matches(child)) {
              instance.mNewBody = BodyElement.createInstance(child);
          } else if (child_tag.equals("NativeBodyType")) {
              instance.mNativeBodyType = NativeBodyTypeElement
                      .createInstance(child);
          } else if (child_tag.equals("Body")) {
              instance.mBody = com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyElement.createInstance(child);
          } else if (child_tag.equals("BodySize")) {
              instance.mBodySize = com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodySizeElement.createInstance(child);
          } else if (child_tag.equals("BodyTruncated")) {
              instance.mBodyTruncated = com.brivirix.hd3.api.base.protocol.namespace.Tasks.BodyTruncatedElement.createInstance(child);
          } else if (child_tag.equals("Categories")) {
              instance.mCategories = com.brivirix.hd3.api.base.protocol.namespace.Tasks.CategoriesElement.createInstance(child);
          } else if (child_tag.equals("Complete")) {
              instance.mComplete = CompleteElement.createInstance(child);
          } else if (child_tag.equals("DateCompleted")) {
              instance.mDateCompleted = DateCompletedElement
                      .createInstance(child);
          } else if (child_tag.equals("DueDate")) {
              instance.mDueDate = DueDateElement.createInstance(child);
          } else if (child_tag.equals("Importance")) {
              instance.mImportance = com.brivirix.hd3.api.base.protocol.namespace.Tasks.ImportanceElement
                      .createInstance(child);
          } else if (child_tag.equals("IsRecurring")) {
              instance.mIsRecurring = IsRecurringElement
                      .createInstance(child);
          } else if (child_tag.equals("Recurrence")) {
              instance.mRecurrence = com.brivirix.hd3.api.base.protocol.namespace.Tasks.RecurrenceElement
                      .createInstance(child);
          } else if (child_tag.equals("ReminderSet")) {
              instance.mReminderSet = ReminderSetElement
                      .createInstance(child);
          } else if (child_tag.equals("ReminderTime")) {
              instance.mReminderTime = ReminderTimeElement
                      .createInstance(child);
          } else if (child_tag.equals("CompressedRTF")) {
              // The wire tag is CompressedRTF while the field is mRTF. The two UTC tags below are
              // likewise matched in capitals as UTCDueDate and UTCStartDate.
              instance.mRTF = RTFElement.createInstance(child);
          } else if (child_tag.equals("Sensitivity")) {
              instance.mSensitivity = com.brivirix.hd3.api.base.protocol.namespace.Tasks.SensitivityElement.createInstance(child);
          } else if (child_tag.equals("StartDate")) {
              instance.mStartDate = StartDateElement.createInstance(child);
          } else if (child_tag.equals("Subject")) {
              instance.mSubject = com.brivirix.hd3.api.base.protocol.namespace.Tasks.SubjectElement.createInstance(child);
          } else if (child_tag.equals("UTCDueDate")) {
              instance.mUtcDueDate = UtcDueDateElement
                      .createInstance(child);
          } else if (child_tag.equals("UTCStartDate")) {
              instance.mUtcStartDate = UtcStartDateElement
                      .createInstance(child);
          }
      }
      return instance;
    }
  }

  /**
   * Note fields. Unlike the other holders, its AirSyncBase attachments and body use the plain
   * names mAttachments and mBody, and the outer parse path passes mBody straight through as the
   * shared body.
   */
  public static class NotesProperties {
      public NoteExtraInfo mExtraInfo;
      /**
       * Set only by the parser. The outer parse path passes null attachments for notes, so this
       * list is never attached as a child.
       */
      public AttachmentsElement mAttachments;
      public BodyElement mBody;
      public NativeBodyTypeElement mNativeBodyType;

      public com.brivirix.hd3.api.base.protocol.namespace.Notes.SubjectElement mSubject;
      public com.brivirix.hd3.api.base.protocol.namespace.Notes.MessageClassElement mMessageClass;
      public LastModifiedDateElement mLastModifiedDate;
      public com.brivirix.hd3.api.base.protocol.namespace.Notes.CategoriesElement mCategories;

    private NotesProperties() {

    }

    /**
     * Attachments are not a constructor parameter, so only the parser sets mAttachments.
     */
    private NotesProperties(BodyElement body, NativeBodyTypeElement nativeBody,
                            com.brivirix.hd3.api.base.protocol.namespace.Notes.SubjectElement subject,
                            com.brivirix.hd3.api.base.protocol.namespace.Notes.MessageClassElement messageClass,
                            LastModifiedDateElement lastModifiedDate,
                            com.brivirix.hd3.api.base.protocol.namespace.Notes.CategoriesElement categories,
                            NoteExtraInfo extraInfo) {
      mBody = body;
      mNativeBodyType = nativeBody;
      mSubject = subject;
      mMessageClass = messageClass;
      mLastModifiedDate = lastModifiedDate;
      mCategories = categories;
      mExtraInfo = extraInfo;
    }

    /**
     * Builds a note with an AirSyncBase body made from type and text, a subject element and the
     * fixed message class IPM.StickyNote. It sets no native body type and no last-modified date.
     */
    public static NotesProperties createInstance(String body, String type, String subject, com.brivirix.hd3.api.base.protocol.namespace.Notes.CategoriesElement categories, NoteExtraInfo extraInfo) {
      BodyElement body_ = BodyElement.createInstance(type, body);

      // The message class is the literal IPM.StickyNote on every string-built note, whatever the
      // caller passes.
      return new NotesProperties(body_, null,
          com.brivirix.hd3.api.base.protocol.namespace.Notes.SubjectElement.createInstance(subject),
              com.brivirix.hd3.api.base.protocol.namespace.Notes.MessageClassElement.createInstance("IPM.StickyNote"),
          null,
          categories,
          extraInfo);
    }


      /**
       * Same as the previous factory, but also wraps lastModifiedDate in its element.
       */
      public static NotesProperties createInstance(String body, String type, String subject, String lastModifiedDate, com.brivirix.hd3.api.base.protocol.namespace.Notes.CategoriesElement categories, NoteExtraInfo extraInfo) {
          BodyElement body_ = BodyElement.createInstance(type, body);

          return new NotesProperties(body_, null,
                  com.brivirix.hd3.api.base.protocol.namespace.Notes.SubjectElement.createInstance(subject),
                  com.brivirix.hd3.api.base.protocol.namespace.Notes.MessageClassElement.createInstance("IPM.StickyNote"),
                  LastModifiedDateElement.createInstance(lastModifiedDate),
                  categories,
                  extraInfo
          );
      }

    /**
     * Parses a notes ApplicationData element child by child. An AirSyncBase body goes into mBody,
     * which later becomes the shared body.
     */
    public static NotesProperties createInstance(Element element) {
      NotesProperties instance = new NotesProperties();

      for (int index = 0, count = element.getChildCount(); index < count; index++) {
        final Element child = (Element) element.getChild(index);
        final String child_tag = child.getName();

          // AirSyncBase matchers first, so an accepted attachments or body child never reaches the
          // name tests below.
          if (AttachmentsElement.matches(child)) {
              instance.mAttachments = AttachmentsElement
                      .createInstance(child);
          } else if (BodyElement.matches(child)) {
              instance.mBody = BodyElement.createInstance(child);
          } else if (child_tag.equals("NativeBodyType")) {
              instance.mNativeBodyType = NativeBodyTypeElement
                      .createInstance(child);
          } else if (child_tag.equals("Subject")) {
              instance.mSubject = com.brivirix.hd3.api.base.protocol.namespace.Notes.SubjectElement.createInstance(child);
          } else if (child_tag.equals("MessageClass")) {
              instance.mMessageClass = com.brivirix.hd3.api.base.protocol.namespace.Notes.MessageClassElement.createInstance(child);
          } else if (child_tag.equals("LastModifiedDate")) {
              instance.mLastModifiedDate = LastModifiedDateElement.createInstance(child);
          } else if (child_tag.equals("Categories")) {
              instance.mCategories = com.brivirix.hd3.api.base.protocol.namespace.Notes.CategoriesElement.createInstance(child);
          }
      }
      return instance;
    }
  }

  /**
   * Stores the holders and shared parts, then attaches their elements as children. The sequence of
   * addChild calls fixes the order in which children are added, and holders are interleaved. First
   * come the email envelope, contact body, calendar core and task body. Next come the attachments
   * and body. Then follow the remaining email, contact, calendar, task, note and SMS fields. The
   * native body type comes last.
   */
  private ApplicationDataElement(final CalendarProperties calendar,
      final ContactsProperties contacts, final EmailProperties email,
      final TasksProperties tasks, final NotesProperties notes,
      final SMSProperties sms, final AttachmentsElement attachments,
      final BodyElement newBody, final NativeBodyTypeElement nativeBody) {
    // Holders are stored before any addChild call because the blocks below read them through these
    // fields. sms is only a parameter and is never stored.
    mCalendar = calendar;
    mContacts = contacts;
    mEmail = email;
    mTasks = tasks;
    mNotes = notes;

    // First email block: addressing, subject, dates, display and thread fields, importance, read,
    // Email attachments and the Email body fields.
    if (mEmail != null) {
      addChild(mEmail.mTo);
      addChild(mEmail.mCc);
      addChild(mEmail.mFrom);
      addChild(mEmail.mSubject);
      addChild(mEmail.mReplyTo);
      addChild(mEmail.mDateReceived);
      addChild(mEmail.mDisplayTo);
      addChild(mEmail.mThreadTopic);
      addChild(mEmail.mImportance);
      addChild(mEmail.mRead);
      addChild(mEmail.mAttachments);
      addChild(mEmail.mBodyTruncated);
      addChild(mEmail.mBody);
      addChild(mEmail.mBodySize);
    }

    // Only the contact body fields come before the shared attachments and body; every other
    // contact field follows in the later block.
    if (mContacts != null) {
      addChild(mContacts.mBodyTruncated);
      addChild(mContacts.mBody);
      addChild(mContacts.mBodySize);
    }

    // Calendar fields placed before the shared attachments and body: time zone, stamp, start,
    // subject, UID, organizer, attendees, location, end time, recurrence, truncation flag and the
    // Calendar body.
    if (mCalendar != null) {
      addChild(mCalendar.mTimezone);
      addChild(mCalendar.mDtStamp);
      addChild(mCalendar.mStartTime);
      addChild(mCalendar.mSubject);
      addChild(mCalendar.mUid);
      addChild(mCalendar.mOrganizerName);
      addChild(mCalendar.mOrganizerEmail);
      addChild(mCalendar.mAttendees);
      addChild(mCalendar.mLocation);
      addChild(mCalendar.mEndTime);
      addChild(mCalendar.mRecurrence);
      addChild(mCalendar.mBodyTruncated);
      addChild(mCalendar.mBody);
    }

    // Only the task body fields come before the shared parts; the remaining task fields follow
    // later.
    if (mTasks != null) {
      addChild(mTasks.mBodyTruncated);
      addChild(mTasks.mBody);
      addChild(mTasks.mBodySize);
    }

    // The shared attachments and body are added after the holder-specific body fields. They are
    // also kept in final fields for getAttachmentInfos and other readers.
    mAttachments = attachments;
    addChild(attachments);

    mBody = newBody;
    addChild(newBody);

    // Second email block: message class, meeting request, code page, flag, content class, MIME
    // fields, categories, UM fields, conversation fields, last-verb fields, BCC receipt, sender,
    // body part, IsDraft, Bcc and Send.
    if (mEmail != null) {
      addChild(mEmail.mMessageClass);
      addChild(mEmail.mMeetingRequest);
      addChild(mEmail.mInternetCPID);
      addChild(mEmail.mFlag);
      addChild(mEmail.mContentClass);
      addChild(mEmail.mBodySize);
      addChild(mEmail.mMimeData);
      addChild(mEmail.mMimeSize);
      addChild(mEmail.mMimeTruncated);
      addChild(mEmail.mCategories);
      addChild(mEmail.mUmCallerID);
      addChild(mEmail.mUmUserNotes);
      addChild(mEmail.mConversationId);
      addChild(mEmail.mConversationIndex);
      addChild(mEmail.mLastVerbExecuted);
      addChild(mEmail.mLastVerbExecutionTime);
      addChild(mEmail.mReceivedAsBcc);
      addChild(mEmail.mSender);
      addChild(mEmail.mBodyPart);
      addChild(mEmail.mIsDraft);
      addChild(mEmail.mBcc);
      addChild(mEmail.mSend);
    }

    // Remaining contact fields in the order the wire output follows. The non-XML contact data is
    // not attached.
    if (mContacts != null) {
      addChild(mContacts.mAccountName);
      addChild(mContacts.mAnniversary);
      addChild(mContacts.mAssistantName);
      addChild(mContacts.mAssistantPhoneNumber);
      addChild(mContacts.mBirthday);
      addChild(mContacts.mBusinessAddressCity);
      addChild(mContacts.mBusinessAddressCountry);
      addChild(mContacts.mBusinessAddressPostalCode);
      addChild(mContacts.mBusinessAddressState);
      addChild(mContacts.mBusinessAddressStreet);
      addChild(mContacts.mBusinessFaxNumber);
      addChild(mContacts.mBusinessPhoneNumber);
      addChild(mContacts.mBusiness2PhoneNumber);
      addChild(mContacts.mCarPhoneNumber);
      addChild(mContacts.mCategories);
      addChild(mContacts.mChildren);
      addChild(mContacts.mCompanyMainPhone);
      addChild(mContacts.mCompanyName);
      addChild(mContacts.mCustomerId);
      addChild(mContacts.mDepartment);
      addChild(mContacts.mEmail1Address);
      addChild(mContacts.mEmail2Address);
      addChild(mContacts.mEmail3Address);
      addChild(mContacts.mFileAs);
      addChild(mContacts.mAlias);
      addChild(mContacts.mWeightedRank);
      addChild(mContacts.mFirstName);
      addChild(mContacts.mGovernmentId);
      addChild(mContacts.mHomeAddressCity);
      addChild(mContacts.mHomeAddressCountry);
      addChild(mContacts.mHomeAddressPostalCode);
      addChild(mContacts.mHomeAddressState);
      addChild(mContacts.mHomeAddressStreet);
      addChild(mContacts.mHomeFaxNumber);
      addChild(mContacts.mHomePhoneNumber);
      addChild(mContacts.mHome2PhoneNumber);
      addChild(mContacts.mIMAddress);
      addChild(mContacts.mIMAddress2);
      addChild(mContacts.mIMAddress3);
      addChild(mContacts.mJobTitle);
      addChild(mContacts.mLastName);
      addChild(mContacts.mManagerName);
      addChild(mContacts.mMiddleName);
      addChild(mContacts.mMMS);
      addChild(mContacts.mMobilePhoneNumber);
      addChild(mContacts.mNickName);
      addChild(mContacts.mOfficeLocation);
      addChild(mContacts.mOtherAddressCity);
      addChild(mContacts.mOtherAddressCountry);
      addChild(mContacts.mOtherAddressPostalCode);
      addChild(mContacts.mOtherAddressState);
      addChild(mContacts.mOtherAddressStreet);
      addChild(mContacts.mPagerNumber);
      addChild(mContacts.mPicture);
      addChild(mContacts.mRadioPhoneNumber);
      addChild(mContacts.mSpouse);
      addChild(mContacts.mSuffix);
      addChild(mContacts.mTitle);
      addChild(mContacts.mWebPage);
      addChild(mContacts.mYomiCompanyName);
      addChild(mContacts.mYomiFirstName);
      addChild(mContacts.mYomiLastName);
    }

    // Remaining calendar fields. mNewLocation goes last in this block, and the extra-info and
    // tracking objects are not attached.
    if (mCalendar != null) {
      addChild(mCalendar.mCategories);
      addChild(mCalendar.mSensitivity);
      addChild(mCalendar.mBusyStatus);
      addChild(mCalendar.mAllDayEvent);
      addChild(mCalendar.mReminder);
      addChild(mCalendar.mExceptions);
      addChild(mCalendar.mMeetingStatus);
      addChild(mCalendar.mDisallowNewTimeProposal);
      addChild(mCalendar.mResponseRequested);
      addChild(mCalendar.mAppointmentReplyTime);
      addChild(mCalendar.mResponseType);
      addChild(mCalendar.mOnlineMeetingConfLink);
      addChild(mCalendar.mOnlineMeetingExternalLink);
      addChild(mCalendar.mNewLocation);
    }

    // Remaining task fields. mRTF, mIsRecurring and mExtraTask do not appear in this block.
    if (mTasks != null) {
      addChild(mTasks.mSubject);
      addChild(mTasks.mImportance);
      addChild(mTasks.mCategories);
      addChild(mTasks.mUtcStartDate);
      addChild(mTasks.mStartDate);
      addChild(mTasks.mUtcDueDate);
      addChild(mTasks.mDueDate);
      addChild(mTasks.mRecurrence);
      addChild(mTasks.mComplete);
      addChild(mTasks.mDateCompleted);
      addChild(mTasks.mSensitivity);
      addChild(mTasks.mReminderTime);
      addChild(mTasks.mReminderSet);
    }

    // Note subject, message class, last-modified date and categories. The note's body is attached
    // only through the shared body passed in.
    if (mNotes != null) {
        addChild(mNotes.mSubject);
        addChild(mNotes.mMessageClass);
        addChild(mNotes.mLastModifiedDate);
        addChild(mNotes.mCategories);
    }

    // SMS elements are attached in this block only. The holder's own AirSyncBase body is added
    // here, apart from the outer newBody attached earlier.
    if (sms != null) {
      addChild(sms.mTo);
      addChild(sms.mFrom);
      addChild(sms.mDateReceived);
      addChild(sms.mImportance);
      addChild(sms.mRead);
      addChild(sms.mBody);
      addChild(sms.mInternetCPID);
      addChild(sms.mFlag);
    }

    // The native body type is the last child added.
    mNativeBodyType = nativeBody;
    addChild(nativeBody);
  }

  /**
   * Wraps a calendar holder with an AirSyncBase body built from type and text. The only check is
   * on the holder: a null holder, such as the null the main calendar builder returns on a failed
   * check, logs and yields null.
   */
  public static ApplicationDataElement createInstance(
      final CalendarProperties calendar, final String body,
      final String type) {
    if (calendar != null) {
      return new ApplicationDataElement(calendar, null, null, null, null, null, null,
          BodyElement.createInstance(type, body), null);
    } else {
      System.err.println(String.format(
          "Required: CalendarProperties[%s]", calendar));
      return null;
    }
  }

  /**
   * Same as the previous factory, but also attaches the given AirSyncBase attachments as the
   * shared attachments.
   */
  public static ApplicationDataElement createInstance(
      final CalendarProperties calendar, final String body,
      final String type, final AttachmentsElement attachments) {
    if (calendar != null) {
      return new ApplicationDataElement(calendar, null, null, null, null, null,
          attachments, BodyElement.createInstance(type, body), null);
    } else {
      System.err.println(String.format(
          "Required: CalendarProperties[%s]", calendar));
      return null;
    }
  }

  /**
   * Wraps a contacts holder with a body built from type and text. A null holder logs and yields
   * null, though the contact factories in this class never return null.
   */
  public static ApplicationDataElement createInstance(
      final ContactsProperties contacts, final String body,
      final String type) {
    if (contacts != null) {
      return new ApplicationDataElement(null, contacts, null, null, null, null, null,
          BodyElement.createInstance(type, body), null);
    } else {
      System.err.println(String.format(
          "Required: ContactsProperties[%s]", contacts));
      return null;
    }
  }

  /**
   * Email wrapper whose body element can carry one attribute. A non-null pair supplies its first
   * value as the attribute key and its second as the value; a null pair passes null for both.
   */
  public static ApplicationDataElement createInstance(
      final EmailProperties email, final String body,
      final String type, Pair<String, String> attributeKeyValue, final AttachmentsElement attachments) {
    if (email != null) {
        String attrKey = null;
        String attrValue = null;
        // Both pair values are passed along even if one of them is null; only a null pair is
        // handled specially.
        if (attributeKeyValue != null) {
            attrKey = attributeKeyValue.getFirst();
            attrValue = attributeKeyValue.getSecond();
        }
        return new ApplicationDataElement(null, null, email, null, null,
                null, attachments,
                BodyElement.createInstance(attrKey, attrValue, type, body), null);
    } else {
      System.err.println(String.format(
          "Required: EmailProperties[%s]", email));
      return null;
    }
  }

  /**
   * Wraps a tasks holder with a body built from type and text; a null holder logs and yields null.
   */
  public static ApplicationDataElement createInstance(final TasksProperties tasks,
      final String body, final String type) {
    if (tasks != null) {
      return new ApplicationDataElement(null, null, null, tasks, null, null, null,
          BodyElement.createInstance(type, body), null);
    } else {
      System.err.println(String.format(
          "Required: TasksProperties[%s]", tasks));
      return null;
    }
  }

  /**
   * Wraps a notes holder. The body built here becomes the shared body, while notes.mBody from the
   * string factories is not attached.
   */
  public static ApplicationDataElement createInstance(final NotesProperties notes,
          final String body, final String type) {
        if (notes != null) {
          return new ApplicationDataElement(null, null, null, null, notes, null, null,
              BodyElement.createInstance(type, body), null);
        } else {
          System.err.println(String.format("Required: NotesProperties[%s]", notes));
          return null;
        }
  }

  /**
   * Wraps an SMS holder. The body built here is attached as the shared body, and the holder's own
   * body is attached again in the SMS block.
   */
  public static ApplicationDataElement createInstance(
      final SMSProperties sms, final String body,
      final String type) {
    if (sms != null) {
      return new ApplicationDataElement(null, null, null, null, null, sms, null,
          BodyElement.createInstance(type, body), null);
    } else {
      System.err.println(String.format("Required: SMSProperties[%s]", sms));
      return null;
    }
  }

  /**
   * Parse entry point. It picks the holder parser from classElement, compared with ==, and feeds
   * the parsed AirSyncBase parts to the constructor. Any other ClassElement value, and null, gives
   * null without a log line.
   */
  public static ApplicationDataElement createInstance(final Element element,
      final ClassElement classElement) {
    if (classElement == ClassElement.CALENDAR) {
      final CalendarProperties calendar = CalendarProperties
          .createInstance(element);
      // Calendar and email pass their parsed attachments through. Contacts and tasks pass null, so
      // getAttachmentInfos returns null for them.
      return new ApplicationDataElement(calendar, null, null, null, null, null, calendar.mNewAttachments,
          calendar.mNewBody, calendar.mNativeBodyType);
    } else if (classElement == ClassElement.CONTACTS) {
      final ContactsProperties contacts = ContactsProperties
          .createInstance(element);
      // The contacts holder's parsed mNewAttachments is not forwarded; only its body and native
      // body type become shared children.
      return new ApplicationDataElement(null, contacts, null, null, null, null, null,
          contacts.mNewBody, contacts.mNativeBodyType);
    } else if (classElement == ClassElement.EMAIL) {
      final EmailProperties email = EmailProperties
          .createInstance(element);
      return new ApplicationDataElement(null, null, email, null, null, null,
          email.mNewAttachments, email.mNewBody, email.mNativeBodyType);
    } else if (classElement == ClassElement.TASKS) {

      final TasksProperties tasks = TasksProperties
          .createInstance(element);
      return new ApplicationDataElement(null, null, null, tasks, null, null, null,
          tasks.mNewBody, tasks.mNativeBodyType);
    } else if (classElement == ClassElement.NOTES) {
        final NotesProperties notes = NotesProperties
                .createInstance(element);
        // Notes pass mBody and no attachments. mNotes.mAttachments can still be read on the holder
        // but is not attached as a child.
        return new ApplicationDataElement(null, null, null, null, notes, null, null,
                notes.mBody, notes.mNativeBodyType);
    } else {
      // Any other class value ends here, so callers must handle null.
      return null;
    }
  }


  /**
   * Instances from this class's factories have at most one non-null holder among these five; for
   * SMS items all five are null.
   */
  public final CalendarProperties mCalendar;
  public final ContactsProperties mContacts;
  public final EmailProperties mEmail;
  public final TasksProperties mTasks;
  public final NotesProperties mNotes;


  /**
   * Shared AirSyncBase parts. For parsed items they are the ones lifted from the holder; for built
   * items they are the given attachments and the body made from type and text.
   */
  public final AttachmentsElement mAttachments;
  public final BodyElement mBody;

  /**
   * Set only on the parse path; every string-based outer factory passes null.
   */
  public final NativeBodyTypeElement mNativeBodyType;

  /**
   * Local tag name of this element; fullName and tagName both build on it.
   */
  public static final String ELEMENT_TAG = "ApplicationData";


  /**
   * Returns attachment info from the shared AirSyncBase attachments when present, otherwise from
   * the email holder's Email-namespace attachments, otherwise null. Example: a parsed email with
   * both an accepted AirSyncBase Attachments child and a rejected one reports only the AirSyncBase
   * list.
   */
  public EASAttachmentInfo[] getAttachmentInfos() {
    if (mAttachments != null) {
      return mAttachments.getAttachmentInfos();
    } else if (mEmail != null && mEmail.mAttachments != null) {
      return mEmail.mAttachments.getAttachmentInfos();
    }

    // Null for contacts, tasks, notes and SMS items, and for any item without attachments.
    return null;
  }

  /**
   * Qualified name: the target namespace value, a colon, then ApplicationData.
   */
  public static String fullName() {
    return TARGET_NAMESPACE.value() + ":" + ELEMENT_TAG;
  }

  /**
   * Same namespace constant that fullName prefixes.
   */
  @Override
  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  /**
   * Matches ELEMENT_TAG, so tag name and qualified name stay consistent.
   */
  @Override
  public String tagName() {
    return ELEMENT_TAG;
  }
}
