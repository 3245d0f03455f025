/*
 * Declares validation of an email address for an account id, with a nullable result.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.model.ValidateResult

interface ValidateOperation {
    fun validate(emailAddress: String, accountId: Long): ValidateResult?
}
