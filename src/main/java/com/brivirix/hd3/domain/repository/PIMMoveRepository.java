/*
 * Declares a move list query by account and mailbox kind, and three result updates, each taking an
 * id array and a count.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;

import java.util.List;

public interface PIMMoveRepository {

    List<PIMItemMoveEntity> getMoves(long accountId, int mailboxKind);

    void upsyncSuccessful(long[] itemIds, int count);

    void upsyncFail(long[] itemIds, int count);

    void upsyncRetry(long[] itemIds, int count);
}
