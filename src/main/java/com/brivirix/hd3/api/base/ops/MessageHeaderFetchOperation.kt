/*
 * Declares a header sync for one message that returns an Int status.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity

interface MessageHeaderFetchOperation {
    fun performSync(message: MessageEntity): Int
}
