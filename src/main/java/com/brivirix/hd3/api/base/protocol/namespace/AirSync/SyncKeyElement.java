/*
 * Holds the SyncKey text. The value "0" maps to the shared INITIAL_SYNC_KEY instance, any other
 * non-null value gets a new element, and null gives no element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class SyncKeyElement extends StringElement implements TargetNamespace {

    // <SyncKey>
    public static final String ELEMENT_TAG = "SyncKey";

    // The key of a collection that has never been synchronized.
    public static final SyncKeyElement INITIAL_SYNC_KEY = new SyncKeyElement("0");

    private SyncKeyElement(final String value) {
        super(value);
    }

    public static SyncKeyElement createInstance(final String value) {
        if (value == null) {
            return null;
        }
        // The match is exact string equality, so "0" returns the constant while "00" or "" produce
        // new elements.
        return value.equals(INITIAL_SYNC_KEY.value()) ? INITIAL_SYNC_KEY : new SyncKeyElement(value);
    }

    public static SyncKeyElement createInstance(final Element e) {
        // An empty SyncKey tag becomes a key with an empty value, not null.
        return createInstance((e.getChildCount() > 0) ? (String) e.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
