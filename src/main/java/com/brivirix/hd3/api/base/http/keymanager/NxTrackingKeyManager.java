/*
 * Key manager that never offers a client certificate but records the wall-clock time of the last
 * request for one in a volatile field. Another thread can then read getLastCertReqTime to tell
 * whether a server asked for a client certificate. It serves null or empty aliases, and
 * getInstance hands out a fresh instance on every call.
 */
package com.brivirix.hd3.api.base.http.keymanager;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.net.InetAddress;
import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;

/**
 * A {@link KeyManager} which, when asked to choose a client alias, keeps
 * track of the time that it was asked.
 * <p>
 * It never supplies a client alias, certificate chain or private key.
 */
public class NxTrackingKeyManager extends AbstractStubKeyManager implements IKeyManagerCreator {

	private static String TAG = NxTrackingKeyManager.class.getSimpleName();
	private static boolean LOG_ENABLED = false;
	/**
	 * Zero until chooseClientAlias first runs, then milliseconds since the epoch.
	 */
	private volatile long mLastTimeCertRequested;

	public NxTrackingKeyManager() {
		mLastTimeCertRequested = 0;
	}

	@Override
	public String chooseClientAlias(String[] keyType,
	                                Principal[] issuers,
	                                Socket socket) {
		if (LOG_ENABLED) {
			final InetAddress address = socket.getInetAddress();
			LogTimber.tag(TAG).d("TrackingKeyManager: requesting a client cert alias for " + address.getCanonicalHostName());
		}

		// Returning null means no alias is chosen, so no client certificate is sent.
		mLastTimeCertRequested = System.currentTimeMillis();
		return null;
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("TrackingKeyManager: returning a null cert chain");
		}
		return null;
	}

	@Override
	public PrivateKey getPrivateKey(String alias) {
		if (LOG_ENABLED) {
			LogTimber.tag(TAG).d("TrackingKeyManager: returning a null private key");
		}
		return null;
	}

	public long getLastCertReqTime() {
		return mLastTimeCertRequested;
	}

	@Override
	public boolean isValid(String alias) {
		if (alias == null || alias.length() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public KeyManager[] getInstance(CertificateKeyRepository repo, String alias) {
		// Both arguments are ignored. Timestamps are recorded on the returned instance, not on the
		// one this is called on.
		return new KeyManager[]{new NxTrackingKeyManager()};
	}
}
