package com.brivirix.hd3.api.base.ops

interface MessageItemOperation {
    /**
     * Empty the folder.
     * @param deleteSubFolders If true, the subfolders are deleted as well.
     * @return Success if the operation completed without a problem.
     */
    fun emptyFolderContents(mailboxId: Long, deleteSubFolders: Boolean): Int

    /**
     * Move a message to the destination folder.
     * @return Success if the operation completed without a problem.
     */
    fun moveAlways(dstMailboxId: Long, messageId: Long): Int
    /**
     * Takes the message's server id string, not the Long local ids used elsewhere here.
     */
    fun addMessageIfFindMessage(accountId: Long, messageServerId: String): Boolean
    /**
     * Returns an Int status code, like emptyFolderContents and moveAlways.
     */
    fun markAllAsRead(mailboxId: Long): Int
}
