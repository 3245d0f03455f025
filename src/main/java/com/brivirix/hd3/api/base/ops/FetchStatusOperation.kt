/*
 * Declares the query that returns mailboxes needing synchronization.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MailboxEntity

interface FetchStatusOperation {
    fun checkNeedToSynchronize(): List<MailboxEntity>
}
