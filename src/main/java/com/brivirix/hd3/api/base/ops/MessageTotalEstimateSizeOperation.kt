/*
 * Declares a fetch of a single total estimated size as a Long.
 */
package com.brivirix.hd3.api.base.ops

interface MessageTotalEstimateSizeOperation {
    fun fetchTotalEstimateSize(): Long
}
