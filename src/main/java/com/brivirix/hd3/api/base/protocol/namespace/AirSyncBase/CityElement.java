/*
 * Wraps a single string value as the City element. It can be built from a string or from a parsed
 * kxml2 element's first child. It is written to a request only for protocol 16.0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class CityElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "City";

    protected CityElement(String value) {
        super(value);
    }

    /**
     * A null value gives a null element, so callers can pass optional fields straight through.
     */
    public static CityElement createInstance(String value) {
        return (value != null) ? new CityElement(value) : null;
    }

    /**
     * An element with no children becomes the empty string, not null, so parsing always yields an
     * instance. The first child is cast to String, which assumes it is a text node.
     */
    public static CityElement createInstance(final Element element) {
        return createInstance(
            (element.getChildCount() > 0) ? (String) element.getChild(0) : ""
        );
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder buffer,
            Namespace default_ns,
            Namespace[] declared_ns,
            EASVersion version,
            BaseElement parent) {
        // For versions before 16.0 the buffer is returned untouched and the value is dropped.
        if (version.compareTo(EASVersion.EAS_16_0) >= 0) {
            return super.makeupRequestXML(
                    buffer, default_ns, declared_ns, version, parent);
        }
        // Omitted for older protocol versions
        return buffer;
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
