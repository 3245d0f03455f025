package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A NxEntity that is sent as application/x-www-form-urlencoded, such as if you wanted to post
 * the contents of a form.
 */
public class NxURLEncodedFormEntity extends NxStringEntity {

	private static final String PARAM_SEPARATOR = "&";
	private static final String VALUE_SEPARATOR = "=";

	/**
	 * The body is already formatted in the constructor. Changing this list afterwards does not
	 * change the bytes sent.
	 */
	List<? extends NxNameValuePair> mEntities;

	public NxURLEncodedFormEntity(List<? extends NxNameValuePair> entities) throws UnsupportedEncodingException {
		// format runs before super, so an unsupported charset makes the constructor throw
		// UnsupportedEncodingException.
		super(format(entities, "UTF-8"), "UTF-8");
		mEntities = entities;
	}


	/**
	 * Constructor
	 *
	 * @param entities NxNameValuePair 형식으로 입력한다.
	 * @param charset 	UTF-8, MS932, ..
	 */
	public NxURLEncodedFormEntity(List<? extends NxNameValuePair> entities, final String charset)
		throws UnsupportedEncodingException {
		// The same charset is used for percent-encoding and for turning the body into bytes.
		super(format(entities, charset), charset);
		mEntities = entities;
	}

	/**
	 * name=value 쌍을 URL 인코딩하여 '&'로 연결한다.
	 *
	 * @param parameters 인코딩할 이름/값 목록
	 * @param encoding UTF-8, MS932, ..
	 * @return URL 인코딩된 폼 문자열
	 * @throws UnsupportedEncodingException 지원하지 않는 인코딩인 경우
	 */
	public static String format(
		final List<? extends NxNameValuePair> parameters,
		final String encoding)
		throws UnsupportedEncodingException {

		// An empty list gives "", which is an entity of length 0.
		final StringBuilder result = new StringBuilder();
		for (final NxNameValuePair parameter : parameters) {
			// A null name makes URLEncoder throw, so names must be non-null.
			final String encodedName = URLEncoder.encode(parameter.getName(), encoding);
			final String value = parameter.getValue();
			// A null value still emits "name=". Example: [("a","1 2"),("b",null)] gives
			// "a=1+2&b=".
			final String encodedValue = value != null ? URLEncoder.encode(value, encoding) : "";
			// "&" goes only between pairs. Each pair appends at least "=", so after the first pair
			// the length is always above zero.
			if (result.length() > 0)
				result.append(PARAM_SEPARATOR);
			result.append(encodedName);
			result.append(VALUE_SEPARATOR);
			result.append(encodedValue);
		}
		return result.toString();
	}

}
