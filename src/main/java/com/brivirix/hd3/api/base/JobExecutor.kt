/*
 * Blocking job run against one account with optional Properties, returning an Int; isRetry
 * defaults to false.
 */
package com.brivirix.hd3.api.base

import com.brivirix.hd3.domain.entity.AccountEntity
import com.brivirix.hd3.domain.exception.JobCommonException
import java.util.Properties

interface JobExecutor {
    @Throws(JobCommonException::class)
    fun run(account: AccountEntity, prop: Properties?): Int

    fun isRetry(): Boolean = false
}
