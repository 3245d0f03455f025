/*
 * Groups nested exception types, most of which only supply a fixed message. RedirectException also
 * carries a redirect host, takes its status code and message from the wrapped
 * NxHttpResponseException, and offers static helpers that derive host strings from a URI or from a
 * response's headers.
 */
package com.brivirix.hd3.api.base.exception;

import android.text.TextUtils;

import com.brivirix.hd3.api.base.http.NxHttpResponseException;
import com.brivirix.hd3.api.base.protocol.EAS;
import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxStatusLine;

public class Exceptions {
	
	public static class TryCountExceededException extends Exception {
		public TryCountExceededException() {
			super("Try count exceeded");
		}
	}	
	
	public static class UnSupportedJobException extends Exception {
		private static final long serialVersionUID =
    		-7069861354689501230L;    	
    	
		public UnSupportedJobException() {
			super("This Job is unsupported");
		}		
	}
	
	public static class OutOfBinderTransation extends RuntimeException {

		private static final long serialVersionUID =
			-7503128888863894999L;
		
		public OutOfBinderTransation() {
			super("Out Of Binder Transaction");
		}
	}
	
	public static class RequestSyncFailException extends Exception {

		private static final long serialVersionUID =
    		-7503128888863994997L;
		
		public RequestSyncFailException() {
			super("Sync has failed");
		}
	}
	
	public static class StorageLowException extends Exception {
    	private static final long serialVersionUID = -7069861354689496494L;
		
    	public StorageLowException() {
    		super("External storage is not enough.");
    	}
    };
    
    public static class StorageNotReadyException extends Exception {
    	
		private static final long serialVersionUID = 6439003102860546986L;

		public StorageNotReadyException() {
    		super("External storage is not ready.");
    	}
    };
    
    public static class RedirectException extends NxHttpResponseException {
    	
    	private static final long serialVersionUID = -7069861354689501294L;
    	
    	private String mRedirectHost;
    	
    	/**
    	 * The host is stored as given and later returned by getRedirectString.
    	 */
    	public RedirectException(NxHttpResponseException e, String redirectHost) {
    		super(e.getStatusCode(), e.getMessage());
    		mRedirectHost = redirectHost;
    	}
    	
    	/**
    	 * Lowercases the whole uri and removes every occurrence of the autodiscover XML path; a
    	 * null uri gives null.
    	 */
    	public static String checkAutodiscoverRedirectHost(String uri) {
    		return (uri != null) ? uri.toLowerCase().replace("/autodiscover/autodiscover.xml".toLowerCase(), "")
    				: null;
    	}

		/**
		 * uri must be non-null; the result is lowercased, with every occurrence of
		 * EAS.ACTIVESYNC_PATH, compared in lower case, removed.
		 */
		public static String checkMicrosoftRedirectHost(String uri) {
			return uri.toLowerCase().replace(EAS.ACTIVESYNC_PATH.toLowerCase(), "");
		}

		/**
		 * Returns null unless the status line is 451; then the first header named x-ms-location,
		 * matched case-insensitively, with a non-empty value is passed to the string overload, and
		 * any exception during the scan also yields null.
		 */
		public static String checkMicrosoftRedirectHost(NxConnectionResponseBase response) {
			NxStatusLine status = response.getStatusLine();
			if (status == null || status.getStatusCode() != 451) {
				return null;
			}

			try {
				NxConnectionHeader[] header = response.getAllHeaders();
				if (header != null && header.length > 0) {
					for (int i = 0; i < header.length; i++) {
						String name = header[i].getName();
						if (name != null && name.length() > 0) {
							if (name.toLowerCase().equals("x-ms-location")) {
								String redirectAddress = header[i].getValue(); // https://xxx.xxx.xxx:xxx/Microsoft-Server-ActiveSync
								if (!TextUtils.isEmpty(redirectAddress)) {
									return checkMicrosoftRedirectHost(redirectAddress);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				return null;
			}

			return null;
		}

	   	public static String checkAutodiscoverRedirectHostAddressOnly(String uri) {
    		String address = null;
    		if (uri != null) {
    			address = uri.toLowerCase().replaceAll("https://|http://", "").replace("/autodiscover/autodiscover.xml".toLowerCase(), "");
    			// Only one trailing slash is removed, so "host//" keeps one.
    			if (address.endsWith("/")) {
    				address = address.substring(0, address.length() - 1);
    			}
    		}
    		return address;
    	}
    	
    	public static String checkAutodiscoverAddressOnly(String uri) {
    		String address = null;
    		if (uri != null) {
    			address = uri.toLowerCase().replaceAll("https://|http://", "").replace("/Microsoft-Server-ActiveSync".toLowerCase(), "");
    			if (address.endsWith("/")) {
    				address = address.substring(0, address.length() - 1);
    			}
    		}
    		return address;
    	}    	
    	
    	public String getRedirectString() {
    		return mRedirectHost;
    	}
    };
    
}
