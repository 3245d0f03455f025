package com.brivirix.hd3.domain.repository;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import kotlin.Pair;

/**
 * Client certificates for TLS client authentication.
 */
public interface CertificateKeyRepository {
    /**
     * @param alias alias built by NxApplicationKeyManager.buildAliasKey
     * @return PKCS#12 bytes and their password, or null if there is none.
     */
    Pair<byte[], String> getAppClientCertificate(String alias);

    X509Certificate[] getSystemCertificateChain(String alias);

    PrivateKey getSystemPrivateKey(String alias);
}
