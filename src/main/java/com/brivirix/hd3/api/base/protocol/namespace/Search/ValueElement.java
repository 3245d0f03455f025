/*
 * Holds a Search Value string. createInstance turns a Date into a UTC timestamp with millisecond
 * precision, using one shared formatter.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ValueElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Value";
    /**
     * The formatter's time zone is set to GMT, so the literal 'Z' suffix is correct. For example,
     * the epoch formats as "1970-01-01T00:00:00.000Z".
     */
    private static final SimpleDateFormat sReceivedDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        sReceivedDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public ValueElement(String value) {
        super(value);
    }

    public static ValueElement createInstance(Date value) {
        String newValue = "";
        // SimpleDateFormat is not thread-safe, so concurrent callers are serialized on the shared
        // instance.
        synchronized(sReceivedDateFormat) {
            newValue = sReceivedDateFormat.format(value);
        }
        return new ValueElement(newValue);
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
