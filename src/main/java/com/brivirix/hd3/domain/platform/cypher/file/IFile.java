package com.brivirix.hd3.domain.platform.cypher.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * A file of the app storage, plain or encrypted; the streams read and write its clear content.
 */
public interface IFile {
    boolean exists();

    boolean createNewFile() throws IOException;

    boolean delete();

    long length();

    String getAbsolutePath();

    BufferedInputStream newBufferedInputStream() throws IOException;

    BufferedOutputStream newBufferedOutputStream() throws IOException;

    BufferedOutputStream newBufferedOutputStream(int bufferSize) throws IOException;
}
