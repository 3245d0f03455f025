package com.brivirix.hd3.api.base.http.keymanager;

/**
 * Maps between stored aliases and the part the user entered.
 */
public interface ICertificateAliasAccess {

	/**
	 * @return alias에서 사용자가 입력한 값을 가져온다.
	 */
	String parse(final String alias);

	String buildPasswordKey(final String alias);

	String buildAlias(final String alias);
}
