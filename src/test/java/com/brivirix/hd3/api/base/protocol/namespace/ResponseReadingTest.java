/*
 * Parses inline XML text into namespace-aware kdom trees with TestXml.root, hands them to each
 * command's createInstance, and checks the typed fields that result, mostly through public
 * m-prefixed members and a few getters. Sync reading also takes the collection class, which
 * decides whether ApplicationData is read as email or calendar properties; Search takes a store
 * name first. The documents bind namespaces to short prefixes such as B, E and C rather than the
 * full names the request writer uses. Repeated elements come back as arrays in document order.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

import static com.brivirix.hd3.api.base.protocol.TestXml.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.SyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MeetingRequestElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ReadElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveItemsElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.ResponseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Provision.EASProvisionDocElement;
import com.brivirix.hd3.api.base.protocol.namespace.Provision.PolicyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Provision.ProvisionElement;
import com.brivirix.hd3.api.base.protocol.namespace.Search.NameElement;
import com.brivirix.hd3.api.base.protocol.namespace.Search.ResultElement;
import com.brivirix.hd3.api.base.protocol.namespace.Search.SearchElement;
import com.brivirix.hd3.api.base.protocol.namespace.Settings.GetElement;
import com.brivirix.hd3.api.base.protocol.namespace.Settings.OofStateElement;
import com.brivirix.hd3.api.base.protocol.namespace.Settings.SettingsElement;


import org.junit.Test;
import org.kxml2.kdom.Element;

// namespace-aware kdom response documents read through each command's createInstance(Element)
public class ResponseReadingTest {

    /**
     * One collection carries three command kinds: a full Add, a Change holding only Read, and a
     * Delete holding only a ServerId, reached through the mAdd, mChange and mDelete arrays.
     */
    @Test
    public void syncResponseWithEmailCommands() throws Exception {
        SyncElement sync = SyncElement.createInstance(root("<Sync xmlns=\"AirSync:\" xmlns:B=\"AirSyncBase:\""
                + " xmlns:E=\"Email:\" xmlns:E2=\"Email2:\"><Collections><Collection><SyncKey>6</SyncKey>"
                + "<CollectionId>7</CollectionId><Status>1</Status><MoreAvailable/><Commands>"
                + "<Add><ServerId>7:1</ServerId><ApplicationData><E:To>b@x</E:To><E:From>a@x</E:From>"
                + "<E:Subject>Hi</E:Subject><E:DateReceived>2024-01-02T03:04:05.000Z</E:DateReceived><E:Read>0</E:Read>"
                + "<B:Body><B:Type>2</B:Type><B:EstimatedDataSize>120</B:EstimatedDataSize><B:Truncated>1</B:Truncated>"
                + "<B:Data>x</B:Data></B:Body>"
                + "<E:MeetingRequest><E:StartTime>2024-02-01T10:00:00.000Z</E:StartTime><E:Location>Room 1</E:Location>"
                + "<E:Organizer>o@x</E:Organizer><E:GlobalObjId>BAAA</E:GlobalObjId></E:MeetingRequest>"
                + "<B:NativeBodyType>2</B:NativeBodyType></ApplicationData></Add>"
                + "<Change><ServerId>7:2</ServerId><ApplicationData><E:Read>1</E:Read></ApplicationData></Change>"
                + "<Delete><ServerId>7:3</ServerId></Delete></Commands></Collection></Collections></Sync>"),
                ClassElement.EMAIL);

        CollectionElement collection = sync.mCollections.mCollection[0];
        assertEquals("6", collection.mSyncKey.value());
        // MoreAvailable has no content, so only its presence is tested: the field is non-null.
        assertNotNull(collection.mMoreAvailable);
        ApplicationDataElement added = collection.mCommands.mAdd[0].mApplicationData;
        assertEquals("7:1", collection.mCommands.mAdd[0].mServerId.value());
        assertEquals("Hi", added.mEmail.mSubject.value());
        assertEquals("a@x", added.mEmail.mFrom.value());
        // Read 0 maps to the shared UNREAD constant, so an identity check suffices; the Change's
        // Read 1 maps to READ further down.
        assertSame(ReadElement.UNREAD, added.mEmail.mRead);
        assertEquals("120", added.mBody.mEstimatedDataSize.value());
        assertNotNull(added.mBody.mTruncated);
        assertEquals("x", added.mBody.mData.value());
        MeetingRequestElement meeting = added.mEmail.mMeetingRequest;
        assertEquals("Room 1", meeting.mLocation.value());
        // The email MeetingRequest carried only Location, so NewLocation stays null.
        assertNull(meeting.mNewLocation);
        assertEquals("o@x", meeting.mOrganizer.value());
        assertSame(ReadElement.READ, collection.mCommands.mChange[0].mApplicationData.mEmail.mRead);
        assertEquals("7:3", collection.mCommands.mDelete[0].mServerId.value());
    }

    /**
     * CALENDAR makes ApplicationData fill mCalendar. Its children arrive in a free order, with
     * EndTime after Location, and are still matched.
     */
    @Test
    public void syncResponseWithCalendarAdd() throws Exception {
        SyncElement sync = SyncElement.createInstance(root("<Sync xmlns=\"AirSync:\" xmlns:B=\"AirSyncBase:\""
                + " xmlns:C=\"Calendar:\"><Collections><Collection><SyncKey>3</SyncKey><CollectionId>8</CollectionId>"
                + "<Status>1</Status><Commands><Add><ServerId>8:1</ServerId><ApplicationData>"
                + "<C:TimeZone>xP///w==</C:TimeZone><C:DTStamp>20240101T000000Z</C:DTStamp>"
                + "<C:StartTime>20240201T100000Z</C:StartTime><C:Subject>Review</C:Subject><C:UID>u-1</C:UID>"
                + "<C:MeetingStatus>9</C:MeetingStatus>"
                + "<C:Organizer_Email>o@x</C:Organizer_Email><C:Attendees><C:Attendee><C:Attendee_Email>p@x</C:Attendee_Email>"
                + "<C:Attendee_Name>P</C:Attendee_Name></C:Attendee></C:Attendees><B:Location><B:DisplayName>Hall"
                + "</B:DisplayName></B:Location><C:EndTime>20240201T110000Z</C:EndTime><C:Reminder_MinsBefore>15"
                + "</C:Reminder_MinsBefore></ApplicationData></Add></Commands></Collection></Collections></Sync>"),
                ClassElement.CALENDAR);

        ApplicationDataElement.CalendarProperties calendar =
                sync.mCollections.mCollection[0].mCommands.mAdd[0].mApplicationData.mCalendar;
        assertEquals("Review", calendar.mSubject.value());
        assertEquals("20240201T110000Z", calendar.mEndTime.value());
        assertEquals("u-1", calendar.mUid.value());
        // MeetingStatus is read as a number, 9 here, through enumValue rather than value.
        assertEquals(9, calendar.mMeetingStatus.enumValue());
        assertEquals("p@x", calendar.mAttendees.mAttendee[0].mEmail.value());
        // The Location given in the AirSyncBase namespace, with a DisplayName child, fills
        // mNewLocation, and mLocation stays null.
        assertEquals("Hall", calendar.mNewLocation.mDisplayName.value());
        assertNull(calendar.mLocation);
        // Reminder_MinsBefore lands in mReminder and keeps its text form, "15".
        assertEquals("15", calendar.mReminder.value());
    }

    /**
     * A Result mixes AirSync elements (Class, CollectionId) with Search ones, and its Properties
     * split into email properties and an AirSyncBase body.
     */
    @Test
    public void searchMailboxResponse() throws Exception {
        SearchElement search = SearchElement.createInstance(NameElement.MAILBOX, root("<Search xmlns=\"Search:\""
                + " xmlns:A=\"AirSync:\" xmlns:B=\"AirSyncBase:\" xmlns:E=\"Email:\"><Status>1</Status><Response>"
                + "<Store><Status>1</Status><Result><A:Class>Email</A:Class><LongId>RgAAAA</LongId>"
                + "<A:CollectionId>7</A:CollectionId><Properties><E:Subject>Found</E:Subject><E:From>f@x</E:From>"
                + "<B:Body><B:Type>1</B:Type><B:Data>text</B:Data></B:Body></Properties></Result>"
                + "<Range>0-0</Range><Total>1</Total></Store></Response></Search>"));

        assertEquals("1", search.mStatus.value());
        ResultElement result = search.mResponse.mStore.mResult[0];
        assertEquals("RgAAAA", result.mLongId.value());
        assertEquals("Found", result.mProperties.mEmailProperties.mSubject.value());
        assertEquals("text", result.mProperties.mBody.mData.value());
        // Total is read as text; Range is present in the document but not checked.
        assertEquals("1", search.mResponse.mStore.mTotal.value());
    }

    @Test
    public void settingsResponse() throws Exception {
        SettingsElement settings = SettingsElement.createInstance(root("<Settings xmlns=\"Settings:\">"
                + "<Status>1</Status><Oof><Status>1</Status><Get><OofState>1</OofState><OofMessage>"
                + "<AppliesToInternal/><Enabled>1</Enabled><ReplyMessage>Away</ReplyMessage><BodyType>Text</BodyType>"
                + "</OofMessage></Get></Oof><UserInformation><Status>1</Status><Get><EmailAddresses>"
                + "<SmtpAddress>a@x</SmtpAddress><SmtpAddress>b@x</SmtpAddress></EmailAddresses></Get>"
                + "</UserInformation></Settings>"));

        // Settings-level Status 1 maps to the shared SUCCESS constant; the Oof and UserInformation
        // blocks carry their own Status elements.
        assertSame(SettingsElement.StatusElement.SUCCESS, settings.mStatus);
        // getOofGetInfo returns the Get block inside Oof, where OofState 1 maps to GLOBAL.
        GetElement oof = settings.mOof.getOofGetInfo();
        assertSame(OofStateElement.GLOBAL, oof.getOofState());
        // OofMessage can repeat, so it is an array with the single message at index 0, and its
        // empty AppliesToInternal reads as non-null.
        assertEquals("Away", oof.mOofMessage[0].mReplyMessage.value());
        assertNotNull(oof.mOofMessage[0].mAppliesToInternal);
        // Each SmtpAddress becomes one array entry in document order, so index 1 holds the second
        // address, b@x.
        assertEquals("b@x", settings.mUserInformation.mGet.mEmailAddresses.mSMTPAddress[1].value());
    }

    @Test
    public void provisionResponse() throws Exception {
        ProvisionElement provision = ProvisionElement.createInstance(root("<Provision xmlns=\"Provision:\">"
                + "<Status>1</Status><Policies><Policy><PolicyType>MS-EAS-Provisioning-WBXML</PolicyType>"
                + "<Status>1</Status><PolicyKey>1307199584</PolicyKey><Data><EASProvisionDoc>"
                + "<DevicePasswordEnabled>1</DevicePasswordEnabled><MinDevicePasswordLength>4</MinDevicePasswordLength>"
                + "<MaxInactivityTimeDeviceLock>900</MaxInactivityTimeDeviceLock><MaxCalendarAgeFilter/>"
                + "<AllowBluetooth/><AllowCamera>0</AllowCamera>"
                + "<ApprovedApplicationList><Hash>a1</Hash><Hash>b2</Hash></ApprovedApplicationList>"
                + "</EASProvisionDoc></Data></Policy></Policies></Provision>"));

        PolicyElement policy = provision.mPolicies.mPolicy[0];
        assertEquals("1307199584", policy.mPolicyKey.value());
        EASProvisionDocElement doc = policy.mData.mEASProvisionDoc;
        // Boolean policies given as 1 or 0 read back as the strings "true" and "false", while
        // numeric ones such as 4 and 900 keep their digits.
        assertEquals("true", doc.mDevicePasswordEnabled.value());
        assertEquals("4", doc.mMinDevicePasswordLength.value());
        assertEquals("900", doc.mMaxInactivityTimeDeviceLock.value());
        assertEquals("false", doc.mAllowCamera.value());
        // an empty policy value is unknown, and the rest of the policy is still read
        assertNull(doc.mMaxCalendarAgeFilter);
        assertNull(doc.mAllowBluetooth);
        // every approved application is kept
        String approved = doc.mApprovedApplicationList.makeupRequestXML(new StringBuilder(), null, null, null, null)
                .toString();
        // The list is checked by rendering it back with every argument null, version included, and
        // looking for both hashes in the text.
        assertTrue(approved, approved.contains(">a1<") && approved.contains(">b2<"));
    }

    // codes a command does not list keep their number and get the common status text
    @Test
    public void unlistedStatusCodesFallBackToCommonCodes() throws Exception {
        // getResponse returns the Response array, whose only entry is taken; 110 and 111 are not
        // among the codes these commands list themselves.
        FolderSyncElement folderSync = FolderSyncElement.createInstance(root(
                "<FolderSync xmlns=\"FolderHierarchy:\"><Status>110</Status></FolderSync>"));
        ResponseElement move = MoveItemsElement.getResponse(MoveItemsElement.createInstance(root(
                "<MoveItems xmlns=\"Move:\"><Response><SrcMsgId>5:1</SrcMsgId><Status>111</Status></Response>"
                + "</MoveItems>")))[0];

        // Both codes keep their number through enumValue and take the shared text: 110 gives
        // "Server error" and 111 gives "Server error, retry later".
        assertEquals(110, FolderSyncElement.getStatus(folderSync).enumValue());
        assertEquals("Server error", FolderSyncElement.getStatus(folderSync).description());
        assertEquals(111, move.getStatus().enumValue());
        assertEquals("Server error, retry later", move.getStatus().description());
    }
}
