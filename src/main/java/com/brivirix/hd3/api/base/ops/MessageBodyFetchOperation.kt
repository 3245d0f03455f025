package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity

/**
 * Unlike the other performSync variants, this one also takes a fullFetch flag.
 */
interface MessageBodyFetchOperation {
    /**
     * Sync the body of a message.
     * @return Success or error status
     */
    fun performSync(message: MessageEntity, fullFetch: Boolean): Int
}
