/*
 * Keeps a contact picture in the Contacts namespace as Base64 text held by BLOBElement: raw bytes
 * are encoded on the way in and bytes() decodes them on the way out.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import android.util.Base64;

import com.brivirix.hd3.api.base.protocol.namespace.BLOBElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class PictureElement extends BLOBElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Picture";

    private PictureElement(byte[] bytes) {
        super(bytes);
    }

    public static PictureElement createInstance(byte[] bytes) {
        try {
            // NO_WRAP writes the encoding on a single line, so bytes {1, 2, 3} become "AQID"; an
            // OutOfMemoryError on a large picture yields null.
            return bytes != null ? new PictureElement(Base64.encode(bytes, Base64.NO_WRAP)) : null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static PictureElement createInstance(String s) {
        try {
            // The string is stored as its bytes in the default charset without being encoded
            // again.
            return s != null ? new PictureElement(s.getBytes()) : null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static PictureElement createInstance(Element element) {
        String value = element.getChildCount() > 0 ? (String) element.getChild(0) : "";
        return createInstance(value);
    }

    @Override
    public byte[] bytes() {
        // DEFAULT decoding also accepts line-wrapped text, and a malformed value makes
        // Base64.decode throw IllegalArgumentException.
        return Base64.decode(mValue, Base64.DEFAULT);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
