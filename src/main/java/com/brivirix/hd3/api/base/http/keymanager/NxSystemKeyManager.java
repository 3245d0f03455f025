/*
 * Supplies a client certificate chain and private key from the system store that the repository
 * holds. The public constructor yields an empty instance used only as a creator. getInstance reads
 * the chain and key for an alias and wraps them in a new immutable instance. That instance returns
 * its alias, chain and key to the TLS layer whatever arguments it is given. isValid claims every
 * non-empty alias that lacks the application-certificate prefix.
 */
package com.brivirix.hd3.api.base.http.keymanager;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;

/**
 * A {@link KeyManager} which returns the system certificate chain and private key
 * loaded from the repository for a given alias.
 */
public class NxSystemKeyManager extends AbstractStubKeyManager implements IKeyManagerCreator {

	private static final String TAG = NxSystemKeyManager.class.getSimpleName();
	/**
	 * When false, logging is limited to the null-field notes and a verbose failure line that
	 * leaves out the alias.
	 */
	private static boolean LOG_ENABLED = false;
	private final String mClientAlias;
	private final X509Certificate[] mCertificateChain;
	private final PrivateKey mPrivateKey;

	private NxSystemKeyManager createInstance(CertificateKeyRepository repo, final String alias) throws CertificateException {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("createInstance: %s", alias);
		}
		X509Certificate[] x509Certificates;
		// Any repository failure is logged and rethrown as a CertificateException wrapping the
		// cause, so callers see one checked exception type.
		try {
			x509Certificates = repo.getSystemCertificateChain(alias);
		} catch (Exception e) {
			logError(alias, "certificate chain", e);
			throw new CertificateException(e);
		}

		PrivateKey privateKey;
		try {
			privateKey = repo.getSystemPrivateKey(alias);
		} catch (Exception e) {
			logError(alias, "private key", e);
			throw new CertificateException(e);
		}

		// Only both values missing is fatal. If just one is null, it is logged and the instance is
		// still built with that field null.
		if (x509Certificates == null || privateKey == null) {
			if (x509Certificates == null) {
				LogTimber.tag(TAG).d("certificateChain = null (alias:%s)", alias);
			}

			if (privateKey == null) {
				LogTimber.tag(TAG).d("privateKey = null (alias:%s)", alias);
			}

			if (privateKey == null && x509Certificates == null) {
				throw new CertificateException();
			}
		}

		return new NxSystemKeyManager(alias, x509Certificates, privateKey);
	}

	private void logError(String alias, String type, Throwable ex) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).wtf(ex, "Unable to retrieve " + type + " for [" + alias + "] due to ");
		} else {
			LogTimber.tag(TAG).v("Unable to retrieve " + type + " due to " + ex);
		}
	}

	/**
	 * Creator-only instance: all three fields stay null, so its KeyManager methods return null.
	 */
	public NxSystemKeyManager() {
		this.mClientAlias = null;
		this.mCertificateChain = null;
		this.mPrivateKey = null;
	}

	private NxSystemKeyManager(String clientAlias, X509Certificate[] certificateChain, PrivateKey privateKey) {
		this.mClientAlias = clientAlias;
		this.mCertificateChain = certificateChain;
		this.mPrivateKey = privateKey;
	}

	@Override
	public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("Requesting a client cert alias for " + Arrays.toString(keyTypes));
		}
		// Returns the stored alias regardless of the offered key types, issuers or socket.
		return this.mClientAlias;
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("Requesting a client certificate chain for alias [" + alias + "]");
		}
		return this.mCertificateChain;
	}

	@Override
	public PrivateKey getPrivateKey(String alias) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("Requesting a client private key for alias [" + alias + "]");
		}
		return this.mPrivateKey;
	}

	@Override
	public boolean isValid(String alias) {
		// Complements NxApplicationKeyManager.isValid, so any non-empty alias is claimed by
		// exactly one of the two.
		if (alias != null && alias.length() > 0 && !alias.startsWith(NxApplicationKeyManager.CLIENT_CERT_KEY)) {
			return true;
		}
		return false;
	}

	@Override
	public KeyManager[] getInstance(CertificateKeyRepository repo, final String alias) throws CertificateException {
		// Throws CertificateException when both chain and key are absent; otherwise the array
		// holds exactly one manager.
		NxSystemKeyManager keyManager = createInstance(repo, alias);
		return new KeyManager[]{keyManager};
	}
}
