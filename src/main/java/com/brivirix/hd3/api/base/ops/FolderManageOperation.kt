/*
 * Declares mailbox folder operations (move to the root or to another folder, rename, create under
 * a server id, delete), each returning an Int status.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MailboxEntity

interface FolderManageOperation {
    fun moveRootFolder(srcMailbox: MailboxEntity?): Int
    fun moveFolder(srcMailbox: MailboxEntity?, targetMailbox: MailboxEntity?): Int
    fun renameFolder(mailbox: MailboxEntity?, folderName: String): Int
    fun createFolder(serverId: String?, folderName: String): Int
    fun deleteFolder(mailbox: MailboxEntity?): Int
}
