/*
 * Picks the key-manager source for an alias by asking each creator's isValid in turn: tracking
 * first, then the prefixed application certificate, then the system store. An empty alias returns
 * null before any check, and an alias that matches none also gives null.
 */
package com.brivirix.hd3.api.base.http.keymanager;

import android.text.TextUtils;

import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;

public class NxKeyManagerBuilder {
	public static KeyManager[] create(CertificateKeyRepository repo, final String alias) throws CertificateException {
		if (TextUtils.isEmpty(alias)) {
			return null;
		}

		KeyManager[] keyManagers = null;

		if (new NxTrackingKeyManager().isValid(alias)) {
			keyManagers = new NxTrackingKeyManager().getInstance(null, null);
		} else if (new NxApplicationKeyManager().isValid(alias)) {
			keyManagers = new NxApplicationKeyManager().getInstance(repo, alias);
		} else if (new NxSystemKeyManager().isValid(alias)) {
			keyManagers = new NxSystemKeyManager().getInstance(repo, alias);
		}

		return keyManagers;
	}
}
