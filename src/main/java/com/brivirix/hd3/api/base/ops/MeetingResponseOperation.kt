package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.model.MeetingResponseRequest

/**
 * This reports only a Boolean outcome, not the Int codes other operations return.
 */
interface MeetingResponseOperation {
    /**
     * Process the request to send a meeting response.
     * @param req contain request data.
     * @return true if a request send was successful.
     */
    fun sendMeetingResponse(req: MeetingResponseRequest): Boolean
}
