/*
 * Tests the adapter that turns calendar search results into events in the online search event
 * repository. The repository's value objects are built as dynamic proxies that keep setter values
 * in a map. Captors then pull out the event and the attendee, attachment and exception lists that
 * addEvent received. The checks cover field mapping, adding the account owner as an attendee,
 * dropping nameless attachments, the attendee cap, and creating the invisible mailbox that holds
 * the search calendar.
 */
package com.brivirix.hd3.api.base.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.Vendor;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.manager.OnlineMeetingManager;
import com.brivirix.hd3.domain.model.BodyType;
import com.brivirix.hd3.domain.repository.AttachmentElementValue;
import com.brivirix.hd3.domain.repository.AttendeeElementValue;
import com.brivirix.hd3.domain.repository.EventElementValue;
import com.brivirix.hd3.domain.repository.ExceptionElementValue;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.OnlineSearchCalendarRepository;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// online calendar search results into the search event repository
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchCalendarAdapterTest {

    static final String HEAD = "<ApplicationData xmlns=\"AirSync:\" xmlns:C=\"Calendar:\" xmlns:B=\"AirSyncBase:\">";
    /**
     * A format string that takes the attendee's email and name; every attendee built from it gets
     * Status 3 and Type 1.
     */
    static final String ATTENDEE = "<C:Attendee><C:Attendee_Email>%s</C:Attendee_Email><C:Attendee_Name>%s</C:Attendee_Name>"
            + "<C:Attendee_Status>3</C:Attendee_Status><C:Attendee_Type>1</C:Attendee_Type></C:Attendee>";

    OnlineSearchCalendarRepository mRepo;
    OnlineMeetingManager mMeetings;
    DomainFactory mDf;
    AccountEntity mAccount;

    // the app's value objects: setters store, getters read back
    static class Values implements InvocationHandler {
        final Map<String, Object> mValues = new HashMap<>();

        /**
         * Every call is answered from one map. setX stores its argument under X, getX returns it
         * or null when unset, equals and hashCode use identity, and any other method, such as
         * toString, returns the map's text. A getter with a primitive return type would throw on
         * an unset property, since a proxy cannot unbox null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.startsWith("set")) {
                mValues.put(name.substring(3), args[0]);
                return null;
            } else if (name.startsWith("get")) {
                return mValues.get(name.substring(3));
            } else if (name.equals("equals")) {
                return proxy == args[0];
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            return mValues.toString();
        }
    }

    static <T> T value(Class<T> type) {
        // Builds a proxy that implements only the given interface, each proxy with its own Values
        // map.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new Values()));
    }

    static Object get(Object value, String property) {
        // Reads a property by name straight from the proxy's map, so the stored object is compared
        // as it was set, for example 4L for CalendarId.
        return ((Values) Proxy.getInvocationHandler(value)).mValues.get(property);
    }

    static ApplicationDataElement.CalendarProperties calendar(String xml) throws Exception {
        return ApplicationDataElement.createInstance(TestXml.root(xml), ClassElement.CALENDAR).mCalendar;
    }

    @Before
    public void setUp() {
        mRepo = mock(OnlineSearchCalendarRepository.class);
        when(mRepo.createEmptyEvent()).thenAnswer(i -> value(EventElementValue.class));
        when(mRepo.createEmptyAttendee()).thenAnswer(i -> value(AttendeeElementValue.class));
        when(mRepo.createEmptyException()).thenAnswer(i -> value(ExceptionElementValue.class));
        when(mRepo.createEmptyAttachment()).thenAnswer(i -> {
            AttachmentElementValue att = value(AttachmentElementValue.class);
            // Flags start at 0, so getFlags returns a number instead of the proxy's null for an
            // unset property.
            att.setFlags(0);
            return att;
        });
        mMeetings = mock(OnlineMeetingManager.class);
        mDf = mock(DomainFactory.class);
        when(mDf.getSearchEventResultRepository()).thenReturn(mRepo);
        when(mDf.getOnlineMeetingManager()).thenReturn(mMeetings);
        when(mDf.getVendor()).thenReturn(mock(Vendor.class));
        mAccount = new AccountEntity();
        mAccount.setId(3);
        mAccount.setEmailAddress("me@example.com");
    }

    OnlineSearchCalendarAdapter adapter() {
        return new OnlineSearchCalendarAdapter(RuntimeEnvironment.getApplication(), mDf);
    }

    /**
     * Holds the four arguments of one captured addEvent call.
     */
    static class Added {
        EventElementValue event;
        ArrayList<AttendeeElementValue> attendees;
        ArrayList<AttachmentElementValue> attachments;
        ArrayList<ExceptionElementValue> exceptions;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    Added verifyAdded(String serverId) {
        ArgumentCaptor<EventElementValue> event = ArgumentCaptor.forClass(EventElementValue.class);
        ArgumentCaptor<ArrayList> attendees = ArgumentCaptor.forClass(ArrayList.class);
        ArgumentCaptor<ArrayList> attachments = ArgumentCaptor.forClass(ArrayList.class);
        ArgumentCaptor<ArrayList> exceptions = ArgumentCaptor.forClass(ArrayList.class);
        // verify expects exactly one call that matches the same account object, id 9 and this
        // serverId, so calls for other server ids do not count against it.
        verify(mRepo).addEvent(same(mAccount), eq(9L), eq(serverId), event.capture(), attendees.capture(),
                attachments.capture(), exceptions.capture());
        Added added = new Added();
        added.event = event.getValue();
        added.attendees = attendees.getValue();
        added.attachments = attachments.getValue();
        added.exceptions = exceptions.getValue();
        return added;
    }

    @Test
    public void addsReceivedMeetingToSearchRepository() throws Exception {
        ApplicationDataElement.CalendarProperties cal = calendar(HEAD + "<C:TimeZone>tzi==</C:TimeZone>"
                + "<C:Subject>Review</C:Subject><C:StartTime>20240305T170000Z</C:StartTime>"
                + "<C:EndTime>20240305T180000Z</C:EndTime><C:BusyStatus>2</C:BusyStatus><C:MeetingStatus>3</C:MeetingStatus>"
                + "<C:Organizer_Email>boss@example.com</C:Organizer_Email><C:Organizer_Name>Boss</C:Organizer_Name>"
                + "<C:Attendees>" + String.format(ATTENDEE, "ann@example.com", "Ann") + "</C:Attendees>"
                + "<B:Body><B:Type>2</B:Type><B:Data><![CDATA[<p>agenda</p>]]></B:Data></B:Body>"
                + "<B:Attachments><B:Attachment><B:DisplayName>a.pdf</B:DisplayName><B:FileReference>r1</B:FileReference>"
                + "<B:EstimatedDataSize>10</B:EstimatedDataSize></B:Attachment>"
                + "<B:Attachment><B:FileReference>r2</B:FileReference><B:EstimatedDataSize>5</B:EstimatedDataSize>"
                + "</B:Attachment></B:Attachments>"
                + "<C:Exceptions><C:Exception><C:Exception_IsDeleted>1</C:Exception_IsDeleted>"
                + "<C:Exception_StartTime>20240312T170000Z</C:Exception_StartTime></C:Exception></C:Exceptions>"
                + "</ApplicationData>");
        List<String> folders = Arrays.asList("cal-1");
        OnlineSearchCalendarAdapter adapter = adapter();

        adapter.ready(mAccount, folders);
        // 9L is the id the repository receives, while 4L becomes the event's CalendarId and cal-1
        // its OrgFolderServerId.
        adapter.addEvent(mAccount, 9L, 4L, "cal-1", "srv-1", cal, null, cal.mNewBody, cal.mNewAttachments);
        adapter.save();

        // The adapter's ready and save are each expected to reach the repository, ready with the
        // same account and folder list.
        verify(mRepo).ready(mAccount, folders);
        verify(mRepo).save();
        Added added = verifyAdded("srv-1");
        EventElementValue event = added.event;
        assertEquals(4L, get(event, "CalendarId"));
        assertEquals("cal-1", get(event, "OrgFolderServerId"));
        assertEquals("Review", get(event, "Title"));
        // Times, time zone and meeting status are stored as the received strings, while busy
        // status is stored as the integer 2.
        assertEquals("20240305T170000Z", get(event, "StartTime"));
        assertEquals("20240305T180000Z", get(event, "EndTime"));
        assertEquals("tzi==", get(event, "Timezone"));
        assertEquals("3", get(event, "MeetingStatus"));
        assertEquals(2, get(event, "BusyStatus"));
        assertEquals("boss@example.com", get(event, "Organizer"));
        assertEquals("Boss", get(event, "OrganizerName"));
        assertEquals("<p>agenda</p>", event.getDescription());
        assertEquals(BodyType.Html.getValue(), event.getBodyType().intValue());
        // The HTML body is also handed to the online meeting manager, with null as the first
        // argument.
        verify(mMeetings).parsingBody(null, "<p>agenda</p>", BodyType.Html);

        // the invited owner joins the attendees
        assertEquals(2, added.attendees.size());
        // Ann keeps Status 3 from the XML, and the owner follows her with the account address and
        // Type 1.
        assertEquals("ann@example.com", added.attendees.get(0).getEmail());
        assertEquals(3, get(added.attendees.get(0), "Status"));
        assertEquals("me@example.com", added.attendees.get(1).getEmail());
        assertEquals(1, get(added.attendees.get(1), "Type"));

        // an attachment without a name is left out
        assertEquals(1, added.attachments.size());
        AttachmentElementValue att = added.attachments.get(0);
        assertEquals("a.pdf", get(att, "FileName"));
        assertEquals("application/pdf", get(att, "MimeType"));
        // Size is stored as a long, AccountKey is the account id 3 widened to long, and the flags
        // are expected to be exactly 0x80000.
        assertEquals(10L, get(att, "Size"));
        assertEquals("r1", get(att, "Location"));
        assertEquals(3L, get(att, "AccountKey"));
        assertEquals(0x80000, att.getFlags().intValue());

        assertEquals(1, added.exceptions.size());
        ExceptionElementValue exception = added.exceptions.get(0);
        // The deleted exception keeps its start time and gets the event's HTML body as its
        // description.
        assertEquals(1, get(exception, "Deleted"));
        assertEquals("20240312T170000Z", get(exception, "ExceptionStartTime"));
        assertEquals("<p>agenda</p>", exception.getDescription());
    }

    // at most 51 synced attendees; an owner already listed is not added twice; no MeetingStatus: no owner
    @Test
    public void attendeeRules() throws Exception {
        // One attendee has the account address in upper case and 52 others follow, 53 in all; the
        // test expects 51 to reach the repository.
        StringBuilder attendees = new StringBuilder(String.format(ATTENDEE, "ME@example.com", "Me"));
        for (int i = 0; i < 52; i++) {
            attendees.append(String.format(ATTENDEE, "a" + i + "@example.com", "A" + i));
        }
        OnlineSearchCalendarAdapter adapter = adapter();

        // ready is never called in this test; addEvent is checked on its own.
        adapter.addEvent(mAccount, 9L, 4L, "cal-1", "srv-1", calendar(HEAD + "<C:EndTime>20240305T180000Z</C:EndTime>"
                + "<C:MeetingStatus>3</C:MeetingStatus><C:Organizer_Email>boss@example.com</C:Organizer_Email>"
                + "<C:Attendees>" + attendees + "</C:Attendees></ApplicationData>"), null, null, null);
        assertEquals(51, verifyAdded("srv-1").attendees.size());

        // With no MeetingStatus and no Attendees element, the second event gets an empty attendee
        // list rather than null.
        adapter.addEvent(mAccount, 9L, 4L, "cal-1", "srv-2", calendar(HEAD + "<C:Subject>Dentist</C:Subject>"
                + "<C:EndTime>20240305T180000Z</C:EndTime></ApplicationData>"), null, null, null);
        Added added = verifyAdded("srv-2");
        assertEquals("Dentist", get(added.event, "Title"));
        assertEquals(0, added.attendees.size());
    }

    @Test
    public void createsOnlineSearchCalendarMailbox() {
        // The captor records the mailbox passed to save, and save reports id 12.
        MailboxRepository mailboxes = mock(MailboxRepository.class);
        when(mailboxes.createEmptyMailbox()).thenReturn(new MailboxEntity());
        ArgumentCaptor<MailboxEntity> saved = ArgumentCaptor.forClass(MailboxEntity.class);
        when(mailboxes.save(saved.capture())).thenReturn(12L);

        // The method returns the id that save reported.
        assertEquals(12L, adapter().createOnlineSearchCalendar(mailboxes, 3L));

        MailboxEntity mailbox = saved.getValue();
        assertEquals(3L, mailbox.getAccountKey());
        assertEquals("__online_search_calendar_mailbox__", mailbox.getServerId());
        assertEquals(81, mailbox.getType());
        assertEquals(8, mailbox.getFlags());
        assertEquals(-1L, mailbox.getParentKey());
        assertFalse(mailbox.isFlagVisible());
        // After saving, a calendar folder is created for account 3 under the new mailbox id 12.
        verify(mRepo).createCalendarFolder(3L, 12L);
    }
}
