/*
 * Wraps a LocationUri string as a StringElement in this package's namespace, and writes it to
 * requests only for protocol version 16.0 or later. One factory takes a Java string and returns
 * null for null; the other reads the first child of a parsed element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class LocationUriElement extends StringElement implements TargetNamespace {



    protected LocationUriElement(String locationUri) {
        super(locationUri);
    }

    /**
     * A null input gives null, so optional values can be passed straight through by
     * LocationElement. An empty string still yields an element.
     */
    public static LocationUriElement createInstance(final String locationUri) {
        return locationUri != null ?
            new LocationUriElement(locationUri) : null;
    }

    public static LocationUriElement createInstance(Element element) {
        // An element with no children yields an empty-string value, not null. Otherwise the first
        // child node is cast to String, so that child must be text.
        return createInstance(((element.getChildCount() > 0 ? ((String)element.getChild(0)) : "")));
    }

    @Override
    public StringBuilder makeupRequestXML(
            final StringBuilder request_xml,
            final Namespace default_ns,
            final Namespace[] declared_ns,
            EASVersion version, BaseElement parent) {
        // This element is available since version 16.0
        if (0 <= version.compareTo(EASVersion.EAS_16_0)) {
            return super.makeupRequestXML(request_xml, default_ns, declared_ns, version, parent);
        }

        // For versions below 16.0, request_xml is returned untouched and no LocationUri is
        // written.
        return request_xml;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    //region Stuff for implementing StringElement
    public static final String ELEMENT_TAG = "LocationUri";

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
    //endregion
}
