/*
 * Names a cache file for a message's signed or encrypted RFC 822 output and opens it through
 * FileManager.newMasterFile. Constructing creates nothing; exists() tells whether the output was
 * written.
 */
package com.brivirix.hd3.domain.model.smime;

import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.File;

// Signed/encrypted RFC 822 output prepared for a message (smart card signing)
public class SMIMERfc822File {
    private final IFile mFile;

    public SMIMERfc822File(FileManager fileManager, long accountId, long messageId) {
        // The name is built from both ids, so account 3 and message 42 give smime_3_42.rfc822 and
        // different messages never share a file.
        mFile = fileManager.newMasterFile(new File(fileManager.getCacheDir(),
                "smime_" + accountId + "_" + messageId + ".rfc822"));
    }

    public IFile getFile() {
        return mFile;
    }

    public boolean exists() {
        return mFile.exists();
    }
}
