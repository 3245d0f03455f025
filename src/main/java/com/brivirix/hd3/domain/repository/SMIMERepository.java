/*
 * Declares two S/MIME steps: one returns an SMIMEFile for an account's message, the other writes
 * an SMIMERfc822File into an IFile and may throw IOException.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.model.smime.SMIMERfc822File;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;
import com.brivirix.hd3.domain.platform.cypher.file.SMIMEFile;

import java.io.IOException;

public interface SMIMERepository {

    SMIMEFile restoreMIMEData(AccountEntity account, MessageEntity message);

    void fileToRfc822Output(SMIMERfc822File file, IFile output) throws IOException;
}
