/*
 * Suspending job run against one account, returning an Int; isRetry defaults to false.
 */
package com.brivirix.hd3.api.base

import com.brivirix.hd3.domain.entity.AccountEntity
import com.brivirix.hd3.domain.exception.JobCommonException

interface CoroutineJobExecutor {
    @Throws(JobCommonException::class)
    suspend fun run(account: AccountEntity): Int

    fun isRetry(): Boolean = false
}
