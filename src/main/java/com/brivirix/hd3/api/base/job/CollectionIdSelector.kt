/*
 * Builds ItemOperations fetch requests for one message and maps a fetch back to a folder id. For
 * messages under the search pseudo-folder "__search_mailbox__", the constructor resolves the real
 * source folder's server id when the account supports the find API. createFetchElement then
 * addresses the message by that folder plus its server id, or by LongId when no source folder was
 * resolved.
 */
package com.brivirix.hd3.api.base.job

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ServerIdElement
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.FetchElement
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.OptionsElement
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RemoveRightsManagementProtectionElement
import com.brivirix.hd3.api.base.protocol.namespace.Search.LongIdElement
import com.brivirix.hd3.domain.entity.AccountEntity
import com.brivirix.hd3.domain.entity.MessageEntity
import com.brivirix.hd3.domain.repository.MailboxRepository
import kotlin.jvm.JvmOverloads

class CollectionIdSelector(
    mailboxRepo: MailboxRepository,
    account: AccountEntity?,
    private val collectionId: String?,
    private val message: MessageEntity
) {
    private var sourceFolderKey: Long = -1
    var sourceCollectionId: String? = null

    init {
        sourceFolderKey = -1
        // Both conditions must hold; otherwise sourceCollectionId stays null and fetches for
        // search results fall back to LongId.
        if ("__search_mailbox__" == collectionId && account?.canFindApi() == true) {
            sourceFolderKey = message.getSourceMailboxKey()
            val folder = mailboxRepo.getMailbox(sourceFolderKey)
            sourceCollectionId = folder?.getServerId()
        }
    }

    @JvmOverloads
    fun createFetchElement(options: OptionsElement, removeRm: RemoveRightsManagementProtectionElement? = null): FetchElement {
        return if ("__search_mailbox__" == collectionId) {
            // A null or empty source id, for example when the account lacks find support or the
            // folder lookup returns null, selects the LongId form with no collection.
            if (sourceCollectionId.isNullOrEmpty()) {
                FetchElement(LongIdElement.createInstance(message.getServerId()), options, removeRm)
            } else FetchElement(
                CollectionIdElement.createInstance(sourceCollectionId),
                ServerIdElement.createInstance(message.getServerId()), options, removeRm
            )
        } else FetchElement(
            CollectionIdElement.createInstance(collectionId),
            ServerIdElement.createInstance(message.getServerId()), options, removeRm
        )
    }

    fun findFolderId(fetch: FetchElement): String? {
        // Reverses createFetchElement: a fetch without a collection id was a LongId search fetch,
        // and one naming the resolved source folder is also reported as "__search_mailbox__".
        var folderId: String? = if (fetch.mCollectionId != null) fetch.mCollectionId.value() else "__search_mailbox__"
        if (sourceCollectionId == folderId) {
            folderId = "__search_mailbox__"
        }
        return folderId
    }
}
