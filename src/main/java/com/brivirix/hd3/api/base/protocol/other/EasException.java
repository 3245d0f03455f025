/*
 * Checked exception type that adds nothing to Exception but a fixed serialization id.
 */
package com.brivirix.hd3.api.base.protocol.other;

public class EasException extends Exception {
	private static final long serialVersionUID = 5894556952470989968L;
}
