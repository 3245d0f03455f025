/*
 * Declares a command queue with three enqueue calls, one of which returns a long id, and an erase
 * by command id.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.MessageEntity;

/**
 * Queue of pending EAS commands.
 */
public interface EasCommandRepository {

    long enqueueSendMail(MessageEntity message);

    void enqueueToFetchSend(MessageEntity source);

    void enqueueToUrgency();

    void eraseCommand(long commandId);
}
