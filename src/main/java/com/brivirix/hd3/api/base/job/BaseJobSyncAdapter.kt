package com.brivirix.hd3.api.base.job

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.AddElement
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ChangeElement
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.DeleteElement
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement
import com.brivirix.hd3.domain.entity.AccountEntity
import com.brivirix.hd3.domain.model.MeetingResponseId
import com.brivirix.hd3.domain.model.MoreAvailable
import com.brivirix.hd3.domain.model.ServerId
import java.io.IOException

/**
 * Hooks span one sync cycle: onCommandPrepare, then parse of the response, onCommandExecuted when
 * the request succeeds, and cleanup at the end. The job also reads counters and up-sync item lists
 * from the adapter.
 */
interface BaseJobSyncAdapter {
    var moreAvailable: MoreAvailable?
    var isOnlyUpSync: Boolean

    val syncKey: String?
    val collectionName: String
    val isMaximumRecoveryCount: Boolean

    /**
     * Parse a sync response and return information about whether another sync is needed
     */
    @Throws(IOException::class)
    fun parse(value: String?, syncElement: TopLevelElement): Boolean

    /**
     * Cleanup at the end of a sync cycle.
     */
    fun cleanup(
        inException: Boolean,
        moreAvailable: Boolean,
        syncSuccess: Boolean
    )

    /**
     * Reload folder list
     * @return should sync again(-1). should notify folder list changed (1). else (0)
     */
    fun reloadFolderList(account: AccountEntity): Int

    val recoveryCount: Int

    val isLooping: Boolean

    /**
     * Delete all MessageEntity, clear syncKey (setting it to 0)
     */
    @Throws(IOException::class)
    fun wipeAndInitSyncKey()

    fun getServerMoreAvailableState(result: Int): Boolean

    /**
     * Counterpart of getServerMoreAvailableState, which derives the state from a result code.
     */
    fun setServerMoreAvailableState(moreAvailable: Boolean)

    var errorDetails: String?

    /**
     * For check that item is no error until upsync item.
     */
    val isSyncable: Boolean

    fun hasMoreItemToSync(): Boolean


    val isLimitedMaximumLooping: Boolean

    val totalChangeCount: Int

    /**
     * Get add item count if SyncKey is initialized
     */
    val addCount: Int

    /**
     * Get update item count if SyncKey is initialized
     */
    val updateCount: Int

    /**
     * Get delete item count if SyncKey is initialized
     */
    val deleteCount: Int

    val rubusCount: Int

    val isAllowRubus: Boolean

    val upLogs: String?

    val attachmentCount: Int

    val isNewMailNotify: Boolean

    val senders: Set<String>

    fun onCommandPrepare(): Boolean

    val addItemList: List<AddElement>
    val deleteItemList: List<DeleteElement>
    val changeItemList: List<ChangeElement>

    val isSupportChildUpSyncItem: Boolean

    val childChangeItemList: List<ChangeElement>
    val childDeleteItemList: List<DeleteElement>
    /**
     * Each entry pairs a delete with an add; see DeleteAndAddItem.
     */
    val deleteAndAddItemList: List<DeleteAndAddItem>

    /**
     * Called when the sync request was successful
     */
    fun onCommandExecuted()

    val upsyncManager: UpSyncManager

    fun createOnlineAdapter(): BaseJobSyncAdapter

    val meetingResponses: List<MeetingResponseId>

    fun needToFetchHtmlItems(): List<ServerId>

    companion object {
        // Shared window size, held as text rather than a number.
        const val PIM_WINDOW_SIZE = "8"
    }
}
