/*
 * Holds the properties of one search result, parsed from a kXML element according to the store the
 * request named: the global address list, the mailbox or a document library. The factory picks a
 * parser for that store. The private constructor then adds every sub-element of the parsed
 * property groups to the container as children, in one fixed sequence, and groups that were not
 * parsed stay null. For mailbox results, email and calendar properties are both read from the same
 * element. In that case the attachments, body and native body type entries are taken from the
 * parsed email properties.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.NativeBodyTypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary.DocLibProperties;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.AliasElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.CompanyElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.DisplayNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.EmailAddressElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.FirstNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.HomePhoneElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.LastNameElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.MobilePhoneElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.OfficeElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.PhoneElement;
import com.brivirix.hd3.api.base.protocol.namespace.GAL.TitleElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementLicenseElement;

import org.kxml2.kdom.Element;

public final class PropertiesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Properties";

    /**
     * For a given store, createInstance sets exactly one of the GAL, email and document library
     * groups, and it sets calendar only alongside email.
     */
    public final GALProperties mGALProperties;
    public final ApplicationDataElement.EmailProperties mEmailProperties;
    public final AttachmentsElement mAttachments;
    public final BodyElement mBody;
    public final NativeBodyTypeElement mNativeBodyType;
    public final RightsManagementLicenseElement mRMLicense;
    public final DocLibProperties mDocLibProperties;
    public final ApplicationDataElement.CalendarProperties mCalendarProperties;

    /**
     * Any argument may be null. The null checks guard only the grouped arguments, because their
     * members are dereferenced; attachments, body, native body type and license go to addChild as
     * given.
     */
    private PropertiesElement(
            GALProperties gal,
            ApplicationDataElement.EmailProperties email,
            AttachmentsElement attachments,
            BodyElement body,
            NativeBodyTypeElement nativeBodyType,
            RightsManagementLicenseElement rmLicense,
            DocLibProperties doc,
            ApplicationDataElement.CalendarProperties calendar) {

        mGALProperties = gal;
        // The twelve GAL entries are added in the order listed, and fields the response lacked are
        // still passed in as null.
        if (gal != null) {
            addChild(gal.mAlias);
            addChild(gal.mCompany);
            addChild(gal.mDisplayName);
            addChild(gal.mEmailAddress);
            addChild(gal.mFirstName);
            addChild(gal.mHomePhone);
            addChild(gal.mLastName);
            addChild(gal.mMobilePhone);
            addChild(gal.mOffice);
            addChild(gal.mPhone);
            addChild(gal.mTitle);
            addChild(gal.mPicture);
        }

        mEmailProperties = email;
        // Email fields come first among the mailbox groups. Here email.mAttachments and
        // email.mBody are the email group's own entries, separate from the attachments and body
        // parameters added further down.
        if (email != null) {
            addChild(email.mTo);
            addChild(email.mFrom);
            addChild(email.mCc);
            addChild(email.mReplyTo);
            addChild(email.mSubject);
            addChild(email.mDateReceived);
            addChild(email.mDisplayTo);
            addChild(email.mThreadTopic);
            addChild(email.mImportance);
            addChild(email.mRead);
            addChild(email.mAttachments);
            addChild(email.mBodyTruncated);
            addChild(email.mBody);
            addChild(email.mMessageClass);
            addChild(email.mInternetCPID);
            addChild(email.mFlag);
            addChild(email.mUmCallerID);
            addChild(email.mUmUserNotes);
            addChild(email.mConversationId);
            addChild(email.mConversationIndex);
            addChild(email.mLastVerbExecuted);
            addChild(email.mLastVerbExecutionTime);
            addChild(email.mReceivedAsBcc);
            addChild(email.mSender);
        }

        mDocLibProperties = doc;
        // Document library entries. For mailbox and GAL results doc is null and this block is
        // skipped.
        if (doc != null) {
            addChild(doc.mLinkId);
            addChild(doc.mDisplayName);
            addChild(doc.mIsFolder);
            addChild(doc.mCreationDate);
            addChild(doc.mLastModifiedDate);
            addChild(doc.mIsHidden);
            addChild(doc.mContentLength);
            addChild(doc.mContentType);
        }

        mCalendarProperties = calendar;
        // Calendar fields are split in two: this first run comes before the attachments and body
        // entries, and the rest follows at the second calendar check. Children are added in
        // exactly this sequence, so put any new calendar field on the intended side.
        if (calendar != null) {
            addChild(calendar.mTimezone);
            addChild(calendar.mDtStamp);
            addChild(calendar.mStartTime);
            addChild(calendar.mSubject);
            addChild(calendar.mUid);
            addChild(calendar.mOrganizerName);
            addChild(calendar.mOrganizerEmail);
            addChild(calendar.mAttendees);
            addChild(calendar.mLocation);
            addChild(calendar.mEndTime);
            addChild(calendar.mRecurrence);
            addChild(calendar.mBodyTruncated);
            addChild(calendar.mBody);
        }

        // Added unconditionally. For GAL and document library results, this and body are null; for
        // mailbox results they are the email group's mNewAttachments and mNewBody.
        mAttachments = attachments;
        addChild(attachments);

        mBody = body;
        addChild(body);

        // Second half of the calendar fields, placed between the body and the native body type.
        if (calendar != null) {
            addChild(calendar.mCategories);
            addChild(calendar.mSensitivity);
            addChild(calendar.mBusyStatus);
            addChild(calendar.mAllDayEvent);
            addChild(calendar.mReminder);
            addChild(calendar.mExceptions);
            addChild(calendar.mMeetingStatus);
            addChild(calendar.mDisallowNewTimeProposal);
            addChild(calendar.mResponseRequested);
            addChild(calendar.mAppointmentReplyTime);
            addChild(calendar.mResponseType);
            addChild(calendar.mOnlineMeetingConfLink);
            addChild(calendar.mOnlineMeetingExternalLink);
            addChild(calendar.mNewLocation);
        }

        // Native body type and then the rights management license are always the last two children
        // added.
        mNativeBodyType = nativeBodyType;
        addChild(nativeBodyType);

        mRMLicense = rmLicense;
        addChild(rmLicense);
    }

    /**
     * Dispatches on reqName by reference comparison with the NameElement constants, so it must be
     * one of those shared instances. Any other value, including null, falls through to a null
     * result, which callers have to handle.
     */
    public static PropertiesElement createInstance(
            NameElement reqName, Element element) {

        // For GAL results only the GAL group is parsed, and the seven remaining constructor
        // arguments are null.
        if (reqName == NameElement.GAL) {
            GALProperties gal = GALProperties.createInstance(element);

            return new PropertiesElement(gal, null, null, null, null, null,
                    /* doc */ null, /* calendar */ null);
        }

        if (reqName == NameElement.MAILBOX) {
            RightsManagementLicenseElement rmLicense = null;

            // Only the first RightsManagementLicense child is used, because the loop breaks as
            // soon as it finds one. If there is none, the license stays null.
            for (int i = 0, n = element.getChildCount(); i < n; i++) {
                Element child = (Element) element.getChild(i);
                String child_tag = child.getName();
                if (child_tag.equals("RightsManagementLicense")) {
                    rmLicense = RightsManagementLicenseElement.createInstance(child);
                    break;
                }
            }

            // The same element is parsed twice, once as email properties and once as calendar
            // properties. The email result is dereferenced for its new attachments, new body and
            // native body type, so its factory must not return null here.
            ApplicationDataElement.EmailProperties email = ApplicationDataElement.EmailProperties.createInstance(element);
            ApplicationDataElement.CalendarProperties calendar = ApplicationDataElement.CalendarProperties.createInstance(element);
            return new PropertiesElement(null, email, email.mNewAttachments, email.mNewBody,
                    email.mNativeBodyType, rmLicense,
                    /* doc */ null, calendar);
        }

        if (reqName == NameElement.DOCUMENT_LIBRARY) {
            // Document library results use only the document library group.
            DocLibProperties doc = DocLibProperties.createInstance(element);

            return new PropertiesElement(null, null, null, null, null, null,
                    doc, /* calendar */ null);
        }

        // Reached for any store other than the three handled above.
        return null;
    }

    /**
     * Mutable holder for the address-list fields. Its fields are public and non-final because
     * createInstance fills them one by one after the no-argument constructor, and any field the
     * response omits stays null.
     */
    public static class GALProperties {
        public AliasElement mAlias;
        public CompanyElement mCompany;
        public DisplayNameElement mDisplayName;
        public EmailAddressElement mEmailAddress;
        public FirstNameElement mFirstName;
        public HomePhoneElement mHomePhone;
        public LastNameElement mLastName;
        public MobilePhoneElement mMobilePhone;
        public OfficeElement mOffice;
        public PhoneElement mPhone;
        public TitleElement mTitle;
        /**
         * Fully qualified because within this package the simple name PictureElement refers to
         * this package's own class.
         */
        public com.brivirix.hd3.api.base.protocol.namespace.GAL.PictureElement mPicture;

        private GALProperties() { }

        private GALProperties(
                AliasElement alias,
                CompanyElement company,
                DisplayNameElement displayName,
                EmailAddressElement emailAddress,
                FirstNameElement firstName,
                HomePhoneElement homePhone,
                LastNameElement lastName,
                MobilePhoneElement mobilePhone,
                OfficeElement office,
                PhoneElement phone,
                TitleElement title,
                com.brivirix.hd3.api.base.protocol.namespace.GAL.PictureElement picture) {

            mAlias = alias;
            mCompany = company;
            mDisplayName = displayName;
            mEmailAddress = emailAddress;
            mFirstName = firstName;
            mHomePhone = homePhone;
            mLastName = lastName;
            mMobilePhone = mobilePhone;
            mOffice = office;
            mPhone = phone;
            mTitle = title;
            mPicture = picture;
        }

        static GALProperties createInstance(Element properties) {
            GALProperties gal = new GALProperties();

            // Each child is cast to Element, unknown tags are ignored, and a repeated tag replaces
            // the earlier value. For example, children Alias, DisplayName, Alias leave mAlias
            // holding the second Alias.
            for (int i = 0, n = properties.getChildCount(); i < n; i++) {
                Element child = (Element) properties.getChild(i);
                String child_tag = child.getName();
                if      (child_tag.equals("Alias"))
                    gal.mAlias = AliasElement.createInstance(child);
                else if (child_tag.equals("Company"))
                    gal.mCompany = CompanyElement.createInstance(child);
                else if (child_tag.equals("DisplayName"))
                    gal.mDisplayName = DisplayNameElement.createInstance(child);
                else if (child_tag.equals("EmailAddress"))
                    gal.mEmailAddress = EmailAddressElement.createInstance(child);
                else if (child_tag.equals("FirstName"))
                    gal.mFirstName = FirstNameElement.createInstance(child);
                else if (child_tag.equals("HomePhone"))
                    gal.mHomePhone = HomePhoneElement.createInstance(child);
                else if (child_tag.equals("LastName"))
                    gal.mLastName = LastNameElement.createInstance(child);
                else if (child_tag.equals("MobilePhone"))
                    gal.mMobilePhone = MobilePhoneElement.createInstance(child);
                else if (child_tag.equals("Office"))
                    gal.mOffice = OfficeElement.createInstance(child);
                else if (child_tag.equals("Phone"))
                    gal.mPhone = PhoneElement.createInstance(child);
                else if (child_tag.equals("Title"))
                    gal.mTitle = TitleElement.createInstance(child);
                else if (child_tag.equals("Picture"))
                    gal.mPicture = com.brivirix.hd3.api.base.protocol.namespace.GAL.PictureElement.createInstance(child);

            }

            return gal;
        }
    }

    /**
     * Qualified name formed from the target namespace's value, a colon, then the tag Properties.
     */
    public static String fullName() {
        return TARGET_NAMESPACE.value() + ':' + ELEMENT_TAG;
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
