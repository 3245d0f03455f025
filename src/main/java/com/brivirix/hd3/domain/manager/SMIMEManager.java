/*
 * Checks certificate availability and does S/MIME work on one message of an account.
 * decryptOrVerify handles a received message, and makeRfc822Output writes an RFC 822 form into the
 * given IFile, signed and/or encrypted according to the flags.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.MessagingException;
import com.brivirix.hd3.domain.model.smime.ResultVerifyOrDecrypt;
import com.brivirix.hd3.domain.model.smime.SMIMEStatus;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.IOException;

public interface SMIMEManager {

    boolean hasCertificates(boolean checkPrivateKey);

    boolean isSmartCard();

    ResultVerifyOrDecrypt decryptOrVerify(AccountEntity account, MessageEntity message, Object extra)
            throws MessagingException;

    /**
     * sign and encrypt are independent flags. This method also declares IOException because it
     * writes to the output file.
     */
    SMIMEStatus makeRfc822Output(AccountEntity account, MessageEntity message, Object extra, boolean sending,
                                 IFile output, boolean sign, boolean encrypt, boolean draft)
            throws IOException, MessagingException;
}
