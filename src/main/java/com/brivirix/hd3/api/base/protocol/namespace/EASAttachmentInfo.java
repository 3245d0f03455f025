/*
 * Read-only view of one attachment's identifiers, display name, method, size estimate and inline
 * flag.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

public interface EASAttachmentInfo {

    String getContentId();

    String getContentLocation();

    String getDisplayName();

    int getMethod();

    String getFileReference();

    int getEstimatedDataSize();

    boolean isInline();
}
