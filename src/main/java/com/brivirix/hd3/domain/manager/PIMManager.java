/*
 * Creates PIMOperations for an account's system calendar, system contacts or
 * createNineCalendarOperation store. It also handles PIM data outside folder sync: it deletes an
 * account's data and settles item moves.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;

/**
 * Calendar, contacts, tasks and notes data of the app.
 */
public interface PIMManager {

    PIMOperations createSystemCalendarOperations(AccountEntity account);

    PIMOperations createSystemContactsOperation(AccountEntity account);

    PIMOperations createNineCalendarOperation(AccountEntity account);

    void deleteAccountPIMData(long accountId, String emailAddress, String accountType, int shareFlags);

    /**
     * The move handlers each take the account name and type with the PIMItemMoveEntity. Success
     * adds the destination server id, and remediation adds the source mailbox.
     */
    void successMoveItem(String accountName, String accountType, PIMItemMoveEntity move, String dstServerId);

    void remediationMoveItem(String accountName, String accountType, PIMItemMoveEntity move, MailboxEntity srcMailbox);

    void deleteInvalidSrcId(String accountName, String accountType, PIMItemMoveEntity move);

    void fetchItemIfNeed(PIMItemMoveEntity move, long accountId, long dstMailboxId);
}
