package com.brivirix.hd3.api.base.http.keymanager;

import java.net.Socket;
import java.security.Principal;

import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Client-side key manager: subclasses supply the client alias, chain and key; the server side is not supported.
 */
public abstract class AbstractStubKeyManager extends X509ExtendedKeyManager {

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}
