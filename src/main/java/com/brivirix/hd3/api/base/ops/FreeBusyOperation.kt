/*
 * Declares a free/busy query over filter entries and a start-to-end time range.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.model.FreeBusyResult

interface FreeBusyOperation {
    fun queryFreeBusy(filter: Array<String>?, startTime: String?, endTime: String?): FreeBusyResult?
}
