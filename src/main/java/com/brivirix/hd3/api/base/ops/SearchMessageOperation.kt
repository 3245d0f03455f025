package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.model.ISearchParams

interface SearchMessageOperation {
    /**
     * Search the folder.
     * @return Success or error status
     */
    fun searchMailbox(searchParams: ISearchParams, destMailboxId: Long): Int
    /**
     * Returns nothing, so callers get no confirmation that the search stopped.
     */
    fun forceStop()
}
