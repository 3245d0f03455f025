package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity

/**
 * Works on a single message and reports an Int status code.
 */
interface MessageMimeCalendarOperation {
    /**
     * Fetch mime file of calendar invite file. It contains exhaustive data of event object.
     * @param message reference message
     * @return Success, if no error occurred.
     */
    fun performSync(message: MessageEntity): Int
}
