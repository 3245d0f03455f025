/*
 * Builds and caches client-certificate key managers for aliases that carry the
 * "__nine_client_cert__" prefix, and converts between prefixed aliases, bare names and password
 * keys. getInstance reads a PKCS12 blob and its password from the repository and loads them into a
 * KeyStore. The platform's default KeyManagerFactory algorithm then turns that store into key
 * managers. Successful results stay in a process-wide LRU cache, keyed by the full alias, until
 * reset clears them.
 */
package com.brivirix.hd3.api.base.http.keymanager;

import android.text.TextUtils;
import android.util.LruCache;

import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

import kotlin.Pair;

public class NxApplicationKeyManager implements ICertificateAliasAccess, IKeyManagerCreator {
    public static final String CLIENT_CERT_KEY = "__nine_client_cert__";
    private static final String CLIENT_PWD_KEY_PREFIX = "__nine_client_key__";
    private static final String CLIENT_PWD_KEY_SUFFIX = "_pwd";
    /**
     * Length of the prefix, 20 characters, which parse cuts off.
     */
    private static final int CLIENT_CERT_LEN = CLIENT_CERT_KEY.length();

    /**
     * Shared by every instance. LruCache counts each entry as one by default, so at most five
     * aliases stay cached.
     */
    private static final LruCache<String, KeyManager[]> sKeyManagerCache = new LruCache<>(5);

    /**
     * A null or empty alias clears the whole cache. Otherwise only that alias's entry is dropped,
     * so the next request reloads it from the repository.
     */
    public static synchronized void reset(String alias) {
        if (TextUtils.isEmpty(alias)) {
            sKeyManagerCache.evictAll();
        } else {
            sKeyManagerCache.remove(alias);
        }
    }

    private KeyManager[] createInstance(final CertificateKeyRepository repo, String alias) {
        KeyManager[] keyManagers = sKeyManagerCache.get(alias);
        if (keyManagers != null) {
            return keyManagers;
        }

        // On a cache miss, the repository supplies the PKCS12 bytes together with the password
        // that unlocks both the store and its key.
        Pair<byte[], String> certData = repo.getAppClientCertificate(alias);

        if (certData == null) {
            sKeyManagerCache.remove(alias);
            return null;
        }

        byte[] privateKey = certData.component1();
        String password = certData.component2();

        // Missing data evicts any cached entry and yields null, so the caller gets no client
        // certificate.
        if (privateKey == null || privateKey.length == 0 || TextUtils.isEmpty(password)) {
            sKeyManagerCache.remove(alias);
            return null;
        }

        InputStream is = null;

        try {
            is = new ByteArrayInputStream(privateKey);

            try {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(is, password.toCharArray());
                String kmfa = KeyManagerFactory.getDefaultAlgorithm();
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(kmfa);
                keyManagerFactory.init(keyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();

                // Only non-empty results are cached. If loading throws, the exception is printed
                // and null is returned without caching.
                if (keyManagers != null && keyManagers.length > 0) {
                    sKeyManagerCache.put(alias, keyManagers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return keyManagers;
    }

    @Override
    public String parse(String alias) {
        // Strips the first 20 characters without checking that they are the prefix, so
        // "__nine_client_cert__abc" gives "abc". An alias no longer than the prefix comes back
        // unchanged.
        if (alias.length() <= CLIENT_CERT_LEN) {
            return alias;
        }

        return alias.substring(CLIENT_CERT_LEN);
    }

    @Override
    public String buildPasswordKey(String alias) {
        // For example, "__nine_client_cert__abc" becomes "__nine_client_key__abc_pwd".
        return buildPasswordAliasKey(parse(alias));
    }

    public static String buildPasswordAliasKey(String aliasKey) {
        return CLIENT_PWD_KEY_PREFIX + aliasKey + CLIENT_PWD_KEY_SUFFIX;
    }

    @Override
    public String buildAlias(String alias) {
        return buildAliasKey(alias);
    }

    public static String buildAliasKey(String aliasKey) {
        return CLIENT_CERT_KEY + aliasKey;
    }

    @Override
    public boolean isValid(String alias) {
        if (alias != null && alias.startsWith(CLIENT_CERT_KEY)) {
            return true;
        }
        return false;
    }

    @Override
    public KeyManager[] getInstance(final CertificateKeyRepository repo, final String alias) {
        return createInstance(repo, alias);
    }
}
