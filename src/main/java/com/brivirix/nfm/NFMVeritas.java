package com.brivirix.nfm;

/**
 * Veritas Enterprise Vault settings handed in by the app.
 */
public interface NFMVeritas {

    // message flags given to IPM.Note.EnterpriseVault.Shortcut (vault stub) mails
    int getFlags();
}
