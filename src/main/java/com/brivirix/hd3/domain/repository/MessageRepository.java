/*
 * Declares message storage: empty entity creation, reads by id, body and original-info lookups,
 * send queue queries and error marking, delete and move bookkeeping, meeting info and search
 * keywords. Nullable results are marked in doc comments. getMessageIdInDBWithSubject signals
 * absence with -1 rather than null.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.model.DeleteOptionParam;
import com.brivirix.hd3.domain.model.MessageBody;
import com.brivirix.hd3.domain.model.OriginalMessageInfo;

import java.util.List;

import kotlin.Pair;

public interface MessageRepository {

    MessageEntity createEmptyMessage();

    MessageEntity getMessage(long messageId);

    MessageEntity getViewMessage(long messageId);

    void update(MessageEntity message);

    void updateMessage(MessageEntity message, MessageBody body, boolean full, boolean gmail);

    int getFlags2(long messageId);

    boolean hasUnloadedMessage(MessageEntity message);

    /** text and html body of the message, or null. */
    Pair<String, String> getBodyByMessageId(long messageId);

    OriginalMessageInfo getOriginalMessageInfo(long messageId);

    List<MessageEntity> getMessagesToBeSent(boolean onlyDelaySend, long outboxId);

    long getMinDelaySendTime(long accountId);

    long getSendFailAndNotDelayCount(long outboxId);

    int deleteMessageAfterSendMail(AccountEntity account, MessageEntity message);

    void updateSendFlagError(long messageId, int flagError, int detailError);

    void updateSendFailedSMIME(long messageId, int errorCode);

    void updateSMIMEFailed(long messageId, int flags, int errorCode);

    /** server id of a message that waits for its delete move, or null. */
    String getDeletedMessage(long messageId);

    /**
     * Unlike the send and delete methods, which take the message id first, the delete and move
     * updates take the destination server id first and the message id last.
     */
    void updateDeletedMessage(String dstServerId, long messageId);

    void updateMovedMessage(String dstServerId, int flags2, long messageId);

    void moveMailboxAsFailed(long messageId, long srcMailboxId, boolean remoteMessage);

    void deleteMessageById(long messageId, DeleteOptionParam option);

    void deleteAllMessage(AccountEntity account);

    /** meeting info and id of the message, or null. */
    Pair<String, Long> getMessageIdWithMeetingInfo(long mailboxId, String serverId);

    /**
     * The boxed Long id matches the second element of the Pair from getMessageIdWithMeetingInfo,
     * so that value can be passed on directly.
     */
    void updateMeetingInfo(Long messageId, String meetingInfo, String iCalendar);

    /** id of the same message already stored, or -1. */
    long getMessageIdInDBWithSubject(MessageEntity message);

    void updateSearchKeyword(String keyword, List<Long> messageIds);
}
