package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileManager {

    /**
     * Progress of an attachment download.
     */
    interface IAttachmentResponse {
        /**
         * @param length expected length, -1 if unknown.
         * @return false to stop.
         */
        boolean begin(long length);

        int copy(int offset, int length, InputStream in, OutputStream out, long total) throws IOException;
    }

    File getCacheDir();

    IFile newFile(File file);

    /**
     * @return an encrypted (".secure") file.
     */
    IFile newMasterFile(File file);

    /**
     * Like File.createTempFile; a null suffix means ".tmp".
     */
    IFile createTempFile(String prefix, String suffix, File directory) throws IOException;

    IFile createCacheTempFile(String name) throws IOException;

    int getFileLength(File file);

    InputStream getInputStream(String uri) throws IOException;

    int getUriFileLength(String uri);
}
