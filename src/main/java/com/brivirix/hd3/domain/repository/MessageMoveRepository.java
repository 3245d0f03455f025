/*
 * Declares a factory that builds a move entity from nine arguments, a per-account move list, and
 * three result updates, each taking an id array with a count.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.MessageMoveEntity;

import java.util.List;

public interface MessageMoveRepository {

    MessageMoveEntity createEmptyMessageMove(long messageId, String messageServerId, long timeStamp, int flags,
                                             long srcMailboxId, long dstMailboxId, String srcFolderServerId,
                                             String dstFolderServerId, boolean remoteMessage);

    List<MessageMoveEntity> getMoves(long accountId);

    void upsyncSuccessful(long[] messageIds, int count);

    void upsyncFail(long[] messageIds, int count);

    void upsyncRetry(long[] messageIds, int count);
}
