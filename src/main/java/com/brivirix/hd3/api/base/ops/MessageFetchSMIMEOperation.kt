package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity

/**
 * The Int result is a response code, as with other message sync operations.
 */
interface MessageFetchSMIMEOperation {
    /**
     * Perform synchronization of messages.
     * @return A response code.
     */
    fun performSync(message: MessageEntity): Int
}
