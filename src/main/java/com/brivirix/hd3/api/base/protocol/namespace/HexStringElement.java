/*
 * Base for elements whose string value is hex text; the helper turns that text into bytes.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

// Binary value carried as hexadecimal text; written to WBXML as opaque data
public abstract class HexStringElement extends StringElement {

    protected HexStringElement(String value) {
        super(value);
    }

    public static byte[] convertHexStringToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Odd length gets a leading zero: "abc" becomes "0abc", giving 0x0a and 0xbc; non-hex
        // digits throw NumberFormatException.
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
