/*
 * Turns parsed sync-protocol mail elements into MessageEntity, AttachmentEntity and MessageFlags
 * objects: AirSync application data, AirSyncBase bodies and attachments, Email meeting requests
 * and flags, and RightsManagement licenses. parseEmailProperties is the main path. It first sets
 * message-class flags and header data, then parses any MIME content through EmlManager, then fills
 * addresses, subject and plain bodies, and finally records whether the item loaded fully.
 * parseAttachmentElement then builds attachment entities and merges them with inline parts that
 * the MIME pass stored on the same message. parseMeetingRequest and parseIRM read fields that
 * those earlier steps set. The account, policy, server type and host-derived switches are fixed in
 * the constructor and shared by every call.
 */
package com.brivirix.hd3.api.base.job;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.mail.common.base.Strings;
import com.google.common.collect.Lists;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPartElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.LocationElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TruncatedElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.AttMethodElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.CategoryElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.FlagElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.ImportanceElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.MeetingRequestElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email.RecurrenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementLicenseElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.entity.PolicyEntity;
import com.brivirix.hd3.domain.entity.consts.EmailAttribute;
import com.brivirix.hd3.domain.manager.CrashReportManager;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.ICalendarMeetingManager;
import com.brivirix.hd3.domain.manager.IThreadTopicGenerator;
import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.model.GmailLabel;
import com.brivirix.hd3.domain.model.MessageFlags;
import com.brivirix.hd3.domain.model.MessageType;
import com.brivirix.hd3.domain.model.NewTimeProposeAndBehalfInfo;
import com.brivirix.hd3.domain.model.PrimaryMessageId;
import com.brivirix.hd3.domain.model.ServerType;
import com.brivirix.hd3.domain.model.SystemLabel;
import com.brivirix.hd3.domain.platform.IEmlEmail;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.CategoryRepository;
import com.brivirix.hd3.domain.utils.DateTimeUtils;
import com.brivirix.hd3.domain.utils.FileExtUtils;
import com.brivirix.hd3.domain.utils.InlineUtilities;
import com.brivirix.hd3.domain.utils.MimeTable;
import com.brivirix.hd3.domain.utils.RFC2047;
import com.brivirix.hd3.domain.utils.mime.MimeHeader;
import com.brivirix.hd3.domain.utils.mime.MimeMessage;
import com.brivirix.hd3.domain.utils.mime.mail.Address;
import com.brivirix.hd3.utils.PackedString;
import com.brivirix.nfm.NFMVeritas;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

public class EmailAdapterHelper {
    /**
     * Matches a sender written as a quoted display name followed by a bracketed legacy Exchange
     * X.500 path. Group 1 is the display name and group 2 is the last CN value, which may hold
     * only letters, digits and underscores. Example: "Help Desk" [EX:/O=ORG/OU=SITE/CN=helpdesk]
     * gives "Help Desk" and "helpdesk". A CN with a hyphen, or any text after the closing bracket,
     * does not match.
     */
    private static final Pattern FROM_LEGACY_EXCHANGE_PATTERN =
            Pattern.compile("^\"(.*?)\" \\[EX:\\/O.*\\/CN=([a-zA-Z0-9_]*?)\\]$");
    private static final boolean DEBUG = false;
    private static final String TAG = "EmailAdapter";
    private final Context context;

    private final CategoryRepository categoryRepo;
    private final EmlManager emlManager;
    private final CrashReportManager crashReportManager;
    private final ICalendarMeetingManager iCalendarMeetingManager;

    private final AccountEntity account;
    private final String accountName;
    private final PolicyEntity policy;
    /**
     * Supplies the extra flag bits OR'd into messages whose class marks them as vault shortcuts.
     */
    private final NFMVeritas veritas;
    /**
     * Derived from the host in the constructor and passed as useInlineFlag when AirSyncBase
     * attachments are built. On these hosts only attachments explicitly marked inline get a
     * content id.
     */
    private final boolean hotmailHost;
    /**
     * Forwarded to the EML parser together with the version, and also used to choose S/MIME
     * handling and the Gmail empty-body check.
     */
    private final String serverType;
    private final double version;

    private final AttachmentRepository attachmentRepo;
    private final DomainFactory domainFactory;
    /**
     * Handed to buildAttachmentFlags after a message's attachment list is set.
     */
    private final boolean supportDownloadedAttachment;
    /**
     * When true, every attachment built by parseAttachmentElement gets flag bit 0x2000.
     */
    private final boolean useAttachmentEncryption;

    /**
     * The host is used only to derive googleHost and hotmailHost and is not stored. Repositories
     * and managers are fetched from the factory once here, and all fields are final. A helper
     * therefore reflects one account, policy and host for its whole life.
     */
    public EmailAdapterHelper(Context context,
                              DomainFactory domainFactory,
                              NFMVeritas veritas,
                              AccountEntity account,
                              String host,
                              PolicyEntity policy,
                              String account_name,
                              String serverType,
                              double version) {
        super();
        this.context = context;
        this.veritas = veritas;
        this.policy = policy;
        this.categoryRepo = domainFactory.getCategoryRepository();
        this.emlManager = domainFactory.getEmlManager();
        this.crashReportManager = domainFactory.getCrashReportManager();
        this.iCalendarMeetingManager = domainFactory.getICalendarMeetingManager();
        this.attachmentRepo = domainFactory.getAttachmentRepository();
        this.domainFactory = domainFactory;
        this.account = account;
        this.accountName = account_name;

        this.serverType = serverType;
        this.version = version;
        this.googleHost = ServerType.isGoogleHost(host);
        this.hotmailHost = ServerType.isHotmailHost(host);
        this.supportDownloadedAttachment = domainFactory.getVendor().isAllowDownloadAttachment();
        this.useAttachmentEncryption = domainFactory.getComplianceManager().needInAppEncryption();
    }

    /**
     * True when any meeting bit is set: 4 (request), 8 (canceled), or 0x40, 0x100 or 0x80
     * (positive, tentative and negative responses). These are the bits parseEmailProperties
     * derives from the message class. Example: flags 0x80 | 0x200000 give true; 0x200000 alone
     * gives false.
     */
    private static final boolean isMeetingMessage(int flag) {
        if ((flag & 4) != 0 ||
                (flag & 8) != 0 ||
                (flag & 0x40) != 0 ||
                (flag & 0x100) != 0 ||
                (flag & 0x80) != 0) {
            return true;
        }

        return false;
    }

    /**
     * Reads the value with Boolean.valueOf, so only "true" in any letter case counts. "1", a null
     * value or a null element all give false. The MIME truncation field is compared against "1"
     * instead, so the two checks accept different spellings.
     */
    private boolean isTruncated(final TruncatedElement truncated) {
        if (truncated != null) {
            final String value = truncated.value();
            if (value != null) {
                boolean isTruncated = Boolean.valueOf(value);
                return isTruncated;
            }
        }
        return false;
    }

    /**
     * Assigned in the constructor from the host. When true, parseAttachmentElement runs the two
     * Google-specific inline passes before the default ones.
     */
    private final boolean googleHost;

    /**
     * Fills emailMessage in place and returns the same object. Later phases overwrite earlier
     * ones: properties and headers, then MIME-derived bodies, then the BodyPart element, then the
     * Body element. The last source present therefore wins for html and text. A null emailProp
     * skips everything except the message type and the Body element block.
     */
    public MessageEntity parseEmailProperties(MessageEntity emailMessage, ApplicationDataElement.EmailProperties emailProp, String requestedBodyType, int eas_bodySize, BodyElement bodyElement, AttachmentsElement attachmentsElement,
                                              boolean bSMS, boolean isRemoteRootDraftsFolder) {
        // Starts true and is lowered by each truncation signal. The MIME phase assigns it
        // outright, so a truncated plain body flagged in the first phase can still be reported
        // complete once full MIME is parsed.
        boolean isItemLoadingComplete = true;

        // Set first because parseAttachmentElement uses MessageType.Gmail to decide whether the
        // server id becomes the attachment origin id.
        if (account.isGmailProtocolType()) {
            emailMessage.setMessageType(MessageType.Gmail);
        } else {
            emailMessage.setMessageType(MessageType.Other);
        }

        // do { } while (false) lets break leave the phase early when emailProp is null, without
        // deeper nesting.
        do {
            if (emailProp == null) {
                // do nothing
                break;
            }

            if (emailProp.mPriorityFocusInbox != null) {
                emailMessage.setPriorityFocusInbox(emailProp.mPriorityFocusInbox);
            }

            // Passed through even when null, unlike the neighbouring fields, which are only set
            // when present.
            emailMessage.setInboxCategory(emailProp.mGmailOption);

            if (emailProp.mMessageSeen != null) {
                emailMessage.setFlagSeen(emailProp.mMessageSeen);
            }

            if (emailProp.mMessageClass != null) {
                final String messageClass = emailProp.mMessageClass.value();

                // Only the first matching class sets a bit, and order matters because most tests
                // use contains. "IPM.Note.SMIME.MultipartSigned" must be tried before
                // "IPM.Note.SMIME", which it contains. Example: "IPM.Note.SMIME.MultipartSigned"
                // sets 0x200000 only, while "REPORT.IPM.Note.SMIME.MultipartSigned" sets neither
                // S/MIME bit. Meeting request and cancel require an exact match.
                if (messageClass.equals("IPM.Schedule.Meeting.Request")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 4);
                } else if (messageClass.equals("IPM.Schedule.Meeting.Canceled")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 8);
                } else if (messageClass.contains("IPM.Note.Rules.OofTemplate.Microsoft")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x8000000);
                } else if (messageClass.contains("IPM.Note.SMIME.MultipartSigned")) {
                    // Report messages do not get the S/MIME flag.
                    if (!messageClass.contains("REPORT.")) {
                        emailMessage.setFlags(emailMessage.getFlags() | 0x200000);
                    }
                } else if (messageClass.contains("IPM.Note.SMIME")) {
                    // Report messages do not get the S/MIME flag.
                    if (!messageClass.contains("REPORT.")) {
                        emailMessage.setFlags(emailMessage.getFlags() | 0x400000);
                    }
                } else if (messageClass.contains("IPM.InfoPathForm")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x800000);
                } else if (messageClass.contains("IPM.VoiceNotes")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x1000000);
                } else if (messageClass.contains("IPM.Sharing")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x2000000);
                } else if (messageClass.contains("IPM.Post.Rss")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x4000000);
                } else if (messageClass.contains("IPM.Schedule.Meeting.Resp.Pos")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x40);
                } else if (messageClass.contains("IPM.Schedule.Meeting.Resp.Tent")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x100);
                } else if (messageClass.contains("IPM.Schedule.Meeting.Resp.Neg")) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x80);
                } else if (messageClass.contains("IPM.Note.EnterpriseVault.Shortcut")) {
                    emailMessage.setFlags(emailMessage.getFlags() | veritas.getFlags());
                }

                // Document-management state is kept apart from the chain above, so one class can
                // set both. Queued gives 5; filed or sent (exact, case-insensitive) gives 3; error
                // gives 4. A result of 0 leaves the stored value untouched.
                int dmsFlags = 0;

                if (messageClass.contains("IPM.Note.WorkSite.Ems.Queued")) {
                    dmsFlags = 5;
                } else if (messageClass.equalsIgnoreCase("IPM.Note.WorkSite.Ems.Filed")
                        || messageClass.equalsIgnoreCase("IPM.Note.WorkSite.Ems.Sent")) {
                    dmsFlags = 3;
                } else if (messageClass.contains("IPM.Note.Ems.WorkSite.Error")) {
                    dmsFlags = 4;
                }

                if (dmsFlags != 0) {
                    emailMessage.setFlagsDMS(dmsFlags);
                }
            }

            // The legacy Body element is taken as text only when the new Body does not carry MIME,
            // since MIME content is parsed in the next phase.
            if (emailProp.mBody != null && !isMIMEinBody(emailProp)) {
                emailMessage.setText(emailProp.mBody.value());
            }

            // Any positive truncation count marks the item incomplete until a later phase
            // reassigns the state.
            if (emailProp.mBodyTruncated != null) {
                int val = emailProp.mBodyTruncated.intValue();
                if (val > 0) {
                    isItemLoadingComplete = false;
                }
            }
            if (emailProp.mBodySize != null) {
            }

            // Gmail labels take precedence over Exchange categories. Either one is turned into the
            // stored category string by the repository for this account.
            if (emailProp.mGmailLabel != null && !emailProp.mGmailLabel.isEmpty()) {
                emailMessage.setCategories(categoryRepo.createGmailLabel(account.getId(), emailProp.mGmailLabel, true));
            } else if (emailProp.mCategories != null && emailProp.mCategories.mCategory != null) {
                final String categoriesString = categoryRepo.createCategoryIndexesStr(account.getId(), CategoryElement.toStringList(emailProp.mCategories.mCategory), true);
                emailMessage.setCategories(categoriesString);
            }

            // With no Importance element the priority defaults to "2".
            if (emailProp.mImportance != null) {
                emailMessage.setPriority(ImportanceElement.convertEasImportanceToUiPriority(emailProp.mImportance.enumValue()));
            } else {
                emailMessage.setPriority("2");
            }

            emailMessage.setHistoryId(emailProp.mHistoryId);

            List<GmailLabel> userLabelList = null;
            // Labels are copied into a new list, so checkLabelTrash can remove entries without
            // touching emailProp.mGmailLabel. With no labels the message gets null.
            if (emailProp.mGmailLabel != null && !emailProp.mGmailLabel.isEmpty()) {
                userLabelList = Lists.newArrayList(emailProp.mGmailLabel);
                checkLabelTrash(userLabelList);
            }

            emailMessage.setGmailLabels(userLabelList);

            // Parsed and repacked here. A non-empty Reply-To from the MIME headers replaces it
            // later in this method.
            if (emailProp.mReplyTo != null) {
                emailMessage.setReplyTo(Address.pack(Address.parse(emailProp.mReplyTo.value())));
            }

            if (emailProp.mConversationId != null) {
                emailMessage.setConversationId(emailProp.mConversationId.value());
            }

            if (emailProp.mConversationIndex != null) {
                emailMessage.setConversationIndex(emailProp.mConversationIndex.value());
            }

            // A non-zero draft value sets flags2 bit 0x20 and flags bit 0x80000000; a value of 0
            // sets nothing. Only when the element is absent does a message in the remote root
            // drafts folder get flags2 bit 0x40 instead.
            if (emailProp.mIsDraft != null) {
                if (emailProp.mIsDraft.intValue() != 0) {
                    emailMessage.setFlags2(emailMessage.getFlags2() | 0x20);
                    emailMessage.setFlags(emailMessage.getFlags() | 0x80000000);
                }
            } else if (isRemoteRootDraftsFolder) {
                emailMessage.setFlags2(emailMessage.getFlags2() | 0x40);
            }

            // Header data from the extended MIME header is applied now. When full MIME is present,
            // the next phase applies the full header again and overwrites these values.
            if (emailProp.mExtMimeHeader != null) {
                setupMimeInfo(emailMessage, emailProp.mExtMimeHeader);
            }
        } while (false);


        // Second phase: parses full MIME content, which the server may send in any of three forms.
        do {
            boolean isHTMLAvailable;
            boolean isMimeRequested;

            if (emailProp == null) {
                // do nothing
                break;
            }

            // Leaves the phase when there is no MIME data, no temporary MIME bytes and no
            // MIME-typed body. In that case the completion state from the first phase is kept.
            if ((emailProp.mMimeData == null)
                    && (emailProp.mTempMimeData == null)
                    && !isMIMEinBody(emailProp)) {
                break;
            }

            BodyData data = null;

            // Source precedence is mMimeData, then mTempMimeData, then the MIME-typed body. The
            // last branch is reached only when isMIMEinBody is true, which guarantees that
            // mNewBody.mData is non-null.
            if (emailProp.mMimeData != null) {
                data = new BodyData.NormalData(emailProp.mMimeData.value(), "4");
                LogTimber.tag(TAG).v("MimeDataElement is detected ! %d", (data == null) ? 0 : data.getLength());

            } else if (emailProp.mTempMimeData != null) {
                data = new BodyData.ByteArrayData(emailProp.mTempMimeData, "4");
                LogTimber.tag(TAG).v("MimeDataElement is detected ! %d", (data == null) ? 0 : data.getLength());

            } else {
                data = new BodyData.StreamData(emailProp.mNewBody.mData.value(), "4");
                LogTimber.tag(TAG).v("Body.Data(MIME) is detected ! %d", (data == null) ? 0 : data.getLength());
            }

            // A null requested type counts as a MIME request. Example: "4" or null enables both
            // MIME and HTML; "2" enables HTML only; "1" enables neither, so only text is taken
            // below.
            isMimeRequested = "4".equals(requestedBodyType) || (requestedBodyType == null);
            isHTMLAvailable = isMimeRequested || "2".equals(requestedBodyType);
            LogTimber.tag(TAG).v("mime parse flag: isMimeRequested: %b, isHTMLAvailable: %b", isMimeRequested, isHTMLAvailable);

            // Empty MIME leaves nothing to parse. The item counts as complete unless the server
            // flagged the MIME as truncated with "1".
            if (!data.isNotEmpty()) {
                isItemLoadingComplete = true;

                if (emailProp.mMimeTruncated != null && emailProp.mMimeTruncated.value().equals("1")) {
                    isItemLoadingComplete = false;
                }
                break;
            }

            BufferedInputStream mimeStream = null;
            try {
                // The finally block closes only this first stream, the one the parser reads from.
                mimeStream = data.getBodyStream();
                IEmlEmail msg = emlManager.parse(context, account.getId(), serverType, version, mimeStream);

                // S/MIME bits reported by the parser are OR'd into the flags only for Outlook and
                // Gmail servers.
                if (ServerType.isOutlookServer(serverType) || ServerType.isGmailServer(serverType)) {
                    final int smimeFlags = msg.getSMIMEFlags();
                    if (smimeFlags != 0) {
                        emailMessage.setFlags(emailMessage.getFlags() | smimeFlags);
                    }
                }

                // For server types where fetching is not supported, a copy of the raw body data is
                // kept on the message whenever the parser reports S/MIME.
                if (ServerType.isServerTypeFetchNotSupport(serverType)) {
                    final int smimeFlags = msg.getSMIMEFlags();
                    if (smimeFlags != 0) {
                        final BodyData cloneData = data.toBodyData();
                        emailMessage.setSmimeData(cloneData);
                    }
                }

                // When the MIME truncation field is present, it alone decides. Otherwise the Body
                // element's truncated value is read through isTruncated.
                boolean isTruncated = false;
                if (emailProp.mMimeTruncated != null) {
                    isTruncated = emailProp.mMimeTruncated.value().equals("1");
                } else {
                    if (bodyElement != null && isTruncated(bodyElement.mTruncated)) {
                        isTruncated = true;
                    }
                }

                // Untruncated MIME is complete. Truncated MIME still counts as complete when the
                // parsed message's isTruncated(true) returns false. Example: the server says
                // truncated and the parser also reports truncated, so the item stays incomplete.
                isItemLoadingComplete = isTruncated ? !msg.isTruncated(isTruncated) : true;

                // The item is marked incomplete when the parsed MIME shows attachments but neither
                // attachment list sent with the item has an entry.
                if (isItemLoadingComplete) {
                    if (msg.isExistAttachment()) {
                        try {
                            boolean bAttach = false;

                            if (emailProp.mAttachments != null && emailProp.mAttachments.mAttachment != null && emailProp.mAttachments.mAttachment.length > 0) {
                                bAttach = true;
                            }

                            if (attachmentsElement != null
                                    && attachmentsElement.mAttachment != null
                                    && attachmentsElement.mAttachment.length > 0) {
                                bAttach = true;
                            }

                            if (!bAttach) {
                                isItemLoadingComplete = false;
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // When MIME was requested, the parsed HTML body, snippet text and inline
                // attachments are taken directly. The iCalendar part is read only if the first
                // phase set a meeting bit, so that phase must run first.
                if (isMimeRequested) {
                    emailMessage.setHtml(msg.getBody());
                    emailMessage.setTextForSnippet(msg.getTextBody());

                    // Requests an HTML fetch when a truncated multipart message has no HTML part
                    // yet.
                    if (bodyElement != null) {
                        final boolean easTruncated = isTruncated(bodyElement.mTruncated);
                        if (msg.isTruncated(easTruncated) && msg.hasMultipartBody() && !msg.hasHtmlBody()) {
                            emailMessage.setNeedToHtmlFetch(true);
                        }
                    }

                    if (isMeetingMessage(emailMessage.getFlags())) {
                        String icsStr = msg.getICalendar();
                        emailMessage.setMeetingInfo(icsStr);
                    }

                    emailMessage.setAttachments(msg.getInlineAttachments());
                } else {
                    // For a non-MIME request the body size decides. With a positive size, the HTML
                    // or text body is used. With zero or less, all three bodies are set to empty
                    // strings.
                    if (eas_bodySize > 0) {
                        if (isHTMLAvailable) {
                            emailMessage.setHtml(msg.getBody());
                        } else {
                            emailMessage.setText(msg.getTextBody());
                        }
                        emailMessage.setTextForSnippet(msg.getTextBody());
                    } else {
                        emailMessage.setHtml("");
                        emailMessage.setText("");
                        emailMessage.setTextForSnippet("");
                    }
                }

                // If HTML is still empty, the raw body data is read again through getBodyStream
                // and passed to EmlManager.getHtml as a fallback.
                if (isHTMLAvailable) {
                    if (TextUtils.isEmpty(emailMessage.getHtml())) {
                        emailMessage.setHtml(emlManager.getHtml(data.getBodyStream()));
                    }

                    // reply email
                    if (emailMessage.isRemoteDraft()) {
                        // Remote drafts also need htmlReply. It is filled from the HTML once HTML
                        // is found, and is left alone when it is already set.
                        if (TextUtils.isEmpty(emailMessage.getHtml())) {
                            emailMessage.setHtml(msg.getBody());
                        }

                        if (TextUtils.isEmpty(emailMessage.getHtml())) {
                            emailMessage.setHtml(emlManager.getHtml(data.getBodyStream()));
                            emailMessage.setHtmlReply(emailMessage.getHtml());
                        } else if (TextUtils.isEmpty(emailMessage.getHtmlReply())) {
                            emailMessage.setHtmlReply(emailMessage.getHtml());
                        }
                    }
                }

                // A non-empty Reply-To from the MIME replaces the value taken from the properties.
                String easReplyTo = msg.getReplyTo();

                if (!TextUtils.isEmpty(easReplyTo)) {
                    emailMessage.setReplyTo(msg.getReplyTo());
                }

                // The parser's message id is set first. setupMimeInfo then replaces it with the
                // trimmed header id when the header has one.
                emailMessage.setMessageId(msg.getMessageId());
                MimeHeader header = emlManager.getMessageHeader(data.getBodyStream());
                setupMimeInfo(emailMessage, header);

                emailMessage.setBodyFormatFromMIME(true);
            } catch (Exception e) {
                LogTimber.tag(TAG).wtf(e, "MIME Parsing error.\n");
                isItemLoadingComplete = false;

                // Still show the body when the MIME parsing fails.
                try {
                    if (isHTMLAvailable) {
                        if (TextUtils.isEmpty(emailMessage.getHtml())) {
                            emailMessage.setHtml(emlManager.getHtml(data.getBodyStream()));

                            if (emailMessage.isRemoteDraft()) {
                                emailMessage.setHtmlReply(emailMessage.getHtml());
                            }
                        }
                    }

                } catch (Exception ex) {
                    LogTimber.tag(TAG).wtf(e, "MIME Parsing error : parseEml error.\n");
                    isItemLoadingComplete = false;
                }
            } finally {
                LogTimber.tag(TAG).v("MIME completeFetch ? %b", isItemLoadingComplete);
                // Closes the parser's stream whether or not parsing succeeded. A failure to close
                // is only printed.
                if (mimeStream != null) {
                    try {
                        mimeStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } while (false);


        // Third phase: recipients, date, sender, subject and verb flags, applied whatever body
        // form was received.
        if (emailProp != null) {
            if (emailProp.mCc != null) {
                emailMessage.setCc(Address.pack(Address.parse(emailProp.mCc.value())));
            }
            if (emailProp.mBcc != null) {
                emailMessage.setBcc(Address.pack(Address.parse(emailProp.mBcc.value())));
            }
            if (emailProp.mDateReceived != null) {
                emailMessage.setTimeStamp(DateTimeUtils.parseEmailDateTimeMillisToMillis(emailProp.mDateReceived.value()));
            }

            // Sender parsing takes one of three paths: SMS items, RSS items and normal addresses.
            // The RSS test reads flag 0x4000000, which is set from the message class in the first
            // phase.
            if (emailProp.mFrom != null) {
                do {
                    if (bSMS) {
                        String sms_from = emailProp.mFrom.value();
                        if (TextUtils.isEmpty(sms_from)) {
                            LogTimber.tag(TAG).v("sms item has NONE 'from' field.");
                            break;
                        }

                        // parseSMSAddressOne yields a name and address pair, or null when the
                        // value cannot be split. On null, the raw value fills all three sender
                        // fields. Example: pair N and A gives from "N" <A>; when both parts are
                        // equal, only that single value is used.
                        String[] sms_from_addrs = Strings.parseSMSAddressOne(sms_from);
                        if (sms_from_addrs == null) {
                            emailMessage.setFrom(sms_from);
                            emailMessage.setDisplayName(sms_from);
                            emailMessage.setFromAddress(sms_from);
                            break;
                        }

                        if (sms_from_addrs[0].equals(sms_from_addrs[1])) {
                            emailMessage.setFrom(sms_from_addrs[0]);
                        } else {
                            emailMessage.setFrom("\"" + sms_from_addrs[0] + "\" <" + sms_from_addrs[1] + ">");
                        }

                        emailMessage.setDisplayName(sms_from_addrs[0]);
                        emailMessage.setFromAddress(sms_from_addrs[1]);

                        break;
                    }

                    String from = emailProp.mFrom.value();
                    if ((emailMessage.getFlags() & 0x4000000) != 0) {
                        try {
                            String[] froms = Strings.parseRSSAddressOne(from);
                            if (froms != null) {
                                if (froms[0].equals(froms[1])) {
                                    emailMessage.setFrom(froms[0]);
                                } else {
                                    emailMessage.setFrom("\"" + froms[0] + "\" <" + froms[1] + ">");
                                }
                                emailMessage.setDisplayName(froms[0]);
                                emailMessage.setFromAddress(froms[1]);
                            } else {
                                // RSS senders that do not fit the RSS form fall back to normal
                                // address parsing. Any exception on this path is sent to the crash
                                // report manager instead of being thrown.
                                Address[] f = Address.parse(from);
                                if (f != null && f.length > 0) {
                                    emailMessage.setDisplayName(f[0].toFriendly());
                                    emailMessage.setFromAddress(f[0].getAddress());
                                }
                                emailMessage.setFrom(Address.pack(f));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            crashReportManager.sendException(e);
                        }
                    } else {
                        // Display name and address come from the first parsed address only; all
                        // parsed addresses are packed into from.
                        Address[] f = Address.parse(from);
                        if (f != null && f.length > 0) {
                            emailMessage.setDisplayName(f[0].toFriendly());
                            emailMessage.setFromAddress(f[0].getAddress());
                        }
                        emailMessage.setFrom(Address.pack(f));
                    }

                    try {
                        // Rebuild the sender from a legacy Exchange (X.500) address.
                        if (TextUtils.isEmpty(emailMessage.getFrom())) {
                            // Used only when packing produced an empty sender. The X.500 alias is
                            // lowercased and joined to the part after the account name's single @.
                            // Example: CN=HelpDesk with an account in domain d gives helpdesk@d,
                            // with the display name taken from group 1. An account name with zero
                            // or two @ signs is skipped.
                            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(from)) {
                                final Matcher m = FROM_LEGACY_EXCHANGE_PATTERN.matcher(from);
                                if (m.find() && m.groupCount() == 2) {
                                    String[] accountDomain = accountName.split("@");
                                    if (accountDomain != null && accountDomain.length == 2) {
                                        String legacyExAlias = m.group(2);
                                        if (!TextUtils.isEmpty(legacyExAlias)) {
                                            Address address = new Address(legacyExAlias.toLowerCase() + "@" + accountDomain[1], m.group(1));
                                            emailMessage.setDisplayName(address.toFriendly());
                                            emailMessage.setFromAddress(address.getAddress());
                                            emailMessage.setFrom(Address.pack(new Address[]{
                                                    address
                                            }));
                                        }
                                    }
                                }
                            }
                        }

                        // The address is lowercased before its domain is derived, so both fields
                        // are set from the same lowercase text.
                        if (!TextUtils.isEmpty(emailMessage.getFromAddress())) {
                            emailMessage.setFromAddress(emailMessage.getFromAddress().toLowerCase());
                            emailMessage.setFromDomain(Strings.getEmailDomain(emailMessage.getFromAddress()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (false);

                // Keep the sender fields non-null.
                if (emailMessage.getFromAddress() == null) {
                    emailMessage.setFromAddress("");
                }

                if (emailMessage.getFromDomain() == null) {
                    emailMessage.setFromDomain("");
                }
            }

            // Read is true only for enum value 1; any other value marks the message unread.
            if (emailProp.mRead != null) {
                emailMessage.setFlagRead(emailProp.mRead.enumValue() == 1);
            }

            // RFC 2047 encoded words in the subject are decoded. A missing subject becomes an
            // empty string, not null.
            if (emailProp.mSubject != null) {
                String subject = RFC2047.decodeText(emailProp.mSubject.value(), false);
                emailMessage.setSubject(subject);
            } else {
                emailMessage.setSubject("");
            }

            // The thread topic comes from the decoded subject through a new generator each call.
            // With no subject element it is null, even though the subject itself is "".
            if (emailProp.mSubject != null) {
                IThreadTopicGenerator generator = domainFactory.createGenerateThreadTopic();
                emailMessage.setThreadTopic(generator.generate(emailMessage.getSubject()));
            } else {
                emailMessage.setThreadTopic(null);
            }

            if (emailProp.mTo != null) {
                do {
                    // For SMS recipients the raw value is kept when it cannot be split into
                    // addresses, or when convertSMSAddress returns null.
                    if (bSMS) {
                        String str = emailProp.mTo.value();
                        if (TextUtils.isEmpty(str)) {
                            break;
                        }

                        HashSet<String> smsAddrs = Strings.parseSMSAddressMany(str, false);
                        if (smsAddrs == null || smsAddrs.isEmpty()) {
                            emailMessage.setTo(str);
                            break;
                        }

                        String converted = convertSMSAddress(smsAddrs);
                        if (converted == null) {
                            emailMessage.setTo(str);
                            break;
                        }

                        emailMessage.setTo(converted);
                        break;
                    }

                    emailMessage.setTo(Address.pack(Address.parse(emailProp.mTo.value())));
                } while (false);
            }

            // Stores the URL-safe Base64 of the id's bytes, taken in the platform default charset.
            // NO_WRAP is not passed, so Android's line breaks and trailing newline become part of
            // the stored value.
            if (emailProp.mConversationId != null) {
                emailMessage.setServerConversationId(Base64.encodeToString(emailProp.mConversationId.value().getBytes(), Base64.URL_SAFE));
            }

            // The value is parsed with Integer.valueOf, so non-numeric text throws out of this
            // method. 1 or 2 sets 0x40000, 3 sets 0x80000, and any other value sets nothing.
            if (emailProp.mLastVerbExecuted != null) {
                final int val = Integer.valueOf(emailProp.mLastVerbExecuted.value());
                if (val == 1 || val == 2) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x40000);
                } else if (val == 3) {
                    emailMessage.setFlags(emailMessage.getFlags() | 0x80000);
                }
            }

            if (emailProp.mLastVerbExecutionTime != null) {
                long replyTime = DateTimeUtils.parseEmailDateTimeToMillis(emailProp.mLastVerbExecutionTime.value());
                emailMessage.setLastReplyTime(replyTime);
            }

            // Without a DisplayTo element, the display line is built from the friendly forms of
            // the To addresses, joined by commas. Example: two recipients give "first,second" with
            // no space. An empty To leaves displayTo unset.
            if (emailProp.mDisplayTo != null) {
                emailMessage.setDisplayTo(emailProp.mDisplayTo.value());
            } else {
                do {
                    if (emailProp.mTo == null) {
                        break;
                    }

                    String mToAddresses = emailProp.mTo.value();
                    if (TextUtils.isEmpty(mToAddresses)) {
                        break;
                    }

                    Address[] addresses = Address.parse(mToAddresses);
                    StringBuilder sb = new StringBuilder();
                    String separator = "";

                    for (Address addr : addresses) {
                        sb.append(separator);
                        sb.append(addr.toFriendly());

                        if (separator.equals("")) {
                            separator = ",";
                        }
                    }

                    emailMessage.setDisplayTo(sb.toString());
                } while (false);
            }

            if (!TextUtils.isEmpty(emailMessage.getDisplayTo())) {
                Address[] array = Address.parse(emailMessage.getTo());
                StringBuilder sbDisplayName = new StringBuilder();

                String separator2 = "";
                for (Address elem : array) {
                    sbDisplayName.append(separator2);

                    if (!TextUtils.isEmpty(elem.getPersonal())) {
                        sbDisplayName.append(elem.getPersonal());
                    } else {
                        sbDisplayName.append(elem.getAddress());
                    }

                    separator2 = ";";
                }
            }

            if (emailProp.mAccountId != null) {
                emailMessage.setConnectedAccountId(emailProp.mAccountId.value());
            }
        }

        // BodyPart content overrides the MIME phase. The type defaults to "1"; type "2" is stored
        // as HTML and anything else as text. Remote drafts mirror the content into htmlReply,
        // converting text to HTML first. With no data, all three bodies are emptied.
        if (emailProp != null && emailProp.mBodyPart != null) {
            BodyPartElement bodyPart = emailProp.mBodyPart;
            String type = "1";

            if (bodyPart.mType != null) {
                type = bodyPart.mType.value();
            }

            if (bodyPart.mData != null) {
                if (type.equals("2")) {
                    emailMessage.setHtml(bodyPart.mData.value());

                    if (emailMessage.isRemoteDraft()) {
                        emailMessage.setHtmlReply(emailMessage.getHtml());
                    }
                } else {
                    emailMessage.setText(bodyPart.mData.value());

                    if (emailMessage.isRemoteDraft()) {
                        emailMessage.setHtmlReply(Strings.textToHtml(emailMessage.getText()));
                    }
                }
            } else {
                emailMessage.setHtml("");
                emailMessage.setHtmlReply("");
                emailMessage.setText("");
            }

            // A truncated body part marks the item incomplete even if the MIME phase found it
            // complete.
            if (isTruncated(bodyPart.mTruncated)) {
                isItemLoadingComplete = false;
            }

            LogTimber.tag(TAG).v("BodyPart parsed !");
            LogTimber.tag(TAG).v("BodyPart completeFetch !, %b", isItemLoadingComplete);
            LogTimber.tag(TAG).v("BodyPart length ! html=%d, text=%d",
                    TextUtils.isEmpty(emailMessage.getHtml()) ? 0 : emailMessage.getHtml().length(),
                    TextUtils.isEmpty(emailMessage.getText()) ? 0 : emailMessage.getText().length());
        }

        // Runs last, so the Body element replaces bodies set by the MIME or BodyPart steps unless
        // the body itself is MIME. It also runs when emailProp is null.
        if (bodyElement != null && !isMIMEinBody(emailProp)) {
            String type = "1";

            if (bodyElement.mType != null) {
                type = bodyElement.mType.value();
            }

            if (bodyElement.mData != null) {
                if (type.equals("2")) {
                    emailMessage.setHtml(bodyElement.mData.value());

                    if (emailMessage.isRemoteDraft()) {
                        emailMessage.setHtmlReply(emailMessage.getHtml());
                    }
                } else {
                    emailMessage.setText(bodyElement.mData.value());

                    if (emailMessage.isRemoteDraft()) {
                        emailMessage.setHtmlReply(Strings.textToHtml(emailMessage.getText()));
                    }
                }
            } else {
                emailMessage.setHtml("");
                emailMessage.setHtmlReply("");
                emailMessage.setText("");

                // Only Gmail servers get this extra check. For other servers, a body with no data
                // keeps the completion state reached so far.
                if (ServerType.isGmailServer(serverType)) {
                    // An empty Gmail body with an estimated size of 0 is not fully loaded.
                    if (bodyElement.mEstimatedDataSize != null && bodyElement.mEstimatedDataSize.intValue() == 0) {
                        isItemLoadingComplete = false;
                    }
                }
            }

            if (isTruncated(bodyElement.mTruncated)) {
                isItemLoadingComplete = false;
            }

            LogTimber.tag(TAG).v("Body parsed !");
            LogTimber.tag(TAG).v("Body completeFetch !, %b", isItemLoadingComplete);
            LogTimber.tag(TAG).v("Body length ! html=%d, text=%d",
                    TextUtils.isEmpty(emailMessage.getHtml()) ? 0 : emailMessage.getHtml().length(),
                    TextUtils.isEmpty(emailMessage.getText()) ? 0 : emailMessage.getText().length());

        }

        // 1 records a fully loaded item; 2 records that some truncation or missing part was seen.
        emailMessage.setFlagLoaded(isItemLoadingComplete ? 1 : 2);
        return emailMessage;
    }

    /**
     * Reduces the list in place. If any label is Junk, only the Junk labels remain; otherwise, if
     * any is Trash, only the Trash labels remain. Ids are compared without case. Example: Inbox,
     * Trash and a user label become just Trash; with both Junk and Trash present, only Junk is
     * kept. A null list, or one with neither, is left unchanged.
     */
    public void checkLabelTrash(List<GmailLabel> gmailLabels) {
        if (gmailLabels == null) {
            return;
        }

        SystemLabel selected = null;
        if (checkLabelLabel(gmailLabels, SystemLabel.Junk)) {
            selected = SystemLabel.Junk;
        } else if (checkLabelLabel(gmailLabels, SystemLabel.Trash)) {
            selected = SystemLabel.Trash;
        }

        if (selected == null) {
            return;
        }

        List<GmailLabel> removeItems = Lists.newArrayList();

        for (GmailLabel label : gmailLabels) {
            if (!label.getLabelId().equalsIgnoreCase(selected.getValue())) {
                removeItems.add(label);
            }
        }

        gmailLabels.removeAll(removeItems);
    }

    /**
     * Scans until the first label whose id matches the system label's value, ignoring case. An
     * empty list gives false.
     */
    private boolean checkLabelLabel(List<GmailLabel> gmailLabels, SystemLabel systemLabel) {
        boolean existTrash = false;
        for (GmailLabel label : gmailLabels) {
            if (label.getLabelId().equalsIgnoreCase(systemLabel.getValue())) {
                existTrash = true;
                break;
            }
        }

        return existTrash;
    }

    /**
     * Copies header-derived fields onto the message; a null header changes nothing.
     * parseEmailProperties can call this twice, and the later call, with the full MIME header,
     * overwrites the earlier values.
     */
    private void setupMimeInfo(MessageEntity emailMessage, MimeHeader header) {
        if (header != null) {
            String messageId = MimeMessage.getMessageId(header);
            if (!TextUtils.isEmpty(messageId)) {
                emailMessage.setMessageId(messageId.trim());
            }
            // Temporary headers supply ids and flags but are not stored as the message header
            // text.
            if (!header.isTempHeader()) {
                emailMessage.setMessageHeader(header.writeToString());
            }
            // Tracking requests are read only for remote drafts: a read receipt sets bit 2 and a
            // delivery receipt sets bit 1.
            if (emailMessage.isRemoteDraft()) {
                if (header.hasTrackingReadReceipt()) {
                    emailMessage.setFlagsTracking(emailMessage.getFlagsTracking() | 2);
                }
                if (header.hasTrackingDelivery()) {
                    emailMessage.setFlagsTracking(emailMessage.getFlagsTracking() | 1);
                }
            }
            emailMessage.setSensitivity(header.getSensitivity());
            // Unlike setMessageId above, the server message id is stored untrimmed and may be null
            // or empty.
            emailMessage.setServerMessageId(messageId);
            emailMessage.setServerInReplyTo(header.getInReplyTo());
            emailMessage.setMessageReferences(header.getReferences());

            // A non-empty List-Unsubscribe header marks the message as a newsletter. Errors in the
            // lookup are printed and ignored.
            try {
                final String unsubscribe = header.getFirstHeader("List-Unsubscribe");
                if (!TextUtils.isEmpty(unsubscribe)) {
                    emailMessage.setMessageAttribute(EmailAttribute.NewsLetter.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Derived from the message id, In-Reply-To and References. It is stored only when
            // create returns non-null.
            PrimaryMessageId pmiId = PrimaryMessageId.create(
                    messageId,
                    header.getInReplyTo(),
                    header.getReferences());

            if (pmiId != null) {
                emailMessage.setPrimaryMessageId(pmiId.getPrimaryId());
            }
        }
    }

    /**
     * True only when the new Body element is typed MIME and carries data. A null emailProp, a
     * missing body or a missing type gives false.
     */
    public boolean isMIMEinBody(ApplicationDataElement.EmailProperties emailProp) {
        if (emailProp != null
                && emailProp.mNewBody != null
                && emailProp.mNewBody.mType != null
                && emailProp.mNewBody.mType == TypeElement.MIME) {
            if (emailProp.mNewBody.mData != null) {
                return true;
            }
        }

        return false;
    }


    /**
     * Writes each SMS address as the bare value when name and address match, and as "name"
     * <address> otherwise. Entries are separated by ", ", with none after the last, in the set's
     * iteration order. Example: pairs A,A and N,B give A, "N" <B>. If any entry cannot be parsed,
     * that raw entry alone is returned and earlier output is dropped. Null or empty input gives
     * null.
     */
    public static String convertSMSAddress(HashSet<String> smsAddrs) {
        if (smsAddrs == null || smsAddrs.isEmpty()) return null;

        StringBuilder sb = new StringBuilder();

        int i = 0;
        final int size = smsAddrs.size();

        for (String sms : smsAddrs) {
            ++i;
            final String[] sms_to_addrs = Strings.parseSMSAddressOne(sms);
            if (sms_to_addrs == null) {
                return sms;
            }

            if (sms_to_addrs[0].equals(sms_to_addrs[1])) {
                sb.append(sms_to_addrs[0]);
            } else {
                sb.append("\"").append(sms_to_addrs[0]).append("\" <").append(sms_to_addrs[1]).append(">");
            }

            if (i < size) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * Returns the server's meeting text unchanged when it is non-empty. Otherwise the meeting
     * fields are packed under fixed keys and the packed string is returned; a null meetingRequest
     * gives null. It reads the message's meeting iCalendar and subject, so parseEmailProperties
     * must run on the same message first for proposal and behalf data to appear.
     */
    public String parseMeetingRequest(MessageEntity emailMessage, MeetingRequestElement meetingRequest) {
        PackedString.Builder builder = new PackedString.Builder();
        if (meetingRequest != null) {
            if (meetingRequest.mMeetingInfo != null) {
                if (!TextUtils.isEmpty(meetingRequest.mMeetingInfo.getValue())) {
                    return meetingRequest.mMeetingInfo.getValue();
                }
            }
            LogTimber.tag(TAG).v("MeetingRequest:\n%s", meetingRequest);

            if (meetingRequest.mStartTime != null) {
                builder.put("DTSTART", meetingRequest.mStartTime.value());
            }
            if (meetingRequest.mDtStamp != null) {
                builder.put("DTSTAMP", meetingRequest.mDtStamp.value());
            }
            if (meetingRequest.mEndTime != null) {
                builder.put("DTEND", meetingRequest.mEndTime.value());
            }
            // The plain Location element is preferred. The structured location is used only when
            // that element is absent, and adds nothing when both its URI and name are empty.
            if (meetingRequest.mLocation != null) {
                builder.put("LOC", meetingRequest.mLocation.value());
            } else if (meetingRequest.mNewLocation != null) {
                String oldExchangeLocation = getLegacyLocationString(meetingRequest.mNewLocation);
                if (oldExchangeLocation != null) {
                    builder.put("LOC", oldExchangeLocation);
                }
            }
            if (meetingRequest.mOrganizer != null) {
                builder.put("ORGMAIL", meetingRequest.mOrganizer.value());
            }
            // The UID prefers the global object id converted by DateTimeUtils. The plain Uid is
            // used only when no global object id was sent.
            if (meetingRequest.mGlobalObjId != null) {
                builder.put("UID", DateTimeUtils.getUidFromGlobalObjId(meetingRequest.mGlobalObjId.value()));
            } else if (meetingRequest.mUid != null) {
                builder.put("UID", meetingRequest.mUid.value());
            }
            if (meetingRequest.mRecurrenceId != null) {
                builder.put("RULEID", meetingRequest.mRecurrenceId.value());
            }

            // Only a single recurrence is packed as RRULE; zero or several recurrences leave it
            // out. hasRecurrence must be known before the response block below reads it.
            boolean hasRecurrence = false;
            if (meetingRequest.mRecurrences != null) {
                if (meetingRequest.mRecurrences.mRecurrence != null && meetingRequest.mRecurrences.mRecurrence.length == 1) {
                    String str = recurrenceParser(meetingRequest.mRecurrences.mRecurrence[0]);
                    builder.put("RRULE", str);
                    hasRecurrence = true;
                }
            }

            // The iCalendar stored by the MIME phase can itself forbid new time proposals. That
            // answer is used only when the meeting request has no DisallowNewTimeProposal element.
            boolean mimeDisallowNewTime = false;

            if (emailMessage.getMeetingInfo() != null) {
                final String meetingIcal = emailMessage.getMeetingInfo();
                mimeDisallowNewTime = DateTimeUtils.isDisallowNewTimeProposal(meetingIcal);
            }

            // DISNTP is written only when ResponseRequested is present. Examples: "true" with one
            // recurrence gives "true"; "true" without recurrence and an element value "0" gives
            // "0"; "true" with neither uses the iCalendar answer; any other response value gives
            // "true".
            if (meetingRequest.mResponseRequested != null) {
                String responseRequested = meetingRequest.mResponseRequested.value();
                builder.put("RESPONSE", responseRequested);

                if (responseRequested.equalsIgnoreCase("true")) {
                    // Recurring meetings never allow a new time proposal.
                    if (hasRecurrence) {
                        builder.put("DISNTP", String.valueOf(true));
                    } else if (meetingRequest.mDisallowNewTimeProposal != null) {
                        builder.put("DISNTP", meetingRequest.mDisallowNewTimeProposal.value());
                    } else {
                        builder.put("DISNTP", String.valueOf(mimeDisallowNewTime));
                    }
                } else {
                    // No response requested: new time proposals are always disallowed.
                    builder.put("DISNTP", String.valueOf(true));
                }
            }
            // ALLDAY is written only when the element exists, as its integer value in text form.
            int allDayEvent = 0;

            if (meetingRequest.mAllDayEvent != null) {
                allDayEvent = meetingRequest.mAllDayEvent.intValue();
                builder.put("ALLDAY", String.valueOf(allDayEvent));
            }

            if (emailMessage.getSubject() != null) {
                builder.put("TITLE", emailMessage.getSubject());
            }

            // A time zone blob that cannot be parsed falls back to the device default zone, so TZ
            // always holds a zone id when the element is present.
            if (meetingRequest.mTimeZone != null) {
                TimeZone tz = DateTimeUtils.tziStringToTimeZone(meetingRequest.mTimeZone.value());
                if (tz == null) {
                    tz = TimeZone.getDefault();
                }
                builder.put("TZ", tz.getID());
            }

            // Proposed times are written only when both are positive. A null array leaves both at
            // -1, so nothing is written. Behalf data needs exactly two entries, written as BESB
            // and BEOGR.
            if (emailMessage.getMeetingInfo() != null) {
                final NewTimeProposeAndBehalfInfo info = iCalendarMeetingManager.getNewTimeProposeAndBehalfInfoFromICalMeeting(emailMessage.getMeetingInfo());
                long[] newTimes = info.getNewTimeProposeValues();
                String[] behalfInfo = info.getBehalfInfo();
                long newTimeProposedStart = -1;
                long newTimeProposedEnd = -1;

                if (newTimes != null) {
                    newTimeProposedStart = newTimes[0];
                    newTimeProposedEnd = newTimes[1];
                }

                if (newTimeProposedStart > 0 && newTimeProposedEnd > 0) {
                    LogTimber.tag(TAG).v("!!! new time proposed: %d ~ %d", newTimeProposedStart, newTimeProposedEnd);
                    builder.put("NPTSTART", String.valueOf(newTimeProposedStart));
                    builder.put("NPTEND", String.valueOf(newTimeProposedEnd));
                }

                if (behalfInfo != null && behalfInfo.length == 2) {
                    LogTimber.tag(TAG).v("!!! behalf info %s, %s", behalfInfo[0], behalfInfo[1]);
                    builder.put("BESB", behalfInfo[0]);
                    builder.put("BEOGR", behalfInfo[1]);
                }
            }

            return builder.toString();
        }
        return null;
    }

    /**
     * Builds an attachment entity from an AirSyncBase element, or returns null when the estimated
     * size or the file reference is missing. The size is parsed with Long.parseLong, so
     * non-numeric text throws. parseAttachmentElement passes hotmailHost as useInlineFlag.
     */
    public AttachmentEntity createAttachmentContentValues(
            long accountKey, String serverId, PolicyEntity policy, AttachmentElement attachmentElement,
            boolean useEncryption, boolean useInlineFlag) {
        String name = null;
        String attSize = null;
        String location = null;
        String cid = null;
        Boolean isInline = null;

        if (attachmentElement.mFileReference != null) {
            location = attachmentElement.mFileReference.value();
        }
        if (attachmentElement.mEstimatedDataSize != null) {
            attSize = attachmentElement.mEstimatedDataSize.value();
        }
        if (attachmentElement.mDisplayName != null) {
            name = RFC2047.decodeText(attachmentElement.mDisplayName.value());
        }

        if (attachmentElement.mMethod != null) {
        }

        if (attachmentElement.mContentId != null) {
            cid = attachmentElement.mContentId.value();
        }

        if (attachmentElement.mContentLocation != null) {
        }

        String mimeType = attachmentElement.mMimeType;

        if (attachmentElement.mIsInline != null) {
            isInline = attachmentElement.mIsInline.intValue() == 1;
        }

        String ewsAttachmentId = null;
        if (!TextUtils.isEmpty(attachmentElement.mEwsAttachmentId)) {
            ewsAttachmentId = attachmentElement.mEwsAttachmentId;
        }

        if (attSize != null && location != null) {
            AttachmentEntity att = attachmentRepo.createEmptyAttachment();
            att.setEncoding("base64");
            att.setSize(Long.parseLong(attSize));
            // A missing or empty display name is stored as "Unknown", but the MIME lookup below
            // still uses the original, possibly null, name.
            att.setFileName(TextUtils.isEmpty(name) ? "Unknown" : name);
            att.setLocation(location);

            // A server-given type other than application/octet-stream is kept. Otherwise the type
            // comes from MimeTable, looked up by file name.
            if (!TextUtils.isEmpty(mimeType) && !"application/octet-stream".equals(mimeType)) {
                att.setMimeType(mimeType);
            } else {
                att.setMimeType(MimeTable.getMimeType(name));
            }
            att.setAccountKey(accountKey);
            att.setShouldCheckInline(false);
            att.setOriginId(serverId);
            att.setEwsAttachmentId(ewsAttachmentId);

            // An attachment explicitly marked inline whose name has no extension is forced into
            // inline handling, even when its type is not an image.
            boolean forceInline = false;
            if (isInline != null && isInline) {
                if (TextUtils.isEmpty(FileExtUtils.getFilenameExtension(name))) {
                    forceInline = true;
                }
            }

            // A null inline value counts as possibly inline. With a content id, the attachment is
            // treated as an inline image when its type starts with image, its name is
            // attachedimage, or it was forced inline. TIFF images never get a content id but are
            // still flagged for inline checking. Angle brackets are stripped, so <part1.x> becomes
            // part1.x.
            if (isInline == null || isInline) {
                if (!TextUtils.isEmpty(cid)) {
                    if (att.getMimeType() != null && att.getMimeType().startsWith("image")
                            || "attachedimage".equalsIgnoreCase(name)
                            || forceInline) { // inline image
                        if (!"image/tiff".equals(att.getMimeType())) {
                            // With useInlineFlag, the content id is set only for an explicit
                            // inline value of true. Without it, an unknown inline value is enough.
                            if (useInlineFlag) {
                                // Only attachments explicitly marked inline get a content id.
                                if (isInline != null) {
                                    if (isInline) {
                                        att.setContentId(cid.replace("<", "").replace(">", ""));
                                    }
                                }
                            } else {
                                att.setContentId(cid.replace("<", "").replace(">", ""));
                            }
                        }
                        att.setShouldCheckInline(true);
                    }
                }
            }

            // Rich text support for the built-in mail client.
            att.setRichAttachment(null);

            // When no content id was set but the attachment is explicitly inline with a cid, the
            // stripped cid is kept as the rich attachment value instead.
            if (TextUtils.isEmpty(att.getContentId())) {
                if ((isInline != null && isInline) && !TextUtils.isEmpty(cid)) {
                    att.setRichAttachment(cid.replace("<", "").replace(">", ""));
                }
            }

            // The policy blocks the attachment when attachments are disallowed or a positive
            // maximum size is exceeded; a maximum of 0 or less means no size limit. Example:
            // maximum 1000 and size 1500 set flag 512. setFlags replaces any existing flags, and
            // the encryption bit 0x2000 is OR'd after it.
            final boolean overSize = (policy != null)
                    && (policy.getDontAllowAttachments() || ((policy.getMaxAttachmentSize() > 0) && (att.getSize() > policy.getMaxAttachmentSize())));
            if (overSize) {
                // Blocked by the attachment policy.
                att.setFlags(512);
            }
            if (useEncryption) {
                att.setFlags(att.getFlags() | 0x2000);
            }

            return att;
        }
        return null;
    }

    /**
     * Builds an attachment from the older Email namespace element. It returns null unless name,
     * size and location are all present. The location comes from AttName, and the size is parsed
     * with Long.parseLong, which throws on non-numeric text.
     */
    public AttachmentEntity createAttachmentContentValues(
            long accountKey, String serverId, PolicyEntity policy,
            com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentElement attachmentElement,
            boolean useEncryption) {
        String name = null;
        String attSize = null;
        String location = null;
        boolean isInline = false;
        String cid = null;

        if (attachmentElement.mAttName != null) {
            location = attachmentElement.mAttName.value();
        }
        if (attachmentElement.mAttSize != null) {
            attSize = attachmentElement.mAttSize.value();
        }

        if (attachmentElement.mAttMethod != null) {
        }
        if (attachmentElement.mDisplayName != null) {
            name = RFC2047.decodeText(attachmentElement.mDisplayName.value());
        }

        if (attachmentElement.mContentId != null) {
            cid = attachmentElement.mContentId.value();
        }

        // Only the OLE attach method counts as inline for this element type.
        if (attachmentElement.mAttMethod != null) {
            AttMethodElement attachMethodValue = attachmentElement.mAttMethod;
            isInline = (attachMethodValue == AttMethodElement.ATTACH_OLE);
        }

        if (name != null && attSize != null && location != null) {
            AttachmentEntity att = attachmentRepo.createEmptyAttachment();
            att.setEncoding("base64");
            att.setSize(Long.parseLong(attSize));
            att.setFileName(name);
            att.setLocation(location);
            // The content id is stored exactly as sent, angle brackets included, for every
            // attachment that has one. The inline-image check below sets the same value again.
            att.setContentId(cid);
            att.setAccountKey(accountKey);
            att.setOriginId(serverId);
            att.setShouldCheckInline(false);

            // Embedded messages get message/rfc822 and an .eml suffix when the name has no dot.
            // "Report" becomes "Report.eml", while "v1.2 notes" keeps its name.
            if (AttMethodElement.ATTACH_EMBEDDED_MSG == attachmentElement.mAttMethod) {
                att.setMimeType("message/rfc822");
                if (att.getFileName() != null) {
                    if (att.getFileName().lastIndexOf('.') < 0) {
                        att.setFileName(att.getFileName() + ".eml");
                    }
                }

            } else {
                att.setMimeType(MimeTable.getMimeType(name));
            }

            if (isInline && !TextUtils.isEmpty(cid)) {

                if (att.getMimeType() != null && att.getMimeType().startsWith("image")) {
                    if (!"image/tiff".equals(att.getMimeType())) {
                        att.setContentId(cid);
                    }
                }
            }

            // user permission check at this point
            final boolean overSize = (policy != null)
                    && (policy.getDontAllowAttachments() || ((policy.getMaxAttachmentSize() > 0) && (att.getSize() > policy.getMaxAttachmentSize())));
            if (overSize) {
                // Blocked by the attachment policy.
                att.setFlags(512);
            }
            if (useEncryption) {
                att.setFlags(att.getFlags() | 0x2000);
            }

            return att;
        }
        return null;
    }

    /**
     * Copies template and owner details from a rights management license and packs its permissions
     * into one bit mask; a null license changes nothing. Each permission element with a non-zero
     * value sets its bit: owner 1, edit 2, export 4, extract 8, forward 0x10, modify recipients
     * 0x20, print 0x40, programmatic access 0x80, reply all 0x100, reply 0x200. Example: edit plus
     * print gives 0x42.
     */
    public void parseIRM(MessageEntity emailMessage, RightsManagementLicenseElement license) {
        long irmFlags = 0;
        if (license != null) {
            if (license.mTemplateID != null) {
                emailMessage.setIrmId(license.mTemplateID.value());
            }

            if (license.mTemplateName != null) {
                emailMessage.setIrmName(license.mTemplateName.value());
            }

            if (license.mTemplateDescription != null) {
                emailMessage.setIrmDescription(license.mTemplateDescription.value());
            }


            if (license.mContentOwner != null) {
                emailMessage.setIrmContentOwner(license.mContentOwner.value());
            }

            // Any date other than this sentinel is parsed to milliseconds.
            if (license.mContentExpiryDate != null) {
                String expiryDate = license.mContentExpiryDate.value();
                if ("9999-12-30T23:59:59.999Z".equals(expiryDate)) {
                    // Never expired content.
                    emailMessage.setIrmExpiryDate(-1);
                } else {
                    emailMessage.setIrmExpiryDate(DateTimeUtils.parseEmailDateTimeToMillis(expiryDate));
                }
            }

            if (license.mOwner != null) {
                if (license.mOwner.intValue() != 0) {
                    irmFlags |= 1L;
                }
            }

            if (license.mEditAllowed != null) {
                if (license.mEditAllowed.intValue() != 0) {
                    irmFlags |= 2L;
                }
            }

            if (license.mExportAllowed != null) {
                if (license.mExportAllowed.intValue() != 0) {
                    irmFlags |= 4L;
                }
            }

            if (license.mExtractAllowed != null) {
                if (license.mExtractAllowed.intValue() != 0) {
                    irmFlags |= 8L;
                }
            }

            if (license.mForwardAllowed != null) {
                if (license.mForwardAllowed.intValue() != 0) {
                    irmFlags |= 0x10L;
                }
            }

            if (license.mModifyRecipientsAllowed != null) {
                if (license.mModifyRecipientsAllowed.intValue() != 0) {
                    irmFlags |= 0x20L;
                }
            }

            if (license.mPrintAllowed != null) {
                if (license.mPrintAllowed.intValue() != 0) {
                    irmFlags |= 0x40L;
                }
            }

            if (license.mProgrammaticAccessAllowed != null) {
                if (license.mProgrammaticAccessAllowed.intValue() != 0) {
                    irmFlags |= 0x80L;
                }
            }

            if (license.mReplyAllAllowed != null) {
                if (license.mReplyAllAllowed.intValue() != 0) {
                    irmFlags |= 0x100L;
                }
            }

            if (license.mReplyAllowed != null) {
                if (license.mReplyAllowed.intValue() != 0) {
                    irmFlags |= 0x200L;
                }
            }

            // Any non-empty expiry date sets 0x400, including the never-expires sentinel.
            if (license.mContentExpiryDate != null) {
                if (!TextUtils.isEmpty(license.mContentExpiryDate.value())) {
                    irmFlags |= 0x400L;
                }
            }

            emailMessage.setIrmPolicyFlags(irmFlags);

            // A message under IRM also marks all of its attachments as protected.
            if (emailMessage.getAttachments() != null && emailMessage.getAttachments().size() > 0) {
                // Attachments get bit 0x2000 only when at least one permission bit is set. Only
                // attachments already on the message are marked, so parseAttachmentElement must
                // run first.
                if (irmFlags > 0) {
                    for (AttachmentEntity attachment : emailMessage.getAttachments()) {
                        attachment.setFlags(attachment.getFlags() | 0x2000);
                    }
                }
            }
        }

    }


    @Deprecated
    public void buildAttachmentFlags(MessageEntity msg, boolean supportDownloadedAttachment) {
    }

    /**
     * False when the body came from MIME or the HTML is empty. Otherwise true only when the HTML
     * contains the literal itemtype attribute for schema.org ChooseAction over https or Event over
     * http.
     */
    public boolean hasSendAvailability(MessageEntity msg) {
        if (msg.getBodyFormatFromMIME()) return false;

        String html = msg.getHtml();
        if (TextUtils.isEmpty(html)) return false;

        boolean chooseAction = html != null && (html.contains("itemtype=\"https://schema.org/ChooseAction\"") ||
                html.contains("itemtype=\"http://schema.org/Event\""));

        return chooseAction;
    }

    /**
     * Return the immediate results. "hasInlineBodyAttr" is found by looking for a cid in an
     * attachment element.
     */
    public Pair<Boolean, Integer> parseAttachmentElement(MessageEntity msg, ApplicationDataElement applicationData, boolean outboxToSent) {
        // Returns the inline flag and a total that counts every attachment element received,
        // including those that produced no entity. Null application data returns (false, 0) and
        // leaves the message untouched.
        boolean hasInlineBodyAttr = false;
        if (applicationData == null) {
            return new Pair(hasInlineBodyAttr, 0);
        }

        int totalAttachmentCount = 0;
        String serverId = null;

        // Only Gmail messages pass their server id as the attachment origin id; all others pass
        // null.
        if (msg.getMessageType() == MessageType.Gmail) {
            serverId = msg.getServerId();
        }

        ArrayList<AttachmentEntity> attachInfos = new ArrayList<>();
        // The AirSyncBase list is used when present. The Email namespace list is read only when it
        // is absent.
        if (applicationData.mAttachments != null &&
                applicationData.mAttachments.mAttachment != null) {
            final int attCount = applicationData.mAttachments.mAttachment.length;
            if (attCount > 0) {
                totalAttachmentCount += attCount;

                final AttachmentElement[] attachmentElements = applicationData.mAttachments.mAttachment;
                for (final AttachmentElement attachElement : attachmentElements) {
                    final AttachmentEntity attachEntity = this.createAttachmentContentValues(account.getId(), serverId, policy, attachElement, useAttachmentEncryption, hotmailHost);
                    if (attachEntity != null) {
                        attachInfos.add(attachEntity);
                    }
                    // Becomes true at the first entity that has a content id.
                    if (attachEntity != null && !hasInlineBodyAttr && !TextUtils.isEmpty(attachEntity.getContentId())) {
                        hasInlineBodyAttr = true;
                    }

                }
            }
        } else if (applicationData.mEmail != null &&
                applicationData.mEmail.mAttachments != null &&
                applicationData.mEmail.mAttachments.mAttachment != null) {
            final int attCount = applicationData.mEmail.mAttachments.mAttachment.length;
            if (attCount > 0) {
                totalAttachmentCount += attCount;

                final com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentElement[] attachmentElements = applicationData.mEmail.mAttachments.mAttachment;

                for (final com.brivirix.hd3.api.base.protocol.namespace.Email.AttachmentElement attachElement : attachmentElements) {
                    final AttachmentEntity attachEntity = this.createAttachmentContentValues(account.getId(), serverId, policy, attachElement, useAttachmentEncryption);
                    if (attachEntity != null) {
                        attachInfos.add(attachEntity);
                    }
                    if (attachEntity != null && !hasInlineBodyAttr && false == TextUtils.isEmpty(attachEntity.getContentId())) {
                        hasInlineBodyAttr = true;
                    }
                }
            }
        }

        // When the MIME phase already stored inline attachments, the new list is merged with them
        // through rebuildDuplicatedInline. The inline result is reset to false, and only the
        // replacement step below can set it again.
        if (msg.getAttachments() != null && !msg.getAttachments().isEmpty()) {
            hasInlineBodyAttr = false;
            attachInfos = attachmentRepo.rebuildDuplicatedInline(attachInfos, msg.getAttachments());

            debugAttachment("parseAttachmentElement[rebuild]", attachInfos);
        }

        // Examples: html set with text null is HTML; html and text both empty is HTML; html set
        // with any non-null text is not HTML.
        boolean isHTMLBody;
        if (msg.getHtml() != null && msg.getText() == null) {
            isHTMLBody = true;
        } else if (TextUtils.isEmpty(msg.getHtml()) && TextUtils.isEmpty(msg.getText())) {
            // A message without any body is treated as HTML.
            isHTMLBody = true;
        } else {
            isHTMLBody = false;
        }

        // A plain text body never has inline attachments.
        if (hasInlineBodyAttr && !isHTMLBody) {
            hasInlineBodyAttr = false;
        }

        int totalAttCnt = attachInfos.size();

        // Messages with either S/MIME bit, 0x200000 or 0x400000, get no attachment list and have
        // their attachment flag cleared, whatever was parsed.
        if (totalAttCnt > 0) {
            if (((msg.getFlags() & 0x200000) != 0)
                    || ((msg.getFlags() & 0x400000) != 0)) {
                msg.setFlagAttachment(false);
            } else {
                msg.setFlagAttachment(true);
                msg.setFlagInlineAttachments(false);

                msg.setAttachments(attachInfos);

                this.buildAttachmentFlags(msg, supportDownloadedAttachment);

                // The inline passes run in a fixed order, with the Google-only passes first on
                // Google hosts. An exception stops the remaining passes but keeps the list already
                // set.
                try {
                    if (googleHost) {
                        InlineUtilities.processGoogleInline(msg);
                        debugAttachment("after processGoogleInline()", msg.getAttachments());

                        InlineUtilities.processGoogleEmoticonInline(msg);
                        debugAttachment("after processGoogleEmoticonInline()", msg.getAttachments());
                    }

                    InlineUtilities.processDefaultInline(msg);
                    debugAttachment("after processDefaultInline()", msg.getAttachments());

                    InlineUtilities.processRichTextInline(msg);
                    debugAttachment("after processRichTextInline()", msg.getAttachments());

                } catch (Exception e) {
                    // Inline detection is best effort.
                }

                // Replacement runs only for HTML bodies on Gmail-protocol accounts or accounts
                // whose message format is not 2, and never when moving outbox items to sent. If it
                // reports a change, any content id left in the list makes the inline flag true.
                if (isHTMLBody
                        && (account.isGmailProtocolType() || account.getMessageFormat() != 2)
                        && !outboxToSent) {
                    if (InlineUtilities.processReplaceValidAttachment(msg)) {
                        debugAttachment("after processReplaceValidAttachment()", msg.getAttachments());
                        for (AttachmentEntity info : attachInfos) {
                            if (info != null && !TextUtils.isEmpty(info.getContentId())) {
                                hasInlineBodyAttr = true;
                                break;
                            }
                        }
                    }
                }

                // For text bodies, content ids are cleared and cidCount stays 0. For HTML bodies,
                // it counts the attachments that kept a content id.
                int cidCount = 0;
                if (isHTMLBody == false) {
                    for (AttachmentEntity info : attachInfos) {
                        if (info != null && !TextUtils.isEmpty(info.getContentId())) {
                            // A text body cannot show inline images, so drop the content id.
                            info.setContentId(null);
                        }
                    }

                } else {
                    for (AttachmentEntity info : attachInfos) {
                        if (info != null && !TextUtils.isEmpty(info.getContentId())) {
                            cidCount += 1;
                        }
                    }
                }

                // Every attachment is inline.
                if (cidCount >= totalAttCnt) {
                    msg.setFlagInlineAttachments(true);
                }

            }
        }

        debugAttachment("parseAttachmentElement[E]", msg.getAttachments());
        return new Pair(hasInlineBodyAttr, totalAttachmentCount);
    }

    private void debugAttachment(final String str, List<? extends AttachmentEntity> attachments) {
    }

    /**
     * Returns null for a null element. An element without a status yields status 0 and ignores
     * every other field. Otherwise the status is parsed with Integer.valueOf, which throws on
     * non-numeric text, and the other present fields are copied as text.
     */
    public MessageFlags parseFlag(FlagElement flagElement) {
        if (flagElement != null) {
            MessageFlags messageFlag = new MessageFlags();
            if (flagElement.mStatus == null) {
                // NONE value
                messageFlag.setStatus(0);
                return messageFlag;
            }
            if (flagElement.mSubject != null) {
                messageFlag.setSubject(flagElement.mSubject.value());
            }

            if (flagElement.mStatus != null) {
                messageFlag.setStatus(Integer.valueOf(flagElement.mStatus.value()));
            }

            if (flagElement.mDateCompleted != null) {
                messageFlag.setDateCompleted(flagElement.mDateCompleted.value());
            }

            if (flagElement.mCompleteTime != null) {
                messageFlag.setCompletedTime(flagElement.mCompleteTime.value());
            }

            if (flagElement.mStartDate != null) {
                messageFlag.setStartDate(flagElement.mStartDate.value());
            }

            if (flagElement.mDueDate != null) {
                messageFlag.setDueDate(flagElement.mDueDate.value());
            }

            if (flagElement.mUTCStartDate != null) {
                messageFlag.setUtcStartDate(flagElement.mUTCStartDate.value());
            }

            if (flagElement.mUTCEndDate != null) {
                messageFlag.setUtcEndDate(flagElement.mUTCEndDate.value());
            }

            if (flagElement.mReminderSet != null) {
                messageFlag.setReminderSet(flagElement.mReminderSet.intValue() == 1);
            }

            if (flagElement.mReminderTime != null) {
                messageFlag.setReminderTime(flagElement.mReminderTime.value());
            }

            if (flagElement.mOrdinalDate != null) {
                messageFlag.setOrdinalDate(flagElement.mOrdinalDate.value());
            }

            if (flagElement.mSubOrdinalDate != null) {
                messageFlag.setSubOrdinalDate(flagElement.mSubOrdinalDate.value());
            }

            if (flagElement.mFlagType != null) {
                messageFlag.setType(flagElement.mFlagType.value());
            }

            return messageFlag;
        }
        return null;
    }


    /**
     * Example
     * <Element name="Recurrence">
     * <Type>1</Type>
     * <Occurrences>10</Occurrences>
     * <Interval>5</Interval>
     * <DayOfWeek>21</DayOfWeek>
     * <DayOfMonth>5</DayOfMonth>
     * <WeekOfMonth>2</WeekOfMonth>
     * <MonthOfYear>3</MonthOfYear>
     * <Until>2010-06-30T20:22:00.000Z</Until>
     * </Element>
     */
    private static String recurrenceParser(RecurrenceElement recurrence) {
        // Each missing numeric field is passed as -1 and a missing until as null, so DateTimeUtils
        // can tell an absent field from zero. Numeric fields use Integer.valueOf, so non-numeric
        // text throws. Example from the comment above: type 1, occurrences 10, interval 5 and day
        // of week 21 pass through unchanged.
        int type = -1;
        int occurrences = -1;
        int interval = -1;
        int dayOfWeek = -1;
        int dayOfMonth = -1;
        int weekOfMonth = -1;
        int monthOfYear = -1;
        String until = null;

        if (recurrence.mType != null) {
            type = Integer.valueOf(recurrence.mType.value());
        }

        if (recurrence.mOccurrences != null) {
            occurrences = Integer.valueOf(recurrence.mOccurrences.value());
        }

        if (recurrence.mInterval != null) {
            interval = Integer.valueOf(recurrence.mInterval.value());
        }

        if (recurrence.mDayOfWeek != null) {
            dayOfWeek = Integer.valueOf(recurrence.mDayOfWeek.value());
        }

        if (recurrence.mDayOfMonth != null) {
            dayOfMonth = Integer.valueOf(recurrence.mDayOfMonth.value());
        }

        if (recurrence.mWeekOfMonth != null) {
            weekOfMonth = Integer.valueOf(recurrence.mWeekOfMonth.value());
        }

        if (recurrence.mMonthOfYear != null) {
            monthOfYear = Integer.valueOf(recurrence.mMonthOfYear.value());
        }

        if (recurrence.mUntil != null) {
            until = recurrence.mUntil.value();
        }

        return DateTimeUtils.rruleFromRecurrence(type, occurrences, interval,
                dayOfWeek, dayOfMonth, weekOfMonth, monthOfYear, until);
    }

    // Builds a plain location string from a Location element.
    static String getLegacyLocationString(LocationElement location) {
        // Prefers a non-empty location URI, then a non-empty display name. It returns null when
        // neither has text or when the element itself is null.
        if (location != null) {
            String locationValue = null;
            if (location.mLocationUri != null) {
                if (!TextUtils.isEmpty(location.mLocationUri.value())) {
                    locationValue = location.mLocationUri.value();
                }
            }
            if (TextUtils.isEmpty(locationValue)) {
                if (location.mDisplayName != null) {
                    if (!TextUtils.isEmpty(location.mDisplayName.value())) {
                        locationValue = location.mDisplayName.value();
                    }
                }
            }
            return locationValue;
        }
        return null;
    }
}
