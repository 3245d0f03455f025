/*
 * Attachment storage: creating and saving records, listing those of a message, updating flags,
 * rebuilding duplicated inline parts against existing ones, and deleting files. NxMIMEBuilder
 * reads getAttachmentWithMessageId and treats a null result as no attachments.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

public interface AttachmentRepository {

    AttachmentEntity createEmptyAttachment();

    void save(AttachmentEntity attachment);

    AttachmentEntity[] getAttachmentWithMessageId(long messageId);

    boolean hasUnloadedAttachments(long messageId, String caller);

    int updateFlags(AttachmentEntity attachment, int flags);

    ArrayList<AttachmentEntity> rebuildDuplicatedInline(ArrayList<AttachmentEntity> attachments,
                                                        List<? extends AttachmentEntity> existing);

    void deleteAttachmentFile(long accountId, long messageId);

    void deleteAllCachedAttachmentFiles(long accountId, long messageId);

    void deleteAllAttachmentFilesWithSendMail(long accountId, long messageId);
}
