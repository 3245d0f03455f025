/*
 * Builds a MessageEntity from one AirSync search-result item described by Param, and separately
 * filters search results against messages already stored. createEmailItem runs a fixed sequence:
 * email properties through EmailAdapterHelper, classification and security bits, attachments via
 * parseAttachments, the meeting request, secure-body replacement, follow-up flags, the
 * loaded-state adjustment, then IRM. parseAttachments returns whether the body should count as
 * having inline attachments, and createEmailItem uses that to raise the loaded flag.
 * rebuildSearchResult marks messages already in the database with the search keyword and returns
 * only the rest.
 */
package com.brivirix.hd3.api.base.job;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementLicenseElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.entity.PolicyEntity;
import com.brivirix.hd3.domain.manager.StringManager;
import com.brivirix.hd3.domain.model.MessageFlags;
import com.brivirix.hd3.domain.model.MessageType;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.ClassificationRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.utils.DateTimeUtils;
import com.brivirix.hd3.domain.utils.InlineUtilities;
import com.brivirix.nfm.NFMVeritas;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageRepository {

    private final static String TAG = "SearchRepo";

    private final Context context;
    private final AttachmentRepository attachmentRepo;
    private final MessageRepository messageRepo;
    private final ClassificationRepository classificationRepo;
    /**
     * Fetched once from StringManager in the constructor; it becomes the HTML body of every
     * message whose 0x400000 flag bit is set when step 4 runs.
     */
    private final String secureAlternativeText;
    /**
     * Vendor setting read once here and passed to buildAttachmentFlags for every message that
     * keeps its attachments.
     */
    private final boolean supportDownloadedAttachment;

    /**
     * Per-item input bundle with no setters, so values fixed at construction stay fixed;
     * createEmailItem reads account directly rather than through its getter.
     */
    public static class Param {
        private String serverId;
        private AccountEntity account;
        private String requestedBodyType;
        private ClassElement clazz;
        private String collectionId;
        private ApplicationDataElement.EmailProperties email;
        private BodyElement body;
        private AttachmentsElement attachments;
        private RightsManagementLicenseElement rmLicense;
        private NFMVeritas veritias;
        private List<MailboxEntity> mailboxReference;
        private boolean allowHtml;
        private PolicyEntity policy;
        private boolean googleHost;
        private boolean hotmailHost;
        private boolean useAttachmentEncryption;
        private int searchTruncationSize;

        /**
         * Argument order differs from field order: account comes first, and searchTruncationSize
         * sits between mailboxReference and allowHtml, so callers must match this order.
         */
        public Param(AccountEntity account,
                     String serverId, String requestedBodyType, ClassElement clazz, String collectionId,
                     ApplicationDataElement.EmailProperties email,
                     BodyElement body, AttachmentsElement attachments,
                     RightsManagementLicenseElement rmLicense,
                     NFMVeritas veritias, List<MailboxEntity> mailboxReference,
                     int searchTruncationSize,
                     boolean allowHtml, PolicyEntity policy, boolean googleHost, boolean hotmailHost, boolean useAttachmentEncryption) {
            this.account = account;
            this.serverId = serverId;
            this.requestedBodyType = requestedBodyType;
            this.clazz = clazz;
            this.collectionId = collectionId;
            this.email = email;
            this.body = body;
            this.attachments = attachments;
            this.rmLicense = rmLicense;
            this.veritias = veritias;
            this.mailboxReference = mailboxReference;
            this.allowHtml = allowHtml;
            this.policy = policy;
            this.googleHost = googleHost;
            this.hotmailHost = hotmailHost;
            this.useAttachmentEncryption = useAttachmentEncryption;
            this.searchTruncationSize = searchTruncationSize;
        }

        public String getServerId() {
            return serverId;
        }

        public AccountEntity getAccount() {
            return account;
        }

        public String getRequestedBodyType() {
            return requestedBodyType;
        }

        public ClassElement getClazz() {
            return clazz;
        }

        public String getCollectionId() {
            return collectionId;
        }

        public ApplicationDataElement.EmailProperties getEmail() {
            return email;
        }

        public BodyElement getBody() {
            return body;
        }

        public AttachmentsElement getAttachments() {
            return attachments;
        }

        public RightsManagementLicenseElement getRMLicense() {
            return rmLicense;
        }

        public NFMVeritas getVeritias() {
            return veritias;
        }

        public List<MailboxEntity> getMailboxReference() {
            return mailboxReference;
        }

        public boolean isAllowHTML() {
            return allowHtml;
        }

        public PolicyEntity getPolicy() {
            return policy;
        }

        public boolean isGoogleHost() {
            return googleHost;
        }

        public boolean isHotmailHost() {
            return hotmailHost;
        }

        public boolean isUseAttachmentEncryption() {
            return useAttachmentEncryption;
        }

        public int getSearchTruncationSize() {
            return searchTruncationSize;
        }
    }

    public SearchMessageRepository(Context context, DomainFactory domainFactory) {
        this.context = context;
        this.attachmentRepo = domainFactory.getAttachmentRepository();
        this.messageRepo = domainFactory.getMessageRepository();
        // The repository comes from the factory's get-or-create call, so every instance uses
        // whatever repository the factory hands back for the true argument.
        this.classificationRepo = domainFactory.getOrCreateClassificationRepository(true);
        StringManager stringManager = domainFactory.getStringManager();
        this.secureAlternativeText = stringManager.getEncryptedString();
        this.supportDownloadedAttachment = domainFactory.getVendor().isAllowDownloadAttachment();
    }

    /**
     * Requires a non-null email, since its meeting request and flag elements are dereferenced, and
     * a non-null account whenever attachments are present; account may otherwise be null. Each
     * step reads values that earlier steps wrote into msg, so the order below matters.
     */
    public MessageEntity createEmailItem(EmailAdapterHelper adapterHelper, Param param) {

        final String requestedBodyType = param.getRequestedBodyType();
        final ClassElement clazz = param.getClazz();
        final String collectionId = param.getCollectionId();
        final ApplicationDataElement.EmailProperties email = param.getEmail();
        final BodyElement body = param.getBody();
        final AttachmentsElement attachments = param.getAttachments();
        final RightsManagementLicenseElement rmLicense = param.getRMLicense();
        final List<MailboxEntity> mailboxReference = param.getMailboxReference();
        final boolean allowHtml = param.isAllowHTML();
        final int searchTruncationSize = param.getSearchTruncationSize();

        MessageEntity msg = messageRepo.createEmptyMessage();
        msg.setServerId(param.getServerId());

        boolean bSMS = false;
        // Only a class value of exactly "SMS" (case-sensitive) marks the item as SMS for property
        // parsing.
        if (clazz != null && "SMS".equals(clazz.value())) {
            bSMS = true;
        }

        boolean isRootRemoteDraftsFolder = isRemoteDraftsItem(collectionId, mailboxReference);

        // 1. Email properties
        msg = adapterHelper.parseEmailProperties(
                msg, email, requestedBodyType, searchTruncationSize, body, attachments,
                bSMS, isRootRemoteDraftsFolder);

        // 먼저 분류 정책을 체크한다.
        String classification = classificationRepo.retrieveClassificationId(msg);

        // An empty result leaves whatever classification property parsing already set.
        if (!TextUtils.isEmpty(classification)) {
            msg.setClassification(classification);
        }

        String securiy = classificationRepo.retrieveSecureSecurity(msg);

        // The security string is matched case-insensitively; any value other than the two shown
        // leaves the flags unchanged.
        if (!TextUtils.isEmpty(securiy)) {
            if (securiy.equalsIgnoreCase("Signed")) {
                msg.setFlags(msg.getFlags() | 0x200000);
            } else if (securiy.equalsIgnoreCase("Signed and Encrypted")) {
                // 0x600000 is 0x200000 plus 0x400000, so "Signed and Encrypted" also sets the bit
                // tested in step 4, while "Signed" alone adds only 0x200000. Both values make
                // parseAttachments skip storing attachments, because it tests the whole 0x600000
                // mask.
                msg.setFlags(msg.getFlags() | 0x600000);
            }
        }

        // 2. Attachments
        boolean hasInlineAttr = parseAttachments(adapterHelper, msg, attachments, allowHtml, param);

        // 3. Meeting request
        int calFlag = msg.getMeetingInfo() != null ? 2 : 1;
        // calFlag was taken from any meeting info set during property parsing before this
        // overwrite: 2 if some existed, else 1. The loaded flag then becomes 0 when the new parse
        // returns null, otherwise calFlag.
        msg.setMeetingInfo(adapterHelper.parseMeetingRequest(msg, email.mMeetingRequest));
        msg.setFlagCalendarLoaded(msg.getMeetingInfo() == null ? 0 : calFlag);

        msg.setFlagMimeLoaded(adapterHelper.hasSendAvailability(msg) ? 2 : 1);

        // 4. Secure mail: the body is replaced with the alternative text
        if ((msg.getFlags() & 0x400000) != 0) {
            // Clearing the text with the HTML set to the alternative string leaves the message
            // showing only that string.
            msg.setHtml(secureAlternativeText);
            msg.setText(null);
        }

        // 5. Mail flags
        MessageFlags flags = adapterHelper.parseFlag(email.mFlag);
        // Example: status 2 gives favorite 1, and status 1 gives favorite 2. A null result or
        // status 0 takes the else branch, which resets every flag date.
        if (flags != null && flags.getStatus() != 0) {

            msg.setFlagFavorite(1);
            if (flags.getStatus() == 1) {
                msg.setFlagFavorite(2);
            }

            // Flag dates are not applied to Gmail protocol accounts.
            if (param.account == null || !param.account.isGmailProtocolType()) {
                // With a null account the dates are still applied; only a non-null account of
                // Gmail protocol type skips them, keeping favorite but leaving dates, subject and
                // type untouched.
                if (flags.getUtcStartDate() != null) {
                    try {
                        // A parse failure is printed and skipped, so that one date keeps its
                        // previous value while the remaining fields are still processed.
                        msg.setFlagStartDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getUtcStartDate()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                if (flags.getUtcEndDate() != null) {
                    try {
                        msg.setFlagDueDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getUtcEndDate()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                if (flags.getDateCompleted() != null) {
                    try {
                        msg.setFlagCompleteDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getDateCompleted()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                if (flags.getStartDate() != null) {
                    try {
                        msg.setFlagViewStartDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getStartDate()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                if (flags.getDueDate() != null) {
                    try {
                        msg.setFlagViewEndDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getDueDate()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                // The completed date feeds both the stored and the view completion dates, so both
                // always come from the same source value.
                if (flags.getDateCompleted() != null) {
                    try {
                        msg.setFlagViewCompleteDate(DateTimeUtils.parseEmailDateTimeMillisToMillis(flags.getDateCompleted()));
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                }

                if (flags.getSubject() != null) {
                    msg.setFlagSubject(flags.getSubject());
                }

                if (flags.getType() != null) {
                    msg.setFlagType(flags.getType());
                }
            }
        } else {
            // All six dates receive the same fixed value, so an unflagged message never keeps
            // dates from the property parsing step.
            msg.setFlagStartDate(-62135769600000L);
            msg.setFlagDueDate(-62135769600000L);
            msg.setFlagCompleteDate(-62135769600000L);

            msg.setFlagViewStartDate(-62135769600000L);
            msg.setFlagViewEndDate(-62135769600000L);
            msg.setFlagViewCompleteDate(-62135769600000L);

            msg.setFlagFavorite(0);
        }

        // Both checks only upgrade a loaded flag of exactly 1 to 5, and only when the HTML body is
        // non-empty. This one looks at any attachment on msg with a content id. The next one uses
        // parseAttachments' result, which can be true after rebuilding or valid-attachment
        // replacement.
        if (isInlineAttachment(msg.getAttachments()) && !TextUtils.isEmpty(msg.getHtml()) && msg.getFlagLoaded() == 1) {
            msg.setFlagLoaded(5);
        }

        if (hasInlineAttr && !TextUtils.isEmpty(msg.getHtml()) && msg.getFlagLoaded() == 1) {
            msg.setFlagLoaded(5);
        }

        // 6. IRM
        adapterHelper.parseIRM(msg, rmLicense);
        // Applied unconditionally after IRM parsing, so every returned message has body type 2 and
        // bit 2 set in flags2, whatever came before.
        msg.setBodyType(2);
        msg.setFlags2(msg.getFlags2() | 2);
        return msg;
    }

    /**
     * Returns true only when a mailbox in reference has the same server id, type 3 and the 0x80
     * flag bit. An empty collectionId returns false without touching reference; a non-empty one
     * needs reference to be non-null.
     */
    private boolean isRemoteDraftsItem(String collectionId, List<MailboxEntity> reference) {
        if (!TextUtils.isEmpty(collectionId)) {
            for (MailboxEntity info : reference) {
                if (collectionId.equals(info.getServerId()) && info.getType() == 3
                        && (info.getFlags() & 0x80) != 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null returns false. The loop stops at the first attachment with a non-empty content id; a
     * list without one, or an empty list, returns false.
     */
    private boolean isInlineAttachment(List<AttachmentEntity> attachments) {
        if (attachments == null) {
            return false;
        }
        boolean inlineImage = false;
        for (AttachmentEntity info : attachments) {
            if (!TextUtils.isEmpty(info.getContentId())) {
                inlineImage = true;
                break;
            }
        }
        return inlineImage;
    }

    /**
     * Returns the inline state for createEmailItem: true only when the body is treated as HTML and
     * some attachment has a content id. It also sets the attachment flags and list on msg unless
     * the message is signed or encrypted.
     */
    private boolean parseAttachments(EmailAdapterHelper adapterHelper, MessageEntity msg,
                                     AttachmentsElement attachments, boolean allowHtml, Param param) {
        boolean hasInlineAttr = false;
        AccountEntity account = param.getAccount();
        PolicyEntity policy = param.getPolicy();
        boolean useAttachmentEncryption = param.isUseAttachmentEncryption();

        if (attachments != null) {
            if (attachments.mAttachment != null) {
                ArrayList<AttachmentEntity> atts = new ArrayList<>();
                String serverId = null;
                // Only Gmail-type messages pass their server id to attachment creation; other
                // types pass null.
                if (msg.getMessageType() == MessageType.Gmail) {
                    serverId = msg.getServerId();
                }
                AttachmentEntity t = null;
                for (AttachmentElement att : attachments.mAttachment) {
                    // Requires a non-null account, because its id is read for every attachment
                    // element.
                    t = adapterHelper.createAttachmentContentValues(account.getId(), serverId, policy, att, useAttachmentEncryption, param.isHotmailHost());
                    if (t != null) {
                        atts.add(t);

                        // Null results from the helper are dropped, so atts can be shorter than
                        // the element list or empty.
                        if (!hasInlineAttr && !TextUtils.isEmpty(t.getContentId())) {
                            hasInlineAttr = true;
                        }
                    }
                }

                // When property parsing already put attachments on msg, the new list is merged
                // through rebuildDuplicatedInline and the inline state is reset. From here it can
                // become true again only through valid-attachment replacement.
                if (msg.getAttachments() != null && !msg.getAttachments().isEmpty()) {
                    hasInlineAttr = false;
                    atts = attachmentRepo.rebuildDuplicatedInline(atts, msg.getAttachments());
                }

                boolean htmlPreferred;

                // HTML is preferred only when HTML exists and text is null. Example: HTML
                // "<p>a</p>" with text null gives true, and HTML with text "a" gives false. An
                // empty HTML string with null text also gives true.
                htmlPreferred = (msg.getHtml() != null && msg.getText() == null);

                if (!htmlPreferred && (TextUtils.isEmpty(msg.getHtml()) && TextUtils.isEmpty(msg.getText()))) {
                    // No body at all: fall back to the HTML setting.
                    htmlPreferred = allowHtml;
                }

                // Inline attachments only apply to HTML bodies.
                if (hasInlineAttr && !htmlPreferred) {
                    hasInlineAttr = false;
                }

                int count = atts.size();
                if (count > 0) {
                    // Attachments are not stored for signed or encrypted mail.
                    if ((msg.getFlags() & 0x600000) == 0) {
                        // The inline-attachment flag starts false and is set true later only if
                        // every attachment counts as inline.
                        msg.setFlagAttachment(true);
                        msg.setFlagInlineAttachments(false);
                        msg.setAttachments(atts);
                        adapterHelper.buildAttachmentFlags(msg, supportDownloadedAttachment);

                        // Any exception from the inline processors is swallowed, so the
                        // attachments stay set even if inline rewriting fails part way.
                        try {
                            if (param.isGoogleHost()) {
                                InlineUtilities.processGoogleInline(msg);
                                InlineUtilities.processGoogleEmoticonInline(msg);
                            }

                            InlineUtilities.processDefaultInline(msg);
                            InlineUtilities.processRichTextInline(msg);
                        } catch (Exception e) {
                            // ignore.
                        }

                        // It can support a inline style attachment.
                        if (htmlPreferred) {
                            // Only when replacement reports success does the code look for a
                            // content id, re-enabling the inline state that the merge step may
                            // have cleared.
                            if (InlineUtilities.processReplaceValidAttachment(msg)) {
                                for (AttachmentEntity attachment : atts) {
                                    if (attachment != null) {
                                        if (!TextUtils.isEmpty(attachment.getContentId())) {
                                            hasInlineAttr = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // count is reused. Without HTML, content ids are removed, so count stays 0
                        // and the inline flag stays false. With HTML it counts the attachments
                        // that keep a content id.
                        count = 0;
                        if (!htmlPreferred) {
                            for (AttachmentEntity attachment : atts) {
                                if (attachment != null) {
                                    if (!TextUtils.isEmpty(attachment.getContentId())) {
                                        attachment.setContentId(null);
                                    }
                                }
                            }
                        } else {
                            for (AttachmentEntity attachment : atts) {
                                if (attachment != null) {
                                    if (!TextUtils.isEmpty(attachment.getContentId())) {
                                        ++count;
                                    }
                                }
                            }
                        }

                        // Since atts is non-empty here, this holds only when every attachment has
                        // a content id. Example: 3 of 3 sets the inline flag, 2 of 3 leaves it
                        // false.
                        if (count >= atts.size()) {
                            msg.setFlagInlineAttachments(true);
                        }
                    } else {
                        // Signed or encrypted messages report no attachment flag, and this method
                        // does not call setAttachments for them.
                        msg.setFlagAttachment(false);
                    }
                }
            }
        }
        return hasInlineAttr;
    }

    /**
     * Messages already stored in the DB get the search keyword; only the others are returned.
     */
    public List<MessageEntity> rebuildSearchResult(List<MessageEntity> messages, String filter) {
        // The result keeps the input order and holds only messages without a stored match; the ids
        // of matched messages are collected separately.
        List<MessageEntity> result = new ArrayList<>();
        List<Long> messageIds = Lists.newArrayList();

        long msgId;
        for (MessageEntity message : messages) {
            // -1 means no stored message matched by subject lookup, so that message is returned;
            // any other value is treated as a stored id.
            msgId = messageRepo.getMessageIdInDBWithSubject(message);
            if (msgId != -1) {
                LogTimber.tag(TAG).v("!!! exist in DB. %d", msgId);
                messageIds.add(msgId);
            } else {
                result.add(message);
            }
        }

        // One update after the loop covers every matched id. With an empty input, or no matches,
        // it is still called, with an empty list.
        messageRepo.updateSearchKeyword(filter, messageIds);

        return result;
    }
}
