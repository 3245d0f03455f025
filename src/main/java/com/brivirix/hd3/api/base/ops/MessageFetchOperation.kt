package com.brivirix.hd3.api.base.ops

import com.brivirix.hd3.domain.entity.MessageEntity
import com.brivirix.hd3.domain.platform.cypher.file.IFile

/**
 * Besides the sync call, implementers expose two non-null IFile properties, encryptFile and file.
 */
interface MessageFetchOperation {
    val encryptFile: IFile
    val file: IFile

    /**
     * Perform a sync of the message.
     * @return Success or failure.
     */
    fun performSync(message: MessageEntity): Int
}
