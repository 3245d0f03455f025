package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity

/**
 * The Int result is a status code, as in the other sync operations.
 */
interface MessageFetchItemOperation {
    /**
     * Perform a sync of the message.
     * @return Success or failure.
     */
    fun performSync(message: MessageEntity): Int
}
