/*
 * Sends outgoing mail for one account and mailbox, one message at a time or as a pass over every
 * message waiting to be sent. sendMailInternal handles a single message and
 * performSync/performDelaySync handle the queue, and all of them call the private sendMail.
 * sendMail builds the MIME with NxMIMEBuilder, chooses a normal, smart reply, smart forward or
 * meeting forward send through SendMailHandler, retries up to three attempts, and records a
 * numeric result on the message through updateSendFlagError. DelaySender counts messages whose
 * send time lies in the future and schedules an alarm after a pass. Failed sends are gathered in a
 * SendMailResultCollector to drive notifications.
 */
package com.brivirix.hd3.api.base.ops.delegate;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.CategoryEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.exception.MessagingException;
import com.brivirix.hd3.domain.manager.AppAlarmManager;
import com.brivirix.hd3.domain.manager.AppNotificationManager;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.manager.SMIMEManager;
import com.brivirix.hd3.domain.manager.SyncServiceManager;
import com.brivirix.hd3.domain.model.EASVersion;
import com.brivirix.hd3.domain.model.NetworkInfo;
import com.brivirix.hd3.domain.model.OriginalMessageInfo;
import com.brivirix.hd3.domain.model.SendMailResultCollector;
import com.brivirix.hd3.domain.model.ServerType;
import com.brivirix.hd3.domain.model.SystemLabel;
import com.brivirix.hd3.domain.model.smime.SMIMERfc822File;
import com.brivirix.hd3.domain.model.smime.SMIMEStatus;
import com.brivirix.hd3.domain.platform.NxMIMEBuilder;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.CalendarRepository;
import com.brivirix.hd3.domain.repository.CategoryRepository;
import com.brivirix.hd3.domain.repository.EasCommandRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.SMIMERepository;
import com.brivirix.hd3.domain.status.EasGlobalError;
import com.brivirix.hd3.domain.status.NxHTTP;
import com.brivirix.hd3.domain.utils.mime.mail.Address;
import com.brivirix.hd3.utils.PackedString;
import com.brivirix.nfm.Time;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public class SendMailDelegate {
    private final Context mContext;
    private final File mCacheDir;
    /**
     * Cached from the account at construction and used as the log tag key and as the id passed to
     * the collector and the sync service.
     */
    private final long mAccountId;
    /**
     * Performs the actual protocol requests, and also the server-side search for a replacement
     * source message in getLongIdFromServer.
     */
    private final SendMailHandler mSendMailHandler;
    /**
     * True when the host address passed to the constructor is a Google host; sendMail then stops
     * attachment MIME types from being used for smart sends.
     */
    private boolean mIsGoogleHost = false;
    /**
     * Numeric form of the account's protocol version string, computed once in the constructor;
     * sendMail compares it against 12.0, 12.1, 14.0 and 16.0.
     */
    private Double mProtocolVersionDouble = 0.0;
    private final AccountEntity mAccount;
    private final MailboxEntity mMailbox;
    /**
     * Optional shared DelaySender; when null, createDelaySender makes a new non-batch one for each
     * call.
     */
    private final DelaySender mDelaySender;
    private final AccountRepository mAccountRepository;
    private final MessageRepository mMessageRepository;
    private final CategoryRepository mCategoryRepository;
    private final EasCommandRepository mEasCommandRepository;
    private final AttachmentRepository mAttachmentRepository;
    private final SyncServiceManager mSyncServiceManager;
    private final DomainFactory mDomainFactory;
    private final NetworkManager mNetworkManager;
    private final AppAlarmManager mAlarmManager;
    private final CalendarRepository mCalendarRepository;
    private final AppNotificationManager mNotificationManager;
    private final SMIMEManager mSMIMEManager;
    private final SMIMERepository mSMIMERepository;
    private final MailboxRepository mMailboxRepository;

    private static final String TAG = "SendMailDelegate";
    /**
     * The send loop runs while loopCount <= this value, so a message gets at most three attempts:
     * loopCount 0, 1 and 2.
     */
    private static final int RETRY_COUNT_LIMIT = 2;
    private static final boolean DEBUG = false;

    /**
     * Builds a fresh logger tagged with TAG and this account's id on every call.
     */
    private LogTimber.Tree getLogger() {
        return LogTimber.tag(TAG, mAccountId);
    }

    /**
     * Pulls every repository and manager from the DomainFactory once, so later methods only read
     * fields; the account and mailbox are fixed for the life of the delegate.
     */
    public SendMailDelegate(final Context context, final AccountEntity account, final MailboxEntity mailbox,
                            String hostAddress,
                            DelaySender delaySender,
                            final DomainFactory domainFactory,
                            SendMailHandler sendMailHandler) {
        mContext = context;
        mSendMailHandler = sendMailHandler;
        mMailbox = mailbox;
        mCacheDir = domainFactory.getFileManager().getCacheDir();
        mAccount = account;
        mAccountId = mAccount.getId();
        // Converted once here so sendMail does not parse the version string again for each
        // message; the string itself is still read directly in sendMail.
        mProtocolVersionDouble = EASVersion.getProtocolVersionDouble(mAccount.getProtocolVersion());
        mIsGoogleHost = ServerType.isGoogleHost(hostAddress);

        mDelaySender = delaySender;

        mNetworkManager = domainFactory.getNetworkManager();
        mAttachmentRepository = domainFactory.getAttachmentRepository();
        mAlarmManager = domainFactory.getAlarmManager();
        mCalendarRepository = domainFactory.getCalendarRepository();
        mNotificationManager = domainFactory.getNotificationManager();
        mSMIMEManager = domainFactory.getSMIMEManager();
        mSMIMERepository = domainFactory.getSMIMERepository();
        mDomainFactory = domainFactory;
        mAccountRepository = domainFactory.getAccountRepository();
        mMessageRepository = domainFactory.getMessageRepository();
        mCategoryRepository = domainFactory.getCategoryRepository();
        mEasCommandRepository = domainFactory.getEasCommandRepository();
        mSyncServiceManager = domainFactory.getSyncServiceManager();
        mMailboxRepository = domainFactory.getMailboxRepository();
    }

    /**
     * Tracks, across one or more addDelaySendIfNeed calls, how many messages are delayed and the
     * earliest delay time, then turns that into one alarm. The state is never reset, so a shared
     * instance keeps counting across calls.
     */
    public static class DelaySender {
        /**
         * When true, registerSingleAlarmDelaySendIfNeed does nothing, so scheduling is left to
         * registerAlarmDelaySendIfNeed or registerRetryAlarmDelaySendIfNeed.
         */
        private final boolean mBatch;
        private final MessageRepository mMessageRepo;
        private final AppAlarmManager mAlarmManager;

        private int mDelaySendCount = 0;
        /**
         * Starts at Long.MAX_VALUE so the first Math.min in addDelaySendIfNeed takes the message's
         * time.
         */
        private long mMinDelaySendTime = Long.MAX_VALUE;
        /**
         * Set for messages delayed more than one day ahead; these are not counted and do not lower
         * mMinDelaySendTime.
         */
        private boolean mHasLongDelayMessage = false;

        public DelaySender(MessageRepository messageRepository, AppAlarmManager alarmManager, boolean batch) {
            mBatch = batch;
            mMessageRepo = messageRepository;
            mAlarmManager = alarmManager;
        }

        /**
         * Delay send 검사 및 정보 추가. 발송이 가능한 경우 false 불가능한 경우 true
         * @param message 검사 대상 {@link MessageEntity}
         * @return 지연 발송 대상이면 true
         */
        public boolean addDelaySendIfNeed(MessageEntity message) {
            // A delay time of zero or less means the message was never scheduled, so it is sent
            // now.
            if (message.getDelaySendTime() <= 0L) {
                return false;
            }

            final long curTime = System.currentTimeMillis();
            // A delay time already in the past is also sent now, not held back.
            if (message.getDelaySendTime() < curTime) {
                return false;
            }

            // Example: now = T and delay = T + 30 hours exceeds T + 24 hours, so only the
            // long-delay flag is set; delay = T + 2 hours falls through, raises the count to 1 and
            // makes the minimum T + 2 hours.
            long maxDelayTime = curTime + (DateUtils.DAY_IN_MILLIS * 1);
            if (message.getDelaySendTime() > maxDelayTime) {
                mHasLongDelayMessage = true;
                return true;
            }
            mDelaySendCount++;
            mMinDelaySendTime = Math.min(mMinDelaySendTime, message.getDelaySendTime());
            return true;
        }

        /**
         * 지연 발송 메시지가 있을 경우, 발송을 위하여 알람을 등록한다.
         */
        public void registerAlarmDelaySendIfNeed(AccountEntity account) {
            // Counted messages win: the alarm fires at the earliest delay time. Only when none
            // were counted but a long delay was seen does the alarm go one day from now, which
            // lets that message be checked again later.
            if (mDelaySendCount > 0 && mMinDelaySendTime > 0) {
                scheduleAlarm(account, mMinDelaySendTime);
                return;
            } else if (mHasLongDelayMessage) {
                long nextAlarmTime = System.currentTimeMillis() + (DateUtils.DAY_IN_MILLIS * 1);
                scheduleAlarm(account, nextAlarmTime);
            }
        }

        /**
         * 최소 지연 발송 시간을 다시 읽어 알람을 등록한다.
         */
        public void registerRetryAlarmDelaySendIfNeed(AccountEntity account) {
            // Replaces the in-memory minimum with the repository's value before scheduling, so the
            // alarm reflects every stored delayed message and not only those seen in this pass.
            setupDelayTime(account.getId());
            registerAlarmDelaySendIfNeed(account);
        }

        public void registerSingleAlarmDelaySendIfNeed(AccountEntity account) {
            // Batch instances skip this so a shared sender is not rescheduled after every single
            // message.
            if (mBatch) {
                return;
            }
            setupDelayTime(account.getId());
            registerAlarmDelaySendIfNeed(account);
        }

        private void setupDelayTime(long accountId) {
            // Overwrites the value gathered by addDelaySendIfNeed; the count and long-delay flag
            // are left as they are.
            mMinDelaySendTime = mMessageRepo.getMinDelaySendTime(accountId);
        }

        private void scheduleAlarm(AccountEntity account, long nextTime) {
            mAlarmManager.delaySendAlarm(account, nextTime);
        }
    }

    /**
     * Protocol operations used by sendMail; the int results are server statuses that sendMail maps
     * to its own result codes, and the send methods can instead throw JobCommonException with an
     * HTTP-style status code.
     */
    public interface SendMailHandler {
        /**
         * Used only for EWS items that are meeting forwards; takes the forwardee map and body
         * extracted in sendMail and no MIME builder.
         */
        int sendMeetingForward(OriginalMessageInfo referenceInfo, HashMap<String, String> forwardees, String body, String bodyType);
        /**
         * Used whenever smart mode is off; the timeout and write-timeout flags come from
         * NetworkManager inside the retry loop.
         */
        int normalSendMail(MessageEntity msg, NxMIMEBuilder mimeBuilder, String connectedAcctId,
                           String newIRMTemplateId, boolean isSaveInSent, int timeout, boolean writeTimedoutSupport) throws JobCommonException;
        /**
         * Receives referenceInfo to name the source item; isReplaceMime is true only on protocol
         * 14.0 or later when the source was modified and the server type allows replacing MIME.
         */
        int smartReplySendMail(MessageEntity msg, NxMIMEBuilder mimeBuilder, String connectedAcctId,
                               String newIRMTemplateId, boolean isReplaceMime, OriginalMessageInfo referenceInfo,
                               boolean isSaveInSent, int timeout, boolean writeTimedoutSupport) throws JobCommonException;
        int smartForwardSendMail(MessageEntity msg, NxMIMEBuilder mimeBuilder, String connectedAcctId,
                                 String newIRMTemplateId, boolean isReplaceMime, OriginalMessageInfo referenceInfo,
                                 String body, String bodyType, HashMap<String, String> forwardees,
                                 boolean isSaveInSent, int timeout, boolean writeTimedoutSupport) throws JobCommonException;
        /**
         * Returns the server id of a message matching the conversation fields, or null when none
         * is found; getLongIdFromServer wraps it.
         */
        String findMessage(AccountEntity account, String conversationId,
                           String conversationIndex, long dateReceived,
                           String threadTopic);
    }

    /**
     * Public entry point for sending one message; it only forwards to sendMailInternal.
     */
    public int sendMail(long messageId, boolean requestSync) {
        return sendMailInternal(messageId, requestSync);
    }

    /**
     * Runs the pre-checks, enqueues a send command when requestSync is true, sends or defers the
     * message, then converts the internal code to a caller status: 0 for success, 16 for the
     * listed server and quota codes, 21 for a delayed message, 3 for any other failure, and 2 when
     * a pre-check stops the send.
     */
    public int sendMailInternal(long messageId, boolean requestSync) {
        // A missing message returns 2 before any command is enqueued or the collector is touched.
        final MessageEntity message = mMessageRepository.getViewMessage(messageId);
        if (message == null) {
            getLogger().i("msg[%d] not found.", messageId);
            return 2;
        }

        // message의 mailbox가 삭제되었는지 아닌지 확인을 해야 합니다.
        if (mAccount.isGmailProtocolType()) {
            // For accounts using the Gmail protocol type, mailbox membership is held in
            // categories, so the message is refused when one of its categories carries the Sent
            // label's sync id.
            final List<Long> categoryIndices = CategoryEntity.getCategoryIndexList(message.getCategories());
            final List<CategoryEntity> categories = mCategoryRepository.getCategories(categoryIndices);
            boolean hasSent = false;
            for (CategoryEntity category : categories) {
                if (SystemLabel.Sent.getValue().equals(category.getSyncId())) {
                    hasSent = true;
                    break;
                }
            }

            if (hasSent) {
                getLogger().i("msg[%d] mailbox not found.", messageId);
                return 2;
            }
        } else {
            // Other accounts check the stored mailbox row: a deleted mailbox or one of type 5
            // stops the send with 2.
            MailboxEntity mailbox = mMailboxRepository.getMailbox(message.getMailboxKey());
            if (mailbox == null || mailbox.getType() == 5) {
                getLogger().i("msg[%d] mailbox not found.", messageId);
                return 2;
            }
        }


        int result = 0;
        // Collects the subjects of failed messages so a single notification can be fired for them.
        final SendMailResultCollector collector = new SendMailResultCollector(mNotificationManager);

        // Uses the shared DelaySender when one was supplied, so a batch caller can gather delay
        // state over several single sends.
        final DelaySender delaySender = createDelaySender();
        // Stays -1 unless a command is enqueued, which only happens when requestSync is true.
        long commandId = -1;
        boolean needToRefresh = false;
        try {
            // Sending with attachments that are not yet downloaded would produce an incomplete
            // MIME, so the message is left for a later pass.
            final boolean hasUnloadedAttachments = mAttachmentRepository.hasUnloadedAttachments(message.getId(), "SendMail");
            if (hasUnloadedAttachments) {
                getLogger().i("attachment not yet downloaded. msg[%d]", message.getId());
                return 2;
            }

            // A message whose DMS flag is 1 is also skipped with 2.
            if (message.getFlagsDMS() == 1) {
                getLogger().i("Waiting Rubus. msg[%d]", message.getId());
                return 2;
            }

            final boolean networkConnected = mNetworkManager.getNetworkConnected();
            // True when the source message for a reply, forward or edit still has to be fetched;
            // the send then waits.
            final boolean hasUnloadedMessage = mMessageRepository.hasUnloadedMessage(message);
            // 답장, 전달이나 편집된 메시지 데이터가 서버에 있는지 확인하고 없으면 새로 가져와야 한다.
            if (hasUnloadedMessage) {
                getLogger().i("request fetch - sendMail");
                // With no network the fetch cannot happen, so the failure is recorded and, when
                // requestSync is true, announced at once.
                if (!networkConnected) {
                    collector.add(result, message.getSubject());

                    if (requestSync) {
                        collector.fire(mAccountId);
                    }
                }

                getLogger().i("message not yet downloaded. msg[%d]", message.getId());
                return 2;
            }

            // A message to be sent later is not sent now; it still gets a command when requestSync
            // is true and yields 65688, which the switch below turns into 21.
            if (delaySender.addDelaySendIfNeed(message)) {
                delaySender.addDelaySendIfNeed(message);
                if (requestSync) {
                    try {
                        Time cal = new Time();
                        cal.set(message.getDelaySendTime());
                        getLogger().i("[Delay] single Mail [%d] - It will be sent at :%s ", message.getId(), cal.format_with_android_time(" %a, %b %d, %Y %I:%M:%S%P"));
                    } catch (Exception e) {
                        getLogger().i("[Delay] single Mail [%d] - It will be sent at : %d", message.getId(), message.getDelaySendTime());
                        e.printStackTrace();
                    }
                } else {
                    LogTimber.tag(TAG).i("[Delay] single Mail requestSync : false, [%d]", message.getId());
                }

                if (requestSync) {
                    commandId = mEasCommandRepository.enqueueSendMail(message);
                }

                // This code is not a success in isSuccess, so the finally block logs the delay and
                // keeps the command instead of erasing it.
                result = 65688;

            } else {
                // SendCommand 만들게 하게 합니다.
                if (requestSync) {
                    commandId = mEasCommandRepository.enqueueSendMail(message);
                }

                // Calls the private sendMail, which does the build and protocol exchange and
                // returns 0, 65685 or a failure code.
                result = sendMail(mCacheDir, message.getId());
                if (!isSuccess(result)) {
                    collector.add(result, message.getSubject());
                }

                // 65623 is the code sendMail gives for a read timeout or an unknown transmission
                // state; the collector is then fired even without requestSync.
                if (result == 65623) {
                    needToRefresh = true;
                }

                getLogger().i("single Mail [%d] send result: %d", message.getId(), result);
            }
        } catch (IOException e) {
            // The catches turn thrown failures into codes: IOException becomes 65568 and
            // everything else 65620, and both end up as 3 in the switch below.
            result = 65568;
            getLogger().wtf(e, "IOException caught.\n ");
        } catch (MessagingException e) {
            result = 65620;
            getLogger().wtf(e, "MessagingException caught.\n ");
        } catch (Exception e) {
            result = 65620;
            getLogger().wtf(e, "Exception caught.\n ");
        } catch (Error e) {
            result = 65620;
            getLogger().wtf(e, "SendMailDelegate", "Error caught.\n");
        } finally {
            // This block also runs when the try returns early; without requestSync no command was
            // enqueued and nothing here is done.
            if (requestSync) {
                // Only a success erases the queued command; a failure or delay leaves it in place,
                // which is why the logs say the mail will retry.
                if (isSuccess(result)) {
                    mEasCommandRepository.eraseCommand(commandId);
                } else if (result == 65688) {
                    getLogger().i("[Delay] single Mail [%d] will retry.", message.getId());
                } else {
                    getLogger().i("single Mail [%d] will retry.", message.getId());
                }

                // 보내기 실패 Message가 존재 한다면. sync을 호출해야 한다.
                long failMessageCount = mMessageRepository.getSendFailAndNotDelayCount(mMailbox.getId());
                // Any failed, non-delayed message left in this mailbox triggers a mailbox sync.
                if (failMessageCount != 0) {
                    mSyncServiceManager.requestSyncForMailbox(mAccount.getEmailAddress(), mAccount.getProtocolType(), mMailbox.getId());
                }
            }
        }

        // Reached only when the try did not return; the collector is fired for interactive sends,
        // or for the 65623 case flagged above.
        if ((requestSync || needToRefresh) && collector.isExist()) {
            collector.fire(mAccountId);
        }

        // 기존의 delay send 알람을 재등록한다.
        delaySender.registerSingleAlarmDelaySendIfNeed(mAccount);

        // Example: sendMail returns 65690, which is not a success, so the method returns 16; 65688
        // returns 21; 65620 falls to the default and returns 3.
        if (!isSuccess(result)) {
            switch (result) {
                case 65559:
                case 65616:
                case 65617:
                case 65622:
                case 65623:
                case 65690:
                    return 16;
                case 65688:
                    return 21;
                default:
                    return 3;
            }
        } else if (requestSync) {
            // Sent mailbox를 refresh 시킨다.
            if (mAccount.getProtocolType() == 3) {
                // For protocol type 3 accounts a successful interactive send refreshes the type 5
                // mailbox, if one exists.
                long mailboxId = mMailboxRepository.findMailboxOfType(mAccountId, 5);
                if (mailboxId > 0) {
                    mSyncServiceManager.requestSyncForMailboxes(mAccount.getEmailAddress(),
                            mAccount.getProtocolType(), Lists.newArrayList(mailboxId));
                }
            }
        }

        return 0;
    }

    /**
     * Prefers the injected sender; otherwise builds a non-batch one so
     * registerSingleAlarmDelaySendIfNeed actually schedules.
     */
    private DelaySender createDelaySender() {
        if (mDelaySender != null) {
            return mDelaySender;
        }

        return new DelaySender(mMessageRepository, mAlarmManager, false);
    }

    /**
     * 발송 대기 중인 메시지들을 전송한다.
     */
    public int performSync(boolean requestSync) {
        return internalPerformSync(requestSync, false);
    }

    /**
     * Delay Send 대상 메시지들을 전송한다.
     * @param requestSync true이면 발송 결과 알림을 표시한다.
     */
    public int performDelaySync(boolean requestSync) {
        return internalPerformSync(requestSync, true);
    }

    /**
     *
     * @param requestSync true이면 발송 결과 알림을 표시한다.
     * @param onlyDelaySend true이면 Delay Send 대상 메시지만 전송한다.
     */
    private int internalPerformSync(boolean requestSync, boolean onlyDelaySend) {
        // Carries the result from one message to the next, so the value returned is that of the
        // last message handled unless an early return ends the loop.
        int result = 0;
        final List<MessageEntity> messages;

        try {
            // If the query fails the pass ends with 0 and no alarm is registered.
            messages = mMessageRepository.getMessagesToBeSent(onlyDelaySend, mMailbox.getId());
        } catch (Exception e) {
            return 0;
        }

        final SendMailResultCollector collector = new SendMailResultCollector(mNotificationManager);
        final DelaySender delaySender = createDelaySender();
        // Read once for the whole pass, not per message.
        boolean networkConnected = mNetworkManager.getNetworkConnected();
        // Becomes true when at least one message is sent successfully; used to clear an old
        // notification at the end.
        boolean innerSuccess = false;
        try {
            for (MessageEntity message : messages) {
                // Messages with attachments not yet downloaded are skipped silently so no error is
                // reported for them.
                final boolean hasUnloadedAttachments = mAttachmentRepository.hasUnloadedAttachments(message.getId(), "internalPerformSync");
                // attachment가 로딩 안되었으면 에러 발송을 하지 않는다.
                if (hasUnloadedAttachments) {
                    getLogger().i("attachment not yet downloaded. msg[%d]", message.getId());
                    continue;
                }

                // 답장이나 전달이 메시지 데이터가 서버에 있는지 확인하고 없으면 새로 가져와야 한다.
                final boolean hasUnloadedMessage = mMessageRepository.hasUnloadedMessage(message);
                // A reply or forward whose source is still missing is skipped; it is only added to
                // the collector when the network is down.
                if (hasUnloadedMessage) {
                    getLogger().i("request fetch - sendMail");
                    if (!networkConnected) {
                        collector.add(result, message.getSubject());
                    }

                    getLogger().i("message not yet downloaded. msg[%d]", message.getId());
                    continue;
                }

                // SMS entries returned by the query are never sent here.
                if (message.isSMS()) {
                    continue;
                }

                try {
                    // 기존과 동일하게 delaySend 조건을 처리한다.
                    if (delaySender.addDelaySendIfNeed(message)) {
                        if (requestSync) {
                            try {
                                Time cal = new Time();
                                cal.set(message.getDelaySendTime());
                                getLogger().i("Mail [%d] - It will be sent:%s ", message.getId(), cal.format_with_android_time(" %a, %b %d, %Y %I:%M:%S%P"));
                            } catch (Exception e) {
                                getLogger().i("Mail [%d] - It will be sent: %d", message.getId(), message.getDelaySendTime());
                                e.printStackTrace();
                            }
                        }

                        result = 21;
                    } else {
                        result = sendMail(mCacheDir, message.getId());
                        getLogger().i("Mail [%d] send result: %d", message.getId(), result);
                        if (!isSuccess(result)) {
                            collector.add(result, message.getSubject());
                        } else {
                            innerSuccess = true;
                        }
                    }

                    // These codes stop the whole pass at once, leaving later messages unsent:
                    // 65558 or 65570 return 4, 65559 returns 6, 65557 returns 5, 65616 returns 12,
                    // 65690 returns 22, and 65617 or 65618 return 3. Any other failure code stays
                    // in result and the loop moves on.
                    if (result == 65558 || result == 65570) {
                        return 4;
                    } else if (result == 65559) {
                        return 6;
                    } else if (result == 65557) {
                        return 5;
                    } else if (result == 65616) {
                        return 12;
                    } else if (result == 65690) {
                        return 22;
                    } else if (result == 65617 || result == 65618) {
                        return 3;
                    }

                    // 65568 is turned into 3 but the loop continues with the next message.
                    if (result == 65568) {
                        getLogger().i("Network Error occurred");
                        result = 3;
                    }


                } catch (IOException e) {
                    // Exceptions from one message do not stop the pass: IO and messaging failures
                    // give 3, anything else gives 5.
                    getLogger().wtf(e, "IOException caught.\n ");
                    result = 3;

                } catch (MessagingException e) {
                    getLogger().wtf(e, "MessagingException caught.\n ");
                    result = 3;

                } catch (Exception e) {
                    getLogger().wtf(e, "Exception caught.\n ");
                    result = 5;

                } catch (Error e) {
                    getLogger().wtf(e, "Error caught.\n");
                    result = 5;
                }
            }
        } finally {
            // Runs even after an early return from inside the loop, so failures gathered so far
            // are still announced and the alarm is still registered.
            if (requestSync && collector.isExist()) {
                collector.fire(mAccountId);
            }

            // Only a silent pass with at least one success and no failures clears the existing
            // failure notification.
            if (innerSuccess && !requestSync && !collector.isExist()) {
                // 오류 없이 발송되었으면 알림을 지운다.
                collector.clearNotification(mAccount);
            }

            // Uses the count and minimum gathered in this pass, so no repository lookup is made
            // here.
            delaySender.registerAlarmDelaySendIfNeed(mAccount);
        }

        return result;
    }

    /**
     * 메시지 전송에 성공했거나 원본 수신 후 재발송이 요청되었는지 반환한다.
     */
    private boolean isSuccess(int result) {
        // 65685 counts as success because sendMail returns it after queuing a fetch of the source
        // message followed by a fresh send request.
        return (result == 0
                || result == 65685);
    }

    /**
     * Checks the message and builds its MIME, decides on smart mode, then runs the send loop.
     * Every failure that returns a code is first written to the message with updateSendFlagError
     * or sendFailedSMIME. IO failures are thrown on, and messaging failures are recorded and
     * thrown on. The builder is always cleared in the finally block.
     */
    private int sendMail(File cacheDir, long msgId)
            throws IOException, MessagingException {
        int result = 0;
        // Checked before the builder is created, because the builder constructor parses this
        // string as a Double.
        if (mAccount.getProtocolVersion() == null) {
            return 65558;
        }

        final NxMIMEBuilder mimeBuilder = new NxMIMEBuilder(mDomainFactory,
                Double.valueOf(mAccount.getProtocolVersion()), cacheDir);
        // prepare must run before build; the retries below call onCleared and then prepare again
        // before each rebuild.
        mimeBuilder.prepare();
        long sendDataSize = -1;
        boolean isSignMail = false;
        boolean isInnerHTMLMail = false;

        try {
            // Reads the stored message again by id; a message deleted since it was queued returns
            // 65552.
            final MessageEntity msg = mMessageRepository.getMessage(msgId);
            if (msg == null) {
                // 메일을 보내기전에 메일이 삭제되면 return
                return 65552;
            }

            final int flags = msg.getFlags();
            final int flags2 = msg.getFlags2();
            final int flagsTracking = msg.getFlagsTracking();
            final int sensitivity = msg.getSensitivity();

            // Bit tests on the message's flag words; each gate below reads one of these booleans
            // and never the raw flags again.
            final boolean originalIsReply = (flags & 1) != 0;
            boolean originalIsForward = (flags & 2) != 0;
            final boolean originalIsMeetingForward = (flags & 0x40000000) != 0;
            // 원본 본문 포함 여부
            boolean isIncludeBody = (flags & 0x20000) == 0;

            boolean isReplaceMime = false;
            // Example: version "14.1" gives full spec; "12.0" or "12.1" gives the 2007 spec; "2.5"
            // gives neither, and smart mode is turned off below.
            boolean isProtocolVersionFullSpec = (mProtocolVersionDouble >= 14.0);
            boolean isProtocolVersion2007Spec = (mProtocolVersionDouble == 12.0 || mProtocolVersionDouble == 12.1) ? true : false;
            // This bit is also the one set on the message after a server error 500 below, so a
            // resend then counts as modified.
            boolean isSourceModified = (flags2 & 1) != 0;
            boolean isTrackingRead = (flagsTracking & 2) != 0;
            boolean isTrackingDelivery = (flagsTracking & 1) != 0;
            boolean isForceSendNotFoundItem = (flags2 & 0x1000) != 0;
            boolean isForceSendGeneral = (flags2 & 0x2000) != 0;
            boolean isSourceMessageFullyLoaded = (flags2 & 0x4000) != 0;
            boolean isEWSItem = (msg.getFlags2() & 0x8000) != 0;
            boolean isSmartSendDisabled = (msg.getFlags2() & 0x20000) != 0;

            // Passed to every send call; a DMS draft (DMS flag 8) is sent without keeping a copy
            // in Sent.
            boolean isSaveInSent = true;
            boolean referencedMsgMissing = false;
            final boolean dmsDraft = msg.getFlagsDMS() == 8;
            if (dmsDraft) {
                // Sent에 저장하지 않음
                isSaveInSent = false;
            }

            // connected account 메일 발송인지 알아본다.
            String connectedAcctId = getProperConnectedAccountId(mContext, mAccount.getId(),
                    mAccount.getEmailAddress(), msg.getFrom());

            // IRM Template ID.
            String newIRMTemplateId = msg.getIrmId();

            // S/MIME 발송인지 알아본다.
            isSignMail = (flags & 0x200000) != 0;
            // A signed or inner-HTML message goes through the S/MIME path below instead of the
            // normal MIME build.
            isInnerHTMLMail = (flags & 0x400000) != 0;

            // 원본 메시지 참조 정보를 찾아 Smart 모드 사용 여부를 결정한다.
            OriginalMessageInfo referenceInfo = null;
            // Reference lookup happens only when the original body is included and the message is
            // a reply or forward; otherwise referenceInfo stays null and smart mode is never
            // chosen, except for meeting forwards.
            if (isIncludeBody && (originalIsReply || originalIsForward)) {
                // Replacing MIME needs protocol 14.0 or later and an edited source; it may still
                // be turned off below by server type.
                isReplaceMime = isProtocolVersionFullSpec && isSourceModified;
                referenceInfo = mMessageRepository.getOriginalMessageInfo(msgId);

                // 원본 메시지를 참조를 못할경우 대체 메시지를 조회해 본다.
                if (referenceInfo == null && isNeedToFindReferredMessage(mAccount, isSourceModified) &&
                        !TextUtils.isEmpty(msg.getConversationId()) &&
                        !TextUtils.isEmpty(msg.getReferredConversationIndex()) &&
                        msg.getReferredMsgDateReceived() > 0) {

                    getLogger().i("source message not found. but has referred message info. [%d]", msgId);
                    getLogger().i("referred message info: %s, %s, %d", msg.getConversationId(),
                            msg.getReferredConversationIndex(), msg.getReferredMsgDateReceived());

                    String srcLongId = getLongIdFromServer(mContext, mAccount.getId(),
                            msg.getConversationId(), msg.getReferredConversationIndex(), msg.getReferredMsgDateReceived(),
                            msg.getThreadTopic());

                    if (srcLongId != null) {
                        // A source found on the server is referenced through the special mailbox
                        // name shown, with no other fields.
                        referenceInfo = new OriginalMessageInfo(srcLongId, "__search_mailbox__", null, null, null);
                    }
                }

                // Remembered so the MIME build can include the original content itself and the
                // fully-loaded check below can refuse smart sends.
                if (referenceInfo == null) {
                    getLogger().i("Smart send message. but original referenced message not found. [%d]", msgId);
                    referencedMsgMissing = true;
                }
            }
            // Smart mode starts on whenever a reference exists; each check from here to the
            // force-send handling can only turn it off.
            boolean isSmartSend = (referenceInfo != null);
            if (!isProtocolVersion2007Spec && !isProtocolVersionFullSpec) {
                if (isSmartSend) {
                    getLogger().i("Disable Smart Mode. EAS 2.x");
                    isSmartSend = false;
                }
            }

            // On the 2007 spec, a modified source cannot be sent as a smart reply or forward.
            if (!isProtocolVersionFullSpec && isProtocolVersion2007Spec) {
                if (isSmartSend
                        && isSourceModified) {
                    getLogger().i("Disable Smart Mode. EAS 12.x");
                    isSmartSend = false;
                }
            }

            // flags2 bit 0x800000 turns smart mode off; the log says the original mail belongs to
            // another account.
            if ((msg.getFlags2() & 0x800000) != 0) {
                getLogger().i("Disable Smart Mode. The account of the original mail is different.");
                isSmartSend = false;
            }

            // Replacing MIME is kept only for the server type and EWS account checked here; any
            // other server loses both replace-MIME and smart mode.
            if (isProtocolVersionFullSpec && isReplaceMime) {
                if (ServerType.isMicrosoftOnline(mAccount.getServerType()) || mAccount.isEWSProtocolType()) {
                    // Office 365 계정이나 EWS 계정이면 replacement mime을 수행한다.
                    getLogger().i("Replace MIME is enabled on %s", mAccount.getServerType());
                } else {
                    getLogger().i("Replace MIME is disabled on %s", mAccount.getServerType());
                    isSmartSend = false;
                    isReplaceMime = false;
                }
            }

            // Forwards need account flag 0x80; without it they go out as normal mail.
            if (originalIsForward && ((mAccount.getFlags() & 0x80) == 0)) {
                getLogger().i("FLAGS_SUPPORTS_SMART_FORWARD is OFF");
                isSmartSend = false;
            }

            if (ServerType.isIBMNotesTraveler(mAccount.getServerType())) {
                getLogger().i("Disable Smart mode for Lotus-Domino");
                isSmartSend = false;
            }

            // The server-type check needs a numeric version, so it runs only when the version
            // string is not empty.
            if (!TextUtils.isEmpty(mAccount.getProtocolVersion())
                    && ServerType.isOldZimbra(mAccount.getServerType(), Double.valueOf(mAccount.getProtocolVersion()))) {
                getLogger().i("Disable Smart mode for Zimbra");
                isSmartSend = false;
            }

            // flags2 bit 0x20000 turns smart mode off for this message alone.
            if (isSmartSend && isSmartSendDisabled) {
                isSmartSend = false;
                getLogger().i("Disable Smart Send");
            }

            // Force-send flags skip the state checks below; the not-found variant also forces a
            // normal send.
            if (isForceSendNotFoundItem) {
                // 아이템을 찾을 수 없는 경우 SendMail Only
                getLogger().i("force send (not found item) requested [%d]", msgId);
                isSmartSend = false;
            } else if (isForceSendGeneral) {
                getLogger().i("force send requested [%d]", msgId);
            } else if (!isSourceMessageFullyLoaded || isWhileSending(msg) || isUnknownTransmissionState(msg)) {
                // A smart send whose reference was not found locally, or already failed on the
                // server with 65622, is stopped with that code instead of being sent as normal
                // mail.
                if (isSmartSend && (referencedMsgMissing || isReferredMessageNotFoundOnServer(msg))) {
                    getLogger().i("referenced message missing. sending not allowed. [%d]", msgId);
                    result = 65622;
                    updateSendFlagError(msgId, 1, 65622);
                    return result;
                }

                // A message still marked as sending, or last failed with 65623, may have reached
                // the server already; accounts not over protocol 2010 refuse to resend it and keep
                // 65623, while newer accounts go ahead.
                if (isWhileSending(msg) || isUnknownTransmissionState(msg)) {
                    if (!mAccount.isOverProtocol2010()) {
                        getLogger().i("unknown send transmission state. sending not allowed. [%d] error[%d,%d]", msgId, msg.getFlagError(), msg.getFlagErrorDetail());
                        result = 65623;
                        updateSendFlagError(msgId, 1, 65623);
                        return result;
                    } else {
                        getLogger().i("unknown send transmission state. sending.. [%d] error[%d,%d]", msgId, msg.getFlagError(), msg.getFlagErrorDetail());
                    }

                }
            } else {
                getLogger().i("source message fully loaded [%d]", msgId);
            }

            if (referenceInfo != null) {
                getLogger().i("Original message info for msg=[%d, %s] [%s]", msgId, newIRMTemplateId, referenceInfo.toString());
            }

            getLogger().i("Prepare message [%d, %d] sending: RE[%b], FW[%b], meetingFW[%b], includeSRC[%b], SrcModified[%b], ReplaceMIME[%b], FullSpecSMART[%b], SmartMode[%b], RefMissing[%b] ,Tracking[%b,%b], Sensitivity[%d] errorFlag[%d, %d]",
                    msg.getAccountKey(), msgId, originalIsReply, originalIsForward, originalIsMeetingForward,
                    isIncludeBody, isSourceModified, isReplaceMime, isProtocolVersionFullSpec,
                    isSmartSend, referencedMsgMissing, isTrackingDelivery, isTrackingRead, sensitivity,
                    msg.getFlagError(), msg.getFlagErrorDetail());

            if (!TextUtils.isEmpty(connectedAcctId)) {
                getLogger().i("msg [%d] send as connected account [%s, %s]", msg.getId(), msg.getFrom(), connectedAcctId);
            }

            // Filled only for meeting forwards on protocol 16 or EWS items; passed unchanged, null
            // otherwise, to smartForwardSendMail.
            HashMap<String, String> v16Forwardees = null;
            String v16Body = null;
            String v16BodyType = null;
            HashMap<String, String> ewsCc = null;
            HashMap<String, String> ewsBcc = null;

            // EWS 아이템의 cc, bcc 추출
            if (isEWSItem) {
                // EWS items get their Cc and Bcc split into address-to-name maps; these maps are
                // not used again in this method.
                ewsCc = extractEmailInfoFromPackedAddress(msg.getCc());
                ewsBcc = extractEmailInfoFromPackedAddress(msg.getBcc());
            }

            // Set only for meeting forwards on protocol 16 or EWS items, so that status 110 is
            // treated as success after sending.
            boolean isIgnoreWorkAroundIssue = false;
            try {
                // A meeting forward always goes through smart forward unless the older protocol
                // path below has to fall back to an .ics attachment; it never uses the S/MIME
                // path.
                if (originalIsMeetingForward) {
                    // 회의 초대 전달입니다.
                    isSignMail = false;
                    isInnerHTMLMail = false;

                    originalIsForward = true;
                    isSmartSend = true;
                    isReplaceMime = false;

                    final String meetingInfo = msg.getNewMeetingInfo();
                    // The meeting info is a packed string; FWID holds the event id and FWEXTIME
                    // the instance used to find the original calendar item.
                    final PackedString info = new PackedString(meetingInfo);

                    // original event info
                    final String meetingId = info.get("FWID");
                    if (meetingId == null) {
                        getLogger().i("failed to found the event.");
                        result = 65552;
                        // 예기치 않은 케이스
                        updateSendFlagError(msgId, 1, result);
                        return result;
                    }
                    final String meetingInstanceIdStr = info.get("FWEXTIME");

                    // Long.valueOf throws on a non-numeric id; the catch below only logs it and
                    // sending continues with the flags as set so far.
                    referenceInfo = mCalendarRepository.getOriginalCalendarInfo(mAccount, Long.valueOf(meetingId), meetingInstanceIdStr, isEWSItem);

                    if (referenceInfo == null) {
                        getLogger().i("failed to found the event. %s", meetingId);
                        result = 65552;
                        // 예기치 않은 케이스
                        updateSendFlagError(msgId, 1, result);
                        return result;
                    }
                    if (isEWSItem) {
                        getLogger().i("EWS prepare: %s, %s [%s:%s]", meetingId, meetingInstanceIdStr,
                                referencedMsgMissing ? "-" : referenceInfo.getItemId(),
                                referencedMsgMissing ? "-" : referenceInfo.getInstanceId());
                    }

                    getLogger().i("Calendar event forward: msg=[%d, %s] event=[%s]", msgId, newIRMTemplateId,
                            referenceInfo.toString());

                    // Protocol 16 and EWS forward the event with explicit recipients and body
                    // instead of relying on MIME.
                    if (mProtocolVersionDouble >= 16.0 || isEWSItem) {
                        v16Forwardees = extractEmailInfoFromPackedAddress(msg.getTo());
                        final Pair<String, String> body = mMessageRepository.getBodyByMessageId(msg.getId());
                        if (body != null) {
                            // Plain text is preferred: the first element is used when not empty,
                            // otherwise the second is sent as HTML.
                            if (!TextUtils.isEmpty(body.getFirst())) {
                                v16Body = body.getFirst();
                                v16BodyType = TypeElement.PLAIN_TEXT.value();
                            } else {
                                v16Body = body.getSecond();
                                v16BodyType = TypeElement.HTML.value();
                            }
                        }

                        // With no parseable recipients the forward cannot be sent, so it fails
                        // with 65552.
                        if (v16Forwardees.isEmpty()) {
                            getLogger().i("failed to parse 'To' field ! %s", msg.getTo());
                            result = 65552;
                            // 예기치 않은 케이스
                            updateSendFlagError(msgId, 1, result);
                            return result;
                        }

                        isIgnoreWorkAroundIssue = true;
                    } else if (!(mProtocolVersionDouble >= 12.0)) {
                        // .ics 첨부가 없으면 새로 만들어 일반 메일로 보낸다.
                        AttachmentEntity[] atts = mAttachmentRepository.getAttachmentWithMessageId(msg.getId());
                        if (!hasICSFile(atts)) {
                            // Generates the calendar attachment from the event's uid and id; a
                            // null result fails the send with 65552.
                            atts = mCalendarRepository.createMeetingForwardMail(mAccount,
                                    msg, referenceInfo.getUid(), Long.valueOf(meetingId), false);

                            if (atts == null) {
                                getLogger().i("failed to create the ics file.");
                                result = 65552;
                                updateSendFlagError(msgId, 1, result);
                                return result;
                            }

                            for (AttachmentEntity att : atts) {
                                att.setFileName("event.ics");
                                att.setMimeType("text/calendar");
                                // Clears bit 1 on each generated attachment before linking it to
                                // the outgoing message and saving it.
                                att.setFlags(att.getFlags() & ~1);
                                att.setMessageKey(msg.getId());
                                mAttachmentRepository.save(att);
                            }

                            // Having attached the event itself, the mail is sent normally and not
                            // as a forward.
                            originalIsForward = false;
                            isSmartSend = false;
                        }
                    }
                }
            } catch (Exception e) {
                getLogger().wtf(e, "failed to forward a event.\n");
            }

            LogTimber.tag(TAG).i("sendMail check #1. [%d]", msgId);
            // Attachment MIME types are dropped only when both mIsGoogleHost and smart mode are
            // true.
            boolean useAttachmentMimeType = !(mIsGoogleHost && isSmartSend);
            final boolean isSecureMail = (isSignMail || isInnerHTMLMail);
            if (isSecureMail) {
                getLogger().i("S/MIME message [%d] %b,%b", msgId, isSmartSend, isInnerHTMLMail);
                // Secure mail is always sent as a full message, never as a smart send.
                isSmartSend = false;
                // SMIME 메일인데 IRM Template이 있으면.. 보내기 불가한다.
                if (!TextUtils.isEmpty(newIRMTemplateId)) {
                    updateSendFlagError(msgId, 1, 65683);
                    return 65683;
                }
                // In smart-card mode the signed RFC 822 file must already exist; it is copied into
                // the builder's MIME file. A missing file fails with 65592.
                if (mSMIMEManager.isSmartCard()) {
                    SMIMERfc822File file = new SMIMERfc822File(mDomainFactory.getFileManager(), msg.getAccountKey(), msg.getId());
                    if (!file.exists()) {
                        sendFailedSMIME(msgId, 65592);
                        return 65592;
                    }
                    mSMIMERepository.fileToRfc822Output(file, mimeBuilder.getMIMEFile());
                } else {
                    // Otherwise S/MIME output is written straight into the builder's MIME file, so
                    // build is not called on this path; a non-success status is turned into a
                    // legacy code and recorded.
                    final SMIMEStatus smimeResult = mSMIMEManager.makeRfc822Output(mAccount, msg, null, true,
                            mimeBuilder.getMIMEFile(), isSignMail, isInnerHTMLMail, false);
                    if (smimeResult != SMIMEStatus.SUCCESS) {
                        int legacyStatus = smimeResult.toLegacyStatus();
                        sendFailedSMIME(msgId, legacyStatus);
                        return legacyStatus;
                    }
                }
            } else {
                LogTimber.tag(TAG).i("mime build. [%d]", msgId);
                // When MIME is replaced, the full message is built even though the request is
                // still smart.
                boolean smartSendUsing = !isReplaceMime && isSmartSend;
                mimeBuilder.build(mAccount, msgId, smartSendUsing, true, useAttachmentMimeType, referencedMsgMissing);
                LogTimber.tag(TAG).i("mime build [end]. [%d]", msgId);
            }

            // 전송 중 상태로 표시한다.
            updateSendFlagError(msgId, 2,
                    1);

            int status = 0;
            // Each retry branch rebuilds the MIME and calls continue; any other status leaves the
            // loop by break on success or by return on failure.
            for (int loopCount = 0; loopCount <= RETRY_COUNT_LIMIT; loopCount++) {
                getLogger().i("send loop count: %d for msg[%d]", loopCount, msgId);
                try {
                    // Read on every pass because a rebuild can change the size.
                    sendDataSize = mimeBuilder.getMimeSize();
                    final boolean isWriteTimedoutSupportedBySystem = mNetworkManager.isWriteTimedoutSupported();

                    NetworkInfo info = null;
                    try {
                        info = mNetworkManager.getActiveNetworkInfo();
                        String rbs = mNetworkManager.getRestrictBackgroundStatus();
                        getLogger().i("active network: %s, %s",
                                mNetworkManager.getSimpleNetworkInfo(info), rbs);
                    } catch (Exception e) {
                        // ignore.
                    }


                    // The timeout grows with the MIME size and network info; info stays null when
                    // reading the network state throws.
                    int disconnectTimeout = (int) mNetworkManager.getProperDisconnectTimeout(sendDataSize,
                            1920, !isWriteTimedoutSupportedBySystem, info);
                    getLogger().i("Check before sending mail [%d]... Size: %d bytes, disconnect timeout: %d, wto support: %b, smartSend : %b (reply = %b, forward = %b)",
                            msgId, sendDataSize, disconnectTimeout, isWriteTimedoutSupportedBySystem, isSmartSend, originalIsReply, originalIsForward);
                    // EWS items support only meeting forwards; any other EWS send fails at once
                    // with 65620.
                    if (isEWSItem) {
                        if (originalIsForward && originalIsMeetingForward) {
                            // meeting forward
                            status = mSendMailHandler.sendMeetingForward(referenceInfo, v16Forwardees,
                                    v16Body, v16BodyType);
                        } else {
                            // reply/forward
                            getLogger().i("not yet supported. ews send.");
                            updateSendFlagError(msgId, 1, 65620);
                            return 65620;
                        }
                    } else if (!isSmartSend) {
                        status = mSendMailHandler.normalSendMail(msg, mimeBuilder, connectedAcctId,
                                newIRMTemplateId, isSaveInSent, disconnectTimeout, isWriteTimedoutSupportedBySystem);

                    } else if (originalIsReply) {
                        status = mSendMailHandler.smartReplySendMail(msg, mimeBuilder, connectedAcctId,
                                newIRMTemplateId, isReplaceMime, referenceInfo, isSaveInSent, disconnectTimeout,
                                isWriteTimedoutSupportedBySystem);

                    } else if (originalIsForward) {
                        status = mSendMailHandler.smartForwardSendMail(msg, mimeBuilder, connectedAcctId,
                                newIRMTemplateId, isReplaceMime, referenceInfo, v16Body, v16BodyType, v16Forwardees,
                                isSaveInSent, disconnectTimeout, isWriteTimedoutSupportedBySystem);
                    } else {
                        getLogger().i("unhandled operation");
                    }

                    // Status 150 on a smart send means the source item was not found on the
                    // server. A replacement found by search is tried first, on attempts 0 and 1
                    // only, then a plain send if the source is fully loaded.
                    if (isSmartSend && status == 150) {
                        // 서버에서 원본 아이템을 찾지 못한 경우 재시도한다.
                        getLogger().i("smart send failed. size: %d bytes", sendDataSize);

                        if (loopCount < RETRY_COUNT_LIMIT && isNeedToFindReferredMessage(mAccount, isSourceModified)) {
                            // 대체 메시지를 찾아야 합니다.
                            String srcLongId = getLongIdFromServer(mContext, mAccount.getId(),
                                    msg.getConversationId(), msg.getReferredConversationIndex(),
                                    msg.getReferredMsgDateReceived(), msg.getThreadTopic());
                            if (srcLongId != null) {

                                // 종전 것은 clear 해주고,
                                mimeBuilder.onCleared();
                                mimeBuilder.prepare();
                                // The rebuild passes true for the last argument so the
                                // missing-reference handling applies to the searched message.
                                mimeBuilder.build(mAccount, msgId, true, true, true, true);

                                referenceInfo = new OriginalMessageInfo(srcLongId, "__search_mailbox__", null, null, null);
                                getLogger().i("[ItemNotFound] retry with searched message... [%d]", msgId);
                                continue;
                            }
                        }

                        // Without a fully loaded source a plain send would lack the original
                        // content, so the code falls through and maps 150 to 65622.
                        if (isSourceMessageFullyLoaded) {
                            isSmartSend = false;
                            mimeBuilder.onCleared();
                            mimeBuilder.prepare();
                            mimeBuilder.build(mAccount, msgId, isSmartSend, true, true, true);
                            getLogger().i("[ItemNotFound] retry as SendMail... [%d]", msgId);
                            continue;
                        }
                    }

                    // Status 117 with a fully loaded source also retries as a normal send.
                    if (isSmartSend && status == 117 && isSourceMessageFullyLoaded) {
                        isSmartSend = false;
                        mimeBuilder.onCleared();
                        mimeBuilder.prepare();
                        mimeBuilder.build(mAccount, msgId, isSmartSend, true, true, true);
                        getLogger().i("[MessageReplyNotAllowed] retry as SendMail... [%d]", msgId);
                        continue;
                    }
                } catch (JobCommonException e) {
                    // The server-error handling applies only to plain smart sends on protocol 12.1
                    // or lower with status 500; every other exception is thrown on to the outer
                    // catch.
                    if (!isSignMail && !isInnerHTMLMail) {
                        if (isSmartSend && mProtocolVersionDouble <= 12.1) {
                            if (e.getStatusCode() == 500) {
                                getLogger().i("internal server error occurred when smart send ! [%d]", msgId);
                                // If the source message is stored but not yet complete, the code
                                // arranges a fetch and a resend instead of sending now.
                                MessageEntity src = mMessageRepository.getMessage(referenceInfo.getSourceMessageKey());
                                if (src != null && src.isNotMessageCompleted()) {
                                    getLogger().i(" source[%d] fetch and resend[%d] processing...", src.getId(), msgId);
                                    mimeBuilder.onCleared();
                                    final AttachmentEntity[] srcAttachments = mAttachmentRepository.getAttachmentWithMessageId(src.getId());
                                    if (srcAttachments != null) {
                                        for (AttachmentEntity attachment : srcAttachments) {
                                            int flag = attachment.getFlags();
                                            getLogger().i("source attachment[%d] flag: %d", attachment.getId(), flag);
                                            ContentValues cv = new ContentValues();
                                            // Source attachments with a content id that are not in
                                            // UI state 3 get flag bit 2; those in state 3 are left
                                            // alone.
                                            if (!TextUtils.isEmpty(attachment.getContentId())) {
                                                if (attachment.getUiState() == 3) {
                                                    // 이미 받아진 첨부는 그대로 둔다.
                                                } else {
                                                    flag |= 2;
                                                    int r = mAttachmentRepository.updateFlags(attachment, flag);
                                                    getLogger().i("source attachment[%d] updated. count:%d", attachment.getId(), r);
                                                }
                                            }
                                        }
                                    }

                                    final AttachmentEntity[] atts = mAttachmentRepository.getAttachmentWithMessageId(msgId);
                                    if (atts != null) {
                                        for (AttachmentEntity attachment : atts) {
                                            int flag = attachment.getFlags();
                                            getLogger().i("attachment[%d] flag: %d", attachment.getId(), flag);
                                            ContentValues cv = new ContentValues();
                                            // Attachments of the outgoing message with bit 0x100
                                            // have it replaced by bit 4.
                                            if ((flag & 0x100) != 0) {
                                                flag &= ~0x100;
                                                flag |= 4;
                                                int r = mAttachmentRepository.updateFlags(attachment, flag);
                                                getLogger().i("attachment[%d] updated. count:%d", attachment.getId(), r);
                                            }
                                        }
                                    }

                                    // Clears the error and sets flags2 bits 8 and 1, so the next
                                    // send sees a modified source.
                                    msg.setFlagError(0);

                                    msg.setFlags2(msg.getFlags2() | 8);
                                    msg.setFlags2(msg.getFlags2() | 1);
                                    mMessageRepository.update(msg);

                                    // 원본 메시지를 받은 뒤 다시 발송하도록 요청한다.
                                    mEasCommandRepository.enqueueToFetchSend(src);
                                    mEasCommandRepository.enqueueToUrgency();
                                    mSyncServiceManager.sendMail(mAccountId, msgId);

                                    getLogger().i("source[%d] fetch and resend[%d] requested !", src.getId(), msgId);

                                    // Returned as a success code so callers erase the current
                                    // command instead of retrying it.
                                    return 65685;
                                }

                                // When the source is missing or already complete, the message is
                                // sent again as normal mail.
                                if (e.getStatusCode() == 500) {
                                    isSmartSend = false;
                                    mimeBuilder.onCleared();
                                    mimeBuilder.prepare();
                                    mimeBuilder.build(mAccount, msgId, isSmartSend, true, true, true);
                                    getLogger().i("[ServerError] retry as SendMail... [%d]", msgId);
                                    continue;
                                }
                            }
                        }
                    }

                    getLogger().i("Mail send failed by exception. [%d]", msgId);
                    throw e;
                }

                // Status 110 is ignored only for the meeting forward path set up above.
                if (isIgnoreWorkAroundIssue) {
                    if (status == 110) {
                        getLogger().i("[work-around issue] calendar forwarded with EAS 16 and later ! ignorable !");
                        status = 0;
                    }
                }

                // 118 is treated as already sent and falls into the success handling.
                if (status == 118) {
                    getLogger().i("message previously sent. %d", msgId);
                    status = 0;
                }

                // On success the cached and sent attachment files are removed and the local
                // message is deleted.
                if (status == 0) {
                    result = 0;
                    mAttachmentRepository.deleteAllCachedAttachmentFiles(mAccount.getId(), msgId);
                    mAttachmentRepository.deleteAllAttachmentFilesWithSendMail(mAccount.getId(), msgId);

                    int deleteCount = mMessageRepository.deleteMessageAfterSendMail(mAccount, msg);
                    getLogger().i("Deleting message [%d]... size: %d bytes. result count: %d", msgId, sendDataSize, deleteCount);
                    break;
                }

                getLogger().i("failed status: %d, size: %d bytes", status, sendDataSize);
                // Maps the failing status to an internal code; the order matters because the first
                // matching check wins, and anything unmatched becomes 65620.
                if (EasGlobalError.isNeedsProvisioning(status)) {
                    result = 65559;
                } else if (status == 150 && isSmartSend) {
                    // Smart reply/forward 시 원본 메시지를 서버에서 찾을 수 없음
                    getLogger()
                            .i("ItemId specified in the SmartReply or SmartForward command request could not be found in the mailbox.");
                    result = 65622;
                } else if (EasGlobalError.isMailBoxQuotaError(status) || NxHTTP.isMailBoxQuotaError(status)) {
                    result = 65616;
                } else if (EasGlobalError.isSendQuotaError(status)) {
                    result = 65690;
                } else if (EasGlobalError.isMailSubmissionError(status) || NxHTTP.isMailSubmissionError(status)) {
                    result = 65617;
                } else if (EasGlobalError.isIRMError(status)) {
                    // IRM errors: 168 gives 65680, 169 or 170 give 65681, and other IRM statuses
                    // give 65682.
                    if (status == 168) {
                        result = 65680;
                    } else if (status == 170 || status == 169) {
                        result = 65681;
                    } else {
                        result = 65682;
                    }
                } else if (status == 65695) {
                    result = 65695;
                } else {
                    result = 65620;
                }

                // For submission and generic failures the sender address is logged as well.
                if (result == 65617 || result == 65620) {
                    getLogger().i("Sender(From): [%d] %s", msgId, msg.getFrom());
                }

                // Every mapped failure is written to the message before returning.
                updateSendFlagError(msgId, 1, result);
                return result;
            }

            // Reached only when the final attempt ended in a retry branch; for example, attempt 2
            // gets 117 with a fully loaded source, continues, and the loop ends, so 65620 is
            // recorded.
            if (status != 0) {
                // the last try ended in a retry: nothing was sent
                updateSendFlagError(msgId, 1, 65620);
                return 65620;
            }
            return result;
        } catch (IOException e) {
            getLogger().i("Mail send failed by IO failure.");
            // IO failures are rethrown without updating the message; callers turn them into 65568
            // or 3.
            throw e;
        } catch (JobCommonException e) {
            getLogger().wtf(e, "Mail send failed. size:" + sendDataSize + " bytes.\n");
            final int statusCode = e.getStatusCode();
            getLogger().i("message [%d] failed status code: %d", msgId, statusCode);

            // Maps exception status codes: 401 gives 65558, which internalPerformSync turns into
            // 4.
            if (statusCode == 401) {
                getLogger().i("EasCommonException in send (login failure)");
                result = 65558;
            } else if (e.isNetworkError()) {
                getLogger().i("EasCommonException in send (network error), code: " + statusCode);
                // A read timeout gives 65623, the code isUnknownTransmissionState detects on the
                // next attempt; other network errors give 65568.
                if (e.isCausedByReadTimeout()) {
                    // 서버 무응답.
                    getLogger().i("server not respond: caused by read timed out.");
                    result = 65623;
                } else {
                    result = 65568;
                }
            } else if (statusCode == 150) {
                getLogger().i("EasCommonException in send (item not found), code: " + statusCode);
                result = 65622;
            } else if (EasGlobalError.isMailBoxQuotaError(statusCode) || NxHTTP.isMailBoxQuotaError(statusCode)) {
                result = 65616;
                getLogger().i("EasCommonException in send (mailbox quota), code: " + statusCode);
            } else if (EasGlobalError.isSendQuotaError(statusCode)) {
                result = 65690;
                getLogger().i("EasCommonException in send (mailbox quota), code: " + statusCode);
            } else if (EasGlobalError.isMailSubmissionError(statusCode) || NxHTTP.isMailSubmissionError(statusCode)) {
                // 최대 보내기 용량을 초과했습니다.
                if (statusCode == 413) {
                    result = 65618;
                } else {
                    result = 65617;
                }
                getLogger().i("EasCommonException in send (too large entity), code: " + statusCode);
            } else {
                getLogger().i("EasCommonException in send (unhandled reason), code: " + statusCode);
                result = 65620;
            }

            updateSendFlagError(msgId, 1, result);
            return result;
        } catch (MessagingException e) {
            LogTimber.tag(TAG).wtf(e);
            // Messaging failures are recorded with detail 1 and then rethrown for the caller to
            // map.
            updateSendFlagError(msgId, 1, 1);
            throw e;
        } finally {
            // Runs after every path in the try, including returns and rethrows, so the builder's
            // files are released.
            mimeBuilder.onCleared();
        }
    }

    /**
     * 전송중의 실패 상태인지 검사한다.
     *
     * @param msg
     */
    private boolean isWhileSending(final MessageEntity msg) {
        // Flag 2 with detail 1 is the state written just before the first attempt in sendMail.
        if (msg.getFlagError() == 2
                && msg.getFlagErrorDetail() == 1) {
            return true;
        }

        return false;
    }

    /**
     * 전송 상태를 알 수 없는지 검사한다.
     *
     * @param msg
     */
    private boolean isUnknownTransmissionState(final MessageEntity msg) {
        // 65623 is the detail sendMail records for a read timeout or a refused resend.
        if (msg.getFlagErrorDetail() == 65623) {
            return true;
        }

        return false;
    }

    /**
     * 참조 메시지를 서버에서 찾지 못해 실패한 상태인지 검사한다.
     *
     * @param msg
     */
    private boolean isReferredMessageNotFoundOnServer(final MessageEntity msg) {
        // 65622 is the detail recorded when the referenced item was not found for a smart send.
        if (msg.getFlagErrorDetail() == 65622) {
            return true;
        }

        return false;
    }

    /**
     * @param account
     * @param isSourceModified 원본이 수정되었는지 여부
     * @return Microsoft online(office365) 일 때는 Flag 와 상관없이 대체 메시지를 검색한다.
     *         EAS 14.0 이상이고 수정 되지 않은 원본일 때 대체 메시지를 검색해 본다.
     */
    private boolean isNeedToFindReferredMessage(AccountEntity account, boolean isSourceModified) {
        // The server-type check wins regardless of the source flag. Example: version "12.1" with
        // an unmodified source returns false; "14.0" with an unmodified source returns true.
        if (ServerType.isMicrosoftOnline(account.getServerType())) {
            return true;
        } else if (!isSourceModified && EASVersion.getProtocolVersionDouble(account.getProtocolVersion()) >= 14.0) {
            return true;
        }

        return false;
    }

    /**
     *
     * Try to find the messages from the server.
     *
     * @return Found message. if Return null, specified message is not found.
     */
    private String getLongIdFromServer(Context context, long accountId, String conversationId,
                                       String conversationIndex, long dateReceived,
                                       String threadTopic) {
        LogTimber.tag(TAG, accountId).i("try to find the specific message...");

        // Both conversation fields are required; either one empty returns null without a server
        // call.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(conversationIndex)) {
            LogTimber.tag(TAG, accountId).w("bad argument: %s, %s", conversationId, conversationIndex);
            return null;
        }

        // Reloads the account by id and passes that copy, not mAccount, to the handler.
        AccountEntity account = mAccountRepository.getAccount(accountId);
        if (account == null) {
            LogTimber.tag(TAG, accountId).w("bad account key: %d", accountId);
            return null;
        }

        final String longId = mSendMailHandler.findMessage(account, conversationId, conversationIndex,
                dateReceived, threadTopic);
        LogTimber.tag(TAG, accountId).i("specific message searching result: %s", longId);

        return longId;
    }


    /**
     * Account와 연결된 Connected Account를 찾는다.
     */
    private String getProperConnectedAccountId(Context context, long accountId,
                                               String defaultAccountAddress, String from) {
        String connectedAcctId = null;
        // Example: account "a@x" and from "A@X" match when case is ignored, so null is returned
        // and the default account sends.
        if (!TextUtils.isEmpty(defaultAccountAddress) && !TextUtils.isEmpty(from)) {
            if (!defaultAccountAddress.equalsIgnoreCase(from)) {
                connectedAcctId = mAccountRepository.getConnectedAccountId(accountId, from);
            } else {
                getLogger().i("Sender is default account: %s", defaultAccountAddress);
            }
        }

        return connectedAcctId;
    }

    /**
     * 메시지의 발송 오류 상태를 갱신한다.
     */
    private void updateSendFlagError(long msgId, int flagError, int detailError) {
        // Only failures (flag 1) are logged; the sending mark (flag 2) is written silently.
        if (flagError == 1) {
            getLogger().i("update a mail delivery failure status: [%d] %d, %d", msgId, flagError, detailError);
        }
        mMessageRepository.updateSendFlagError(msgId, flagError, detailError);
    }

    // smime상태 update flag error
    private void sendFailedSMIME(long msgId, int errorCode) {
        getLogger().i("update a secure mail delivery failure status: [%d] %d", msgId, errorCode);
        // S/MIME failures use their own repository update instead of updateSendFlagError.
        mMessageRepository.updateSendFailedSMIME(msgId, errorCode);
    }

    /**
     * Address 값을 EMail과 displayName 별로 풀어놓은 map을 추출함.
     */
    private HashMap<String, String> extractEmailInfoFromPackedAddress(final String address) {
        // Returns an empty map, never null, for an empty address; callers check isEmpty.
        final HashMap<String, String> extracted = new HashMap<String, String>();
        if (!TextUtils.isEmpty(address)) {
            final Address[] addresses = Address.unpack(address);
            for (Address addr : addresses) {
                final String emailAddress = addr.getAddress();
                final String name = addr.getPersonal();

                getLogger().i("extracted: %s [%s]", emailAddress, name);
                // Keyed by address, so a duplicate address keeps the last name seen; a missing
                // name is stored as an empty string.
                extracted.put(emailAddress, TextUtils.isEmpty(name) ? "" : name);
            }
        }
        return extracted;
    }

    private boolean hasICSFile(AttachmentEntity[] atts) {
        if (atts == null || atts.length == 0) {
            return false;
        }

        for (AttachmentEntity att : atts) {
            // An attachment counts only if its flags equal 1 exactly and its content bytes are
            // present.
            if (att.getFlags() == 1
                    && att.getContentBytes() != null) {
                return true;
            }
        }
        return false;
    }
}
