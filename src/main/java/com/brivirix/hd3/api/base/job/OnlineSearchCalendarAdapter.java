/*
 * Converts calendar items returned by an ActiveSync-style online search into repository value
 * objects and hands each finished event to an OnlineSearchCalendarRepository. A caller primes the
 * repository with ready(), calls addEvent() once per search hit and then calls save(); all three
 * forward to the same repository instance. addEvent() builds one event value, plus separate lists
 * of attendees, attachments and exceptions, through setEventEntity(), which uses small parsers for
 * attendees, recurrence, attachments, categories and locations. createOnlineSearchCalendar() sets
 * up a hidden mailbox and calendar folder, and getCalendarId()/getVisibleFolderServerIds() read
 * back what the repository stores.
 */
package com.brivirix.hd3.api.base.job;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.mail.common.base.Strings;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.AttendeeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.AttendeesElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.CategoriesElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.ExceptionElement;
import com.brivirix.hd3.api.base.protocol.namespace.Calendar.RecurrenceElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.schema.LocationPackedString;
import com.brivirix.hd3.domain.manager.OnlineMeetingManager;
import com.brivirix.hd3.domain.model.BodyType;
import com.brivirix.hd3.domain.model.event.ConferenceFlags;
import com.brivirix.hd3.domain.model.event.ConferenceItem;
import com.brivirix.hd3.domain.repository.AttachmentElementValue;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.AttendeeElementValue;
import com.brivirix.hd3.domain.repository.CategoryRepository;
import com.brivirix.hd3.domain.repository.ClassificationRepository;
import com.brivirix.hd3.domain.repository.EventElementValue;
import com.brivirix.hd3.domain.repository.ExceptionElementValue;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.OnlineSearchCalendarRepository;
import com.brivirix.hd3.domain.repository.RecurrenceElementValue;
import com.brivirix.hd3.domain.utils.MimeTable;
import com.brivirix.hd3.domain.utils.RFC2047;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the collaborators it gets from the DomainFactory; each addEvent call builds
 * fresh lists, so events never share attendee, attachment or exception data.
 */
public class OnlineSearchCalendarAdapter {
    /**
     * Cap used by attendeesParser; because that check compares with MAX_SYNCED_ATTENDEES + 1, up
     * to 51 parsed attendees are kept per event or exception.
     */
    private static final int MAX_SYNCED_ATTENDEES = 50;
    /**
     * Character limit applied by getSafeLimitBody, and only when that method is called with
     * limitedBody set to true.
     */
    public static final int LIMITED_EVENT_BODY_SIZE = 5120;

    private static final String TAG = "OnlineSearchRepo";

    private final OnlineSearchCalendarRepository searchEventResultRepository;
    private final MessageRepository messageRepo;
    private final ClassificationRepository classificationRepo;
    private final Context context;
    private final AttachmentRepository attachmentRepo;
    private final boolean supportDownloadedAttachment;
    protected final CategoryRepository mCategoryRepo;
    private final OnlineMeetingManager mOnlineMeetingManager;

    /**
     * Every collaborator comes from the factory at construction time; the vendor setting is read
     * once here, so a later vendor change does not affect an existing adapter.
     */
    public OnlineSearchCalendarAdapter(Context context, DomainFactory domainFactory) {
        this.context = context;
        this.attachmentRepo = domainFactory.getAttachmentRepository();
        this.messageRepo = domainFactory.getMessageRepository();
        this.classificationRepo = domainFactory.getOrCreateClassificationRepository(true);
        this.supportDownloadedAttachment = domainFactory.getVendor().isAllowDownloadAttachment();
        this.searchEventResultRepository = domainFactory.getSearchEventResultRepository();
        this.mCategoryRepo = domainFactory.getCategoryRepository();
        this.mOnlineMeetingManager = domainFactory.getOnlineMeetingManager();
    }

    /**
     * Forwards straight to the search result repository, which holds the events queued by
     * addEvent.
     */
    public void save() {
        searchEventResultRepository.save();
    }

    /**
     * Forwards the account and the folder server ids to the repository before events for that
     * account are added.
     */
    public void ready(final AccountEntity account, final List<String> visibleFolderServerIds) {
        searchEventResultRepository.ready(account, visibleFolderServerIds);
    }

    /**
     * Builds one search hit: a blank event from the repository gets its calendar id and original
     * folder, setEventEntity fills it and the three side lists, and the repository stores them all
     * under serverId and mailBoxId.
     */
    public void addEvent(final AccountEntity account, final long mailBoxId, final long calendarId, final String folderServerId, final String serverId, final ApplicationDataElement.CalendarProperties calendar,
            final ApplicationDataElement.EmailProperties emailProperties, final BodyElement body, final AttachmentsElement attachments) {

        EventElementValue eventEntity = searchEventResultRepository.createEmptyEvent();
        eventEntity.setCalendarId(calendarId);
        eventEntity.setOrgFolderServerId(folderServerId);

        final ArrayList<ExceptionElementValue> exceptionValues = new ArrayList<>();
        final ArrayList<AttachmentElementValue> attachmentValues = new ArrayList<>();
        final ArrayList<AttendeeElementValue> attendeeValues = new ArrayList<>();

        // The three lists are filled as a side effect here and must be complete before the
        // repository call below.
        setEventEntity(account, mailBoxId, calendar, body, attachments, eventEntity, exceptionValues, attachmentValues, attendeeValues);
        searchEventResultRepository.addEvent(account, mailBoxId, serverId, eventEntity, attendeeValues, attachmentValues, exceptionValues);
    }

    /**
     * Copies each CalendarProperties field that is present onto eventEntity and leaves absent
     * fields untouched. Later blocks can overwrite earlier ones: the body element replaces a
     * calendar body, so the order of the blocks decides the final values.
     */
    private void setEventEntity(final AccountEntity account, final long mailboxId, final ApplicationDataElement.CalendarProperties calendar, final BodyElement body, final AttachmentsElement attachments,
            final EventElementValue eventEntity,
            final ArrayList<ExceptionElementValue> exceptionValues,
            final ArrayList<AttachmentElementValue> attachmentValues,
            final ArrayList<AttendeeElementValue> attendeeValues) {


        if (calendar.mSubject != null) {
            eventEntity.setTitle(calendar.mSubject.value());
        }

        if (calendar.mAllDayEvent != null) {
            eventEntity.setAllDay(calendar.mAllDayEvent.intValue());
        }

        if (calendar.mEventExtraInfo != null) {
            eventEntity.setEventExtraInfo(calendar.mEventExtraInfo);
        }

        if (calendar.mTimezone != null) {
            eventEntity.setTimezone(calendar.mTimezone.value());
        }

        // Attendees are parsed only when the wrapper element and its array are both present; the
        // parsed list may still be empty if every entry is null.
        if (calendar.mAttendees != null) {
            if (calendar.mAttendees.mAttendee != null) {
                attendeeValues.addAll(attendeesParser(calendar.mAttendees));
            }
        }

        // A body carried in the calendar properties is treated as plain text; the separate body
        // element handled further down replaces both description and body type when it has data.
        if(calendar.mBody != null) {
            eventEntity.setDescription(calendar.mBody.value());
            eventEntity.setBodyType(BodyType.Text.getValue());
        }

        // Category names are turned by the category repository into one index string for this
        // account, for example two names become a single stored string.
        if(calendar.mCategories != null) {
            String categories = categoriesParser(account.getId(), calendar.mCategories);
            eventEntity.setCategories(categories);
        }

        // The busy status is read as text and parsed; a non-numeric value throws
        // NumberFormatException out of addEvent. The same holds for reminder, sensitivity and
        // response type below.
        if (calendar.mBusyStatus != null) {
            eventEntity.setBusyStatus(Integer.valueOf(calendar.mBusyStatus.value()));
        }

        if (calendar.mDtStamp != null) {
            eventEntity.setDtstamp(calendar.mDtStamp.value());
        }

        if (calendar.mEndTime != null) {
            eventEntity.setEndTime(calendar.mEndTime.value());
        }

        if (calendar.mMeetingStatus != null) {
            eventEntity.setMeetingStatus(calendar.mMeetingStatus.value());
        }

        if (calendar.mOrganizerName != null) {
            eventEntity.setOrganizerName(calendar.mOrganizerName.value());
        }

        // Kept in a local so the self-organizer check near the end can compare it with the account
        // address; it stays null when the server sends no organizer.
        String organizerEmail = null;
        if (calendar.mOrganizerEmail != null) {
            organizerEmail = calendar.mOrganizerEmail.value();
            eventEntity.setOrganizer(organizerEmail);
        }

        if(calendar.mLocation != null) {
            eventEntity.setLocation(calendar.mLocation.value());
        }

        // Structured recurrence wins; the string fallback runs only when recurrenceParser returns
        // null because no recurrence type was sent.
        if(calendar.mRecurrence != null) {
            RecurrenceElementValue recurrenceElementValue = recurrenceParser(calendar.mRecurrence);
            if (recurrenceElementValue != null) {
                eventEntity.setRecurrence(recurrenceElementValue);
            } else if (calendar.mRecurrence.mRecurrences != null && !calendar.mRecurrence.mRecurrences.isEmpty()) {
                for (String recurrence : calendar.mRecurrence.mRecurrences) {
                    if (recurrence.toLowerCase().startsWith("rrule:")) {
                        eventEntity.setRrule(recurrence.substring("rrule:".length()));
                    } else if (recurrence.toLowerCase().startsWith("exrule:")) {
                        eventEntity.setExrule(recurrence.substring("exrule:".length()));
                    } else if (recurrence.toLowerCase().startsWith("rdate:")) {
                        eventEntity.setRdate(recurrence.substring("rdate:".length()));
                    } else if (recurrence.toLowerCase().startsWith("exdate:")) {
                        eventEntity.setExdate(recurrence.substring("exdate:".length()));
                    }
                }
            }
        }

        if(calendar.mReminder != null) {
            eventEntity.setReminderMins(Integer.valueOf(calendar.mReminder.value()));
        }

        if(calendar.mSensitivity != null) {
            eventEntity.setAccessLevel(Integer.valueOf(calendar.mSensitivity.value()));
        }

        if(calendar.mStartTime != null) {
            eventEntity.setStartTime(calendar.mStartTime.value());
        }

        if(calendar.mSubject != null) {
            eventEntity.setTitle(calendar.mSubject.value());
        }

        if(calendar.mUid != null) {
            eventEntity.setCustomUid(calendar.mUid.value());
        }

        // bodyType stays null when the body element or its data is missing, and then the
        // description, body type and conference info set earlier are left as they are.
        BodyType bodyType = null;
        if(body != null && body.mData != null) {
            bodyType = BodyType.Text;
            // Only an explicit HTML type marks the body as HTML; a missing or any other type falls
            // back to plain text.
            if(body.mType != null && body.mType.enumValue() == TypeElement.HTML.enumValue()) {
                bodyType = BodyType.Html;
            }

            if (bodyType == BodyType.Text) {
                eventEntity.setDescription(body.mData.value());
            } else {
                eventEntity.setDescription(body.mData.value());
            }

            eventEntity.setBodyType(bodyType.getValue());

            // Conference details are extracted from the final description only when the server
            // sent no extra event info, so server-provided info is never replaced by parsed data.
            if (calendar.mEventExtraInfo == null) {
                String onlineMeetConfLink = null;
                if (calendar.mOnlineMeetingConfLink != null) {
                    onlineMeetConfLink = calendar.mOnlineMeetingConfLink.value();
                }
                setupConferenceInfo(eventEntity, onlineMeetConfLink, eventEntity.getDescription(), bodyType);
            }
        }

        // The structured location is flattened into one packed string by getPackedV16Location.
        if(calendar.mNewLocation != null) {
            String packedLocation = getPackedV16Location(calendar.mNewLocation);
            eventEntity.setNewLocation(packedLocation);
        }

        // Attachments are parsed after the body is settled; -1 is passed as the message id for
        // search results.
        if (attachments != null) {
            attachmentValues.addAll(attachmentsParser(account.getId(), attachments, -1, eventEntity.getDescription()));
        }

        if (calendar.mDisallowNewTimeProposal != null) {
            int disallowNewTimeProposal = calendar.mDisallowNewTimeProposal.intValue();
            eventEntity.setDisallowNewTimeProposal(disallowNewTimeProposal);
        }

        if (calendar.mResponseRequested != null) {
            int responseRequested = calendar.mResponseRequested.intValue();
            eventEntity.setResponseRequested(responseRequested);
        }

        if (calendar.mResponseType != null) {
            eventEntity.setResponseType(Integer.valueOf(calendar.mResponseType.value()));
        }

        if (calendar.mOnlineMeetingConfLink != null) {
            eventEntity.setOnlineMeetingConfLink(calendar.mOnlineMeetingConfLink.value());
        }

        if (calendar.mOnlineMeetingExternalLink != null) {
            eventEntity.setOnlineMeetingExternalLink(calendar.mOnlineMeetingExternalLink.value());
        }

        // For a received meeting, make sure the account owner appears in the attendee list
        String mCalendarOwnerName = account.getEmailAddress();
        // Case-insensitive match between the account address and the organizer email; a null
        // account address counts as not self-organized.
        boolean isSelfOrganizer = mCalendarOwnerName != null && mCalendarOwnerName.equalsIgnoreCase(organizerEmail);
        int attendeeCount = 50;
        // The owner is added only for meetings organized by someone else whose numeric meeting
        // status is 3 or more and which have an end time; the status is parsed from the stored
        // text and a non-numeric value throws.
        if (false == isSelfOrganizer && calendar.mMeetingStatus != null && Integer.valueOf(eventEntity.getMeetingStatus()) >= 3 && calendar.mEndTime != null) {
            boolean selfInAttendeeList = false;
            String owner = mCalendarOwnerName;
            for (AttendeeElementValue cv : attendeeValues) {
                String email = cv.getEmail();
                // Attendees without an email are skipped so they can never match the owner.
                if (false != TextUtils.isEmpty(email)) {
                    continue;
                }
                email = email.toLowerCase();
                if (email.equalsIgnoreCase(owner)) {
                    selfInAttendeeList = true;
                    break;
                }
            }

            if (false == selfInAttendeeList) {
                // The account address is used as both name and email of the added entry; when that
                // address is null nothing is added and addInviteToAttendees returns false.
                boolean added = addInviteToAttendees(attendeeValues, mCalendarOwnerName, mCalendarOwnerName);
                if (false != added) {
                    attendeeCount++;
                }
            }
        }

        // Exceptions are built last so each one inherits the parent's final description and body
        // type; null entries in the array are skipped.
        if (calendar.mExceptions != null && calendar.mExceptions.mException != null) {
            for (ExceptionElement expect : calendar.mExceptions.mException) {
                if (null != expect) {
                    exceptionValues.add(exceptionValue(expect, eventEntity, account.getId(), mailboxId));
                }
            }
        }
    }

    /**
     * Builds one exception value. It starts from the parent's description and body type, then
     * applies the exception's own body and new-body data, and then copies the remaining fields
     * that are present. The repository gets it as part of the exception list passed in addEvent.
     */
    private ExceptionElementValue exceptionValue(final ExceptionElement element, final EventElementValue parentCv, final long accountId, long mailboxId) {

        final ExceptionElementValue cv = searchEventResultRepository.createEmptyException();
        boolean deleted = false;
        if (element.mDeleted != null) {
            cv.setDeleted(element.mDeleted.intValue());
        }

        if (element.mExceptionStartTime != null) {
            cv.setExceptionStartTime(element.mExceptionStartTime.value());
        }

        if (element.mInstanceId != null) {
            cv.setInstanceId(element.mInstanceId.value());
        }

        long startTime = -1;
        if (element.mStartTime != null) {
            cv.setStartTime(element.mStartTime.value());
        } else {
            if (element.mExceptionStartTime != null && false == TextUtils.isEmpty(element.mExceptionStartTime.value())) {
                cv.setExceptionStartTime(element.mExceptionStartTime.value());
            }
        }

        if (element.mEndTime != null) {
            cv.setEndTime(element.mEndTime.value());
        }

        if (element.mSubject != null) {
            cv.setSubject(element.mSubject.value());
        }

        // Inheriting first means an exception without its own body shows the parent's text; a
        // parent with no body type gives the exception the plain-text type value.
        cv.setDescription(parentCv.getDescription());
        if (parentCv.getBodyType() != null) {
            cv.setBodyType(parentCv.getBodyType());
        } else {
            cv.setBodyType(BodyType.Text.getValue());
        }
        // A legacy body replaces the inherited description but keeps the inherited body type.
        if (element.mBody != null) {
            cv.setDescription(element.mBody.value());
        }

        BodyType type = null;
        // A new-body element without data carries only a size estimate; an estimate of exactly 0
        // clears the description, while a positive estimate keeps the inherited text.
        if (element.mNewBody != null) {
            if (element.mNewBody.mData == null) {
                if (element.mNewBody.mEstimatedDataSize != null) {
                    cv.setNewBodyEstimatedDataSize(element.mNewBody.mEstimatedDataSize.intValue());
                }
                if (element.mNewBody.mEstimatedDataSize != null && element.mNewBody.mEstimatedDataSize.intValue() == 0) {
                    cv.setDescription( null );
                }
            } else {
                type = BodyType.Text;
                if (element.mNewBody.mType != null &&
                        element.mNewBody.mType
                                .enumValue() == TypeElement.HTML.enumValue()) {
                    type = BodyType.Html;
                }
                if (type == BodyType.Html) {
                    cv.setDescription(getSafeLimitBody(element.mNewBody.mData.value(), false));
                } else {
                    // Link sanitizing is applied only to plain-text bodies; HTML is passed through
                    // as received.
                    String body = Strings.sanitizeLinkText(element.mNewBody.mData.value());
                    cv.setDescription(getSafeLimitBody(body, false));
                }
                // The body type is set only when new-body data exists, so a size-only new body
                // keeps the type chosen earlier.
                cv.setBodyType(type.getValue());
            }
        }

        if (element.mOnlineMeetingConfLink != null) {
            cv.setOnlineMeetingConfLink(element.mOnlineMeetingConfLink.value());
        }

        if (element.mLocation != null) {
            cv.setLocation(element.mLocation.value());
        }

        if (element.mNewLocation != null) {
            String packedLocation = getPackedV16Location(element.mNewLocation);
            cv.setNewLocation(packedLocation);
        }

        if (element.mAppointmentReplyTime != null) {
            cv.setAppointmentReplyTime(element.mAppointmentReplyTime.value());
        }

        // Exception attachments use the exception's own final description and are stored on the
        // exception value, not in the parent's attachment list.
        ArrayList<AttachmentElementValue> exAttachmentValues = new ArrayList<>();
        if (element.mAttachments != null) {
            exAttachmentValues = attachmentsParser(accountId, element.mAttachments, -1, cv.getDescription());
            cv.setAttachments(exAttachmentValues);
        }

        if(element.mCategories != null) {
            String categories = categoriesParser(accountId, element.mCategories);
            cv.setCategories(categories);
        }

        if (element.mSensitivity != null) {
            cv.setAccessLevel(element.mSensitivity.enumValue());
        }

        if (element.mBusyStatus != null) {
            cv.setBusyStatus(element.mBusyStatus.enumValue());
        }

        if (element.mAllDayEvent != null) {
            cv.setAllDayEvent(element.mAllDayEvent.intValue());
        }

        if (element.mReminder != null) {
            cv.setReminder(Integer.valueOf(element.mReminder.value()));
        }
        if (element.mResponseType != null) {
            cv.setResponseType(Integer.valueOf(element.mResponseType.value()));
        }
        if (element.mOnlineMeetingConfLink != null) {
            cv.setOnlineMeetingConfLink(element.mOnlineMeetingConfLink.value());
        }
        if (element.mOnlineMeetingExternalLink != null) {
            cv.setOnlineMeetingConfExtraData(element.mOnlineMeetingExternalLink.value());
        }
        if (element.mMeetingStatus != null) {
            cv.setMeetingStatus(element.mMeetingStatus.value());
        }

        // Add all of the attendee data
        ArrayList<AttendeeElementValue> exceptionAttendeeValues = attendeesParser(element.mAttendees);
        cv.setAttendees(exceptionAttendeeValues);
        return cv;
    }

    /**
     * Converts the category names through the category repository into the single index string
     * stored on events and exceptions; the final argument is passed as true.
     */
    private String categoriesParser(long accountId, CategoriesElement element) {
        return mCategoryRepo.createCategoryIndexesStr(accountId, CategoriesElement.toStringList(element.mCategory), true);
    }

    /**
     * Returns a new list for every call; a null element, a null array or a zero-length array all
     * give an empty list.
     */
    private ArrayList<AttendeeElementValue> attendeesParser(AttendeesElement element) {
        int attendeeCount = 0;
        ArrayList<AttendeeElementValue> attendeeValues = new ArrayList<>();
        if(element != null && element.mAttendee != null) {
            if (element.mAttendee.length != 0) {
                for (final AttendeeElement attendee : element.mAttendee) {
                    final AttendeeElementValue cv = attendeeParser(attendee);
                    // The counter rises only for non-null results, so with 60 valid attendees the
                    // first 51 are kept and the rest dropped; null entries do not use up the cap.
                    if (cv != null && ++attendeeCount <= MAX_SYNCED_ATTENDEES + 1) {
                        attendeeValues.add(cv);
                    }
                }
            }
        }
        return attendeeValues;
    }

    /**
     * Maps one attendee element to a repository value; a null element gives null, which
     * attendeesParser skips.
     */
    private AttendeeElementValue attendeeParser(AttendeeElement element) {
        if (element == null) {
            return null;
        }

        final AttendeeElementValue cv = searchEventResultRepository.createEmptyAttendee();
        if(element.mName!= null) {
            cv.setName(element.mName.value());
        }

        if(element.mEmail != null) {
            cv.setEmail(element.mEmail.value());
        }

        if(element.mStatus != null) {
            int status = Integer.valueOf(element.mStatus.value());
            cv.setStatus(status);
        }

        if(element.mType != null) {
            cv.setType(Integer.valueOf(element.mType.value()));
        }

        // Every parsed attendee gets relationship 1, the same value addInviteToAttendees uses for
        // the entry it adds.
        cv.setRelationShip(1);

        return cv;
    }

    /**
     * Appends one attendee with type 1 and relationship 1 when either name or email is non-null
     * and reports whether it added one; with both null it returns false and changes nothing.
     */
    protected boolean addInviteToAttendees(final ArrayList<AttendeeElementValue> attendeeValues,
            String organizerName, String organizerEmail) {

        // if attendeeValues is null, create a new ArrayList
        ArrayList<AttendeeElementValue> myAttendeeValues = attendeeValues;
        if (myAttendeeValues == null) {
            myAttendeeValues = new ArrayList<>();
        }

        // If either organizerEmail or organizerName is non-null, add an attendee for the "organizer"
        if (organizerName != null || organizerEmail != null) {
            final AttendeeElementValue cv = searchEventResultRepository.createEmptyAttendee();
            cv.setName(organizerName);
            cv.setEmail(organizerEmail);
            cv.setType(1);
            cv.setRelationShip(1);
            myAttendeeValues.add(cv);
            return true;
        }

        return false;
    }

    /**
     * Reads the numeric recurrence fields, using -1 for each missing number and null for a missing
     * until value. Example: type "1" and interval "2" give type 1, interval 2 and -1 for day, week
     * and month fields.
     */
    private RecurrenceElementValue recurrenceParser(RecurrenceElement element) {
        RecurrenceElementValue recurrenceElementValue = searchEventResultRepository.createEmptyRecurrence();
        int type = -1;
        int occurrences = -1;
        int interval = -1;
        int dow = -1;
        int dom = -1;
        int wom = -1;
        int moy = -1;
        String until = null;

        if(element.mType != null){
            type = Integer.valueOf(element.mType.value());
        }

        if(element.mOccurrences != null){
            occurrences = Integer.valueOf(element.mOccurrences.value());
        }

        if(element.mInterval != null){
            interval = Integer.valueOf(element.mInterval.value());
        }

        if(element.mDayOfWeek != null){
            dow = Integer.valueOf(element.mDayOfWeek.value());
        }

        if(element.mDayOfMonth != null){
            dom = Integer.valueOf(element.mDayOfMonth.value());
        }

        if(element.mWeekOfMonth != null){
            wom = Integer.valueOf(element.mWeekOfMonth.value());
        }

        if(element.mMonthOfYear != null){
            moy = Integer.valueOf(element.mMonthOfYear.value());
        }

        if(element.mUntil != null){
            until = element.mUntil.value();
        }

        // Without a type the recurrence counts as unusable and null is returned, which sends the
        // caller to the RRULE-style string fallback; the blank value created above is then not
        // used.
        if(type == -1){
            return null;
        }

        recurrenceElementValue.setType(type);
        recurrenceElementValue.setOccurrences(occurrences);
        recurrenceElementValue.setInterval(interval);
        recurrenceElementValue.setDow(dow);
        recurrenceElementValue.setDom(dom);
        recurrenceElementValue.setWom(wom);
        recurrenceElementValue.setMoy(moy);
        recurrenceElementValue.setUntil(until);

        return recurrenceElementValue;
    }


    /**
     * Parses each attachment element; entries that attachmentParser rejects are left out, so the
     * result can be shorter than the array or empty.
     */
    private ArrayList<AttachmentElementValue> attachmentsParser(final long accouontId, AttachmentsElement element, long messageId, String htmlSnippet) {
        final ArrayList<AttachmentElementValue> attachmentValues = new ArrayList<>();
        if(element.mAttachment == null) {
            return attachmentValues;
        }

        if(element.mAttachment.length == 0) {
            return attachmentValues;
        }

        boolean exAttachment = false;

        for(final AttachmentElement attachment : element.mAttachment) {
            AttachmentElementValue cv = attachmentParser(accouontId, attachment, exAttachment, htmlSnippet);
            if (cv != null) {
                attachmentValues.add(cv);
            }
        }

        return attachmentValues;
    }

    /**
     * Returns null unless display name, estimated size and file reference are all present. The
     * display name is decoded from RFC 2047 encoded-word form before it is used for the name and
     * the MIME type lookup.
     */
    private AttachmentElementValue attachmentParser(final long accountId,
            final AttachmentElement element,
            final boolean isExceptionAttachment,
            final String htmlReference) {

        String fileName = null;
        String length = null;
        String location = null;
        String cId = null;
        boolean isInline = false;
        String ewsAttachmentId = null;

        if (element.mFileReference != null) {
            location = element.mFileReference.value();
        }

        if (element.mEstimatedDataSize != null) {
            length = element.mEstimatedDataSize.value();
        }

        if (element.mDisplayName != null) {
            fileName = element.mDisplayName.value();
            fileName = RFC2047.decodeText(fileName);
        }

        if (element.mMethod != null) {

        }

        if (element.mContentId != null) {
            cId = element.mContentId.value();
        }

        if (element.mContentLocation != null) {

        }

        if (element.mIsInline != null) {
            isInline = element.mIsInline.intValue() == 1;
        }

        if (false != (!TextUtils.isEmpty(element.mEwsAttachmentId))) {
            ewsAttachmentId = element.mEwsAttachmentId;
        }

        // A missing name, size or file reference drops the attachment silently rather than storing
        // a partial entry.
        if (fileName == null || length == null || location == null) {
            return null;
        }

        AttachmentElementValue att = searchEventResultRepository.createEmptyAttachment();
        att.setEncoding("base64");
        // The estimated size arrives as text; a non-numeric value throws NumberFormatException out
        // of the whole addEvent call.
        att.setSize(Long.parseLong(length));
        att.setFileName(fileName);
        att.setLocation(location);
        // The MIME type is derived only from the decoded file name's extension via MimeTable, not
        // from anything sent by the server.
        att.setMimeType(MimeTable.getMimeType(fileName));
        att.setAccountKey(accountId);
        att.setMessageKey(0L);
        att.setEwsAttachmentId(ewsAttachmentId);

        if (element.mWebUrl != null) {
            att.setWebUrl(element.mWebUrl);
        }

        if (false != (!TextUtils.isEmpty(cId))) {
            att.setContentId(cId);
        }

        att.setInline(isInline);
        att.setRichAttachment(null);

        // Keeps whatever flags the new value already has and ORs in one fixed bit, so existing
        // bits are never cleared.
        int flags = att.getFlags().intValue();
        flags |= 0x80000;
        att.setFlags(flags);

        return att;
    }

    /**
     * Asks the online meeting manager to find conference details in the link or the body; when one
     * is found the event is marked as using a conference and the details are stored as entry-point
     * JSON, otherwise the event is left as it was.
     */
    private void setupConferenceInfo(final EventElementValue entity, final String onlineMeetingConfLink, final String contentString, BodyType bodyType) {
        ConferenceItem conferenceItem = mOnlineMeetingManager.parsingBody(onlineMeetingConfLink, contentString, bodyType);
        if (conferenceItem != null) {
            entity.setOnlineMeetingFlags(ConferenceFlags.UseConference.ordinal());
            entity.setOnlineMeetingConfExtraData(conferenceItem.toConferenceEntryPointJson());
        }
    }

    /**
     * Packs the location sub-elements into one string through LocationPackedString; each missing
     * sub-element is passed as null, so the packed form has an empty slot for it.
     */
    private String getPackedV16Location(final LocationElement element) {
        // Country/region
        // State
        // City
        // Postal Code
        // Street

        // Altitude
        // AltitudeAccuracy
        // Latitude
        // Longitude
        // Accuracy
        LocationPackedString locationPacked = new LocationPackedString(
                element.mDisplayName == null ? null :
                        element.mDisplayName.value(),
                element.mCountry == null ? null :
                        element.mCountry.value(),
                element.mState == null ? null :
                        element.mState.value(),
                element.mCity == null ? null :
                        element.mCity.value(),
                element.mStreet == null ? null :
                        element.mStreet.value(),
                element.mPostalCode == null ? null :
                        element.mPostalCode.value(),
                element.mAltitude == null ? null :
                        element.mAltitude.value(),
                element.mAltitudeAccuracy == null ? null :
                        element.mAltitudeAccuracy.value(),
                element.mLongitude == null ? null :
                        element.mLongitude.value(),
                element.mLatitude == null ? null :
                        element.mLatitude.value(),
                element.mAccuracy == null ? null :
                        element.mAccuracy.value(),
                element.mAnnotation == null ? null :
                        element.mAnnotation.value(),

                element.mLocationUri == null ? null :
                        element.mLocationUri.value());
        return locationPacked.getString();
    }

    /**
     * Creates a hidden, non-syncing mailbox (interval 0, no parent) with a fixed server id and
     * display name, then creates the calendar folder for it; returns the new mailbox id.
     */
    public long createOnlineSearchCalendar(MailboxRepository mailboxRepository, long accountId) {
        MailboxEntity entity = mailboxRepository.createEmptyMailbox();
        entity.setAccountKey(accountId);
        entity.setServerId("__online_search_calendar_mailbox__");
        entity.setFlagVisible(false);
        entity.setDisplayName("__online_search_calendar_mailbox__");
        entity.setSyncInterval(0);
        entity.setType(81);
        entity.setFlags(8);
        entity.setParentKey(-1L);

        // The folder is created after the save because it needs the id the repository assigns to
        // the mailbox.
        long createdMailBoxId = mailboxRepository.save(entity);
        searchEventResultRepository.createCalendarFolder(accountId, createdMailBoxId);

        return createdMailBoxId;
    }

    /**
     * Cuts the body to LIMITED_EVENT_BODY_SIZE characters only when limitedBody is true and the
     * body is non-empty; otherwise the input, including null, is returned unchanged.
     */
    private String getSafeLimitBody(String body, boolean limitedBody) {
        if (limitedBody && !TextUtils.isEmpty(body))  {
            try {
                int len = body.length();
                // Example: with limitedBody true, a 6000-character body becomes its first 5120
                // characters, and a 5120-character body is returned as it is.
                if (len > LIMITED_EVENT_BODY_SIZE) {
                    body = body.substring(0, LIMITED_EVENT_BODY_SIZE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * Reads the calendar id that the repository stores for the account.
     */
    public long getCalendarId(long accountId) {
        return searchEventResultRepository.getCalendarId(accountId);
    }

    /**
     * Reads back the visible folder ids that the repository holds for the given account and
     * calendar.
     */
    public List<String> getVisibleFolderServerIds(long accountId, long calendarId) {
        return searchEventResultRepository.getVisibleFolderIds(accountId, calendarId);
    }
}
