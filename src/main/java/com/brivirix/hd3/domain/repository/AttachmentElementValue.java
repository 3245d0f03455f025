/*
 * Setters for the fields of one attachment record. getFlags is a boxed Integer and may return
 * null, unlike the int that setFlags takes.
 */
package com.brivirix.hd3.domain.repository;

public interface AttachmentElementValue {

    void setAccountKey(long accountKey);

    void setMessageKey(long messageKey);

    void setFileName(String fileName);

    void setMimeType(String mimeType);

    void setSize(long size);

    void setEncoding(String encoding);

    void setLocation(String location);

    void setContentId(String contentId);

    void setEwsAttachmentId(String ewsAttachmentId);

    void setWebUrl(String webUrl);

    void setRichAttachment(String richAttachment);

    void setInline(boolean inline);

    Integer getFlags();

    void setFlags(int flags);
}
