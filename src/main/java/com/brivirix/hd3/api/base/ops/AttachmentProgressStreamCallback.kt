/*
 * Turns byte counts reported during an attachment transfer into throttled percentage updates for
 * progressCallback. Each process call adds to a running total, throws IOException once
 * isInterrupted returns true, and decides whether to notify: by percentage steps sized from
 * att.size when the size is known, or by fixed byte chunks otherwise. A time gate then drops
 * notifications closer than 1.5 seconds apart and forces one after 3 seconds without any.
 */
package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.LogTimber
import com.brivirix.hd3.api.base.http.NxProgressStreamCallback
import com.brivirix.hd3.domain.entity.AttachmentEntity
import java.io.IOException

class AttachmentProgressStreamCallback(
    val att: AttachmentEntity,
    val progressCallback: (att: AttachmentEntity, progress: Int) -> Unit,
    val isInterrupted: () -> Boolean
) : NxProgressStreamCallback {
    companion object {
        const val TAG = "DownloadProgress"
        private const val CHUNK_SIZE = 16384
        private const val NOTIFY_CALLBACK_TIMEOUT_MILLIS = 3000L // 3 seconds
    }

    private var contentLen: Long = att.size

    private var refreshFrequency = getCallbackRefreshFrequency(contentLen)
    private var prevChunk = 0L
    private var total: Long = 0
    private var freqRefreshCount: Int = 1

    private var lastFire: Long = 0

    override fun begin() {
    }

    override fun process(count: Int) {
        if (isInterrupted()) {
            throw IOException("Interrupted!!")
        }

        total += count
        var curPercent = 0L
        var curChunk = 0L
        var fire = false
        if (contentLen > 0) {
            curPercent = total * 100 / contentLen
            // Fires at most once per call past the next step; with frequency 5 and count 1, 6%
            // fires and the next step becomes 10%.
            if (curPercent > refreshFrequency * freqRefreshCount) {
                freqRefreshCount++
                fire = true
            }
        } else {
            // Unknown size: one pseudo-percent per 524288 bytes, capped at 99.
            val chunksize = 32 * 1024 * 16L
            curChunk = total / chunksize
            if (curChunk > prevChunk) {
                prevChunk = curChunk
                curPercent = if (prevChunk >= 100) 99 else prevChunk
                fire = true
            }
        }
        if (fire && System.currentTimeMillis() < lastFire + NOTIFY_CALLBACK_TIMEOUT_MILLIS / 2) {
            fire = false
        }
        // lastFire starts at 0, so the first call always notifies.
        if (lastFire + NOTIFY_CALLBACK_TIMEOUT_MILLIS <= System.currentTimeMillis()) {
            fire = true
        }
        if (contentLen > 0) {
            LogTimber.Forest.tag(TAG)
                .v(
                    "total:%d, curPercent:%d, refreshFrequency:%d, freqRefreshCount:%d",
                    total, curPercent, refreshFrequency, freqRefreshCount
                )
        } else {
            LogTimber.Forest.tag(TAG)
                .v("total:%d, curChunk:%d, prevChunk:%d", total, curChunk, prevChunk)
        }
        LogTimber.Forest.tag(TAG).v("fire:%b, lastFire:%d", fire, lastFire)
        if (fire) {
            lastFire = System.currentTimeMillis()
            progressCallback(att, curPercent.toInt())
        }
    }

    override fun end() {
    }

    /**
     * Get the refresh frequency based on the attachment size.
     *
     * @param size attachment size
     * @return Percentage points to send a progress update.
     */
    private fun getCallbackRefreshFrequency(size: Long): Int {
        var frequency = 10 // % point
        // Sizes up to 163840 bytes keep 10; for example, 819200 bytes is 50 chunks, giving 2%, and
        // from 100 chunks up the result is 1.
        if (size > 10 * CHUNK_SIZE) {
            val tmp = 100 / (size / CHUNK_SIZE).toInt()
            frequency = if (tmp < 1) 1 else tmp
        }
        return frequency
    }
}
