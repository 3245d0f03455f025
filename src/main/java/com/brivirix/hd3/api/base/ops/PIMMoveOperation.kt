/*
 * Declares an upsync for a mailbox kind that returns a set of Long values.
 */
package com.brivirix.hd3.api.base.ops

interface PIMMoveOperation {
    fun upsync(mailboxKind: Int): Set<Long>
}
