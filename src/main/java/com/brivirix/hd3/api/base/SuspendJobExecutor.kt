/*
 * Bridges suspending jobs into the blocking JobExecutor contract: the Properties overload ignores
 * prop and blocks the calling thread on run(account) via runBlocking.
 */
package com.brivirix.hd3.api.base

import com.brivirix.hd3.domain.entity.AccountEntity
import com.brivirix.hd3.domain.exception.JobCommonException
import java.util.Properties
import kotlinx.coroutines.runBlocking

interface SuspendJobExecutor : JobExecutor {
    @Throws(JobCommonException::class)
    suspend fun run(account: AccountEntity): Int

    override fun run(account: AccountEntity, prop: Properties?): Int {
        return runBlocking {
            run(account)
        }
    }
}
