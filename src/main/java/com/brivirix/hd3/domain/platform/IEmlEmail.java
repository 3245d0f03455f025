/*
 * Read-only view of a parsed MIME message: its ids, reply-to, plain and HTML bodies, calendar
 * text, inline attachments and S/MIME flags.
 */
package com.brivirix.hd3.domain.platform;

import com.brivirix.hd3.domain.entity.AttachmentEntity;

import java.util.ArrayList;

/**
 * A parsed MIME message.
 */
public interface IEmlEmail {

    String getMessageId();

    String getReplyTo();

    String getBody();

    String getTextBody();

    boolean hasHtmlBody();

    boolean hasMultipartBody();

    String getICalendar();

    ArrayList<AttachmentEntity> getInlineAttachments();

    boolean isExistAttachment();

    int getSMIMEFlags();

    /**
     * The caller's own truncation flag goes in as an argument besides getting the answer.
     */
    boolean isTruncated(boolean truncated);
}
