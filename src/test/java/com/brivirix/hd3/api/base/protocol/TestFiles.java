/*
 * Backs the FileManager and IFile interfaces with ordinary java.io files under one directory, so
 * code that takes a FileManager can run in tests without the app's own file layer. Every IFile
 * handed out is a PlainFile that passes each call straight to the wrapped File. Temp and cache
 * files land in the constructor's directory unless a caller names another, and reads by URI are
 * not supported.
 */
package com.brivirix.hd3.api.base.protocol;

import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Plain-file FileManager/IFile as the app hands them in, rooted in a test folder
public class TestFiles implements FileManager {

    /**
     * Root for cache and temp files; getCacheDir returns it and both temp-file methods fall back
     * to it.
     */
    private final File mDir;

    public TestFiles(File dir) {
        mDir = dir;
    }

    @Override public File getCacheDir() { return mDir; }
    @Override public IFile newFile(File file) { return new PlainFile(file); }
    /**
     * Master and ordinary files get the same PlainFile wrapper, so here both read and write
     * identical bytes.
     */
    @Override public IFile newMasterFile(File file) { return new PlainFile(file); }
    @Override public int getFileLength(File file) { return (int) file.length(); }
    @Override public InputStream getInputStream(String uri) { throw new UnsupportedOperationException(); }
    @Override public int getUriFileLength(String uri) { throw new UnsupportedOperationException(); }

    @Override
    public IFile createTempFile(String prefix, String suffix, File directory) throws IOException {
        return new PlainFile(File.createTempFile(prefix, suffix, directory != null ? directory : mDir));
    }

    @Override
    public IFile createCacheTempFile(String name) throws IOException {
        // The name is the prefix and the suffix is null, so java.io appends ".tmp"; a name shorter
        // than three characters makes createTempFile throw IllegalArgumentException.
        return new PlainFile(File.createTempFile(name, null, mDir));
    }

    public static class PlainFile implements IFile {
        private final File mFile;

        public PlainFile(File file) {
            mFile = file;
        }

        @Override public boolean exists() { return mFile.exists(); }
        @Override public boolean createNewFile() throws IOException { return mFile.createNewFile(); }
        @Override public boolean delete() { return mFile.delete(); }
        @Override public long length() { return mFile.length(); }
        @Override public String getAbsolutePath() { return mFile.getAbsolutePath(); }

        @Override
        public BufferedInputStream newBufferedInputStream() throws IOException {
            return new BufferedInputStream(new FileInputStream(mFile));
        }

        @Override
        public BufferedOutputStream newBufferedOutputStream() throws IOException {
            // FileOutputStream without append truncates an existing file; the caller owns the
            // returned stream and must close it.
            return new BufferedOutputStream(new FileOutputStream(mFile));
        }

        @Override
        public BufferedOutputStream newBufferedOutputStream(int bufferSize) throws IOException {
            return new BufferedOutputStream(new FileOutputStream(mFile), bufferSize);
        }
    }
}
