/*
 * Contract for a key-manager source: isValid says whether it handles an alias, and getInstance
 * builds key managers from the repository.
 */
package com.brivirix.hd3.api.base.http.keymanager;

import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;

public interface IKeyManagerCreator {
	boolean isValid(final String alias);

	KeyManager[] getInstance(CertificateKeyRepository repo, final String alias)
			throws CertificateException;
}
