package com.brivirix.hd3.domain.platform.cypher.file;

import com.brivirix.hd3.domain.manager.FileManager;

import java.io.File;

// S/MIME data of a received message, fetched from the server
public class SMIMEFile {
    private final IFile mFile;

    public SMIMEFile(FileManager fileManager, long messageId) {
        mFile = fileManager.newMasterFile(new File(fileManager.getCacheDir(), messageId + ".smime"));
    }

    public IFile getFile() {
        return mFile;
    }

    public boolean exists() {
        return mFile.exists();
    }
}
