/*
 * Callbacks recording ids of successfully up-synced updates and deletes, plus completion.
 */
package com.brivirix.hd3.api.base.job

interface UpSyncManager {
    fun addSuccessUpdateIds(itemIds: List<Long>)
    fun addSuccessDeleteIds(itemIds: List<Long>)
    fun upsyncSuccessful()
    fun checkLastId()
}
