/*
 * Wraps a value as the Content element on top of HexStringElement. It can optionally carry one
 * attribute, which is added right after the base constructor stores the value. Instances come from
 * a string, from a string plus an attribute pair, or from a parsed kxml2 element's first child.
 * The element is written only for protocol 16.0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class ContentElement extends HexStringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Content";

    private ContentElement(String value) {
        super(value);
    }

    /**
     * The attribute pair is passed to addAttribute as given, without any check on name or value
     * here.
     */
    private ContentElement(String value, final String attr_name, final String attr_value) {
        super(value);
        addAttribute(attr_name, attr_value);
    }

    public static ContentElement createInstance(String value) {
        return (value != null) ? new ContentElement(value) : null;
    }

    /**
     * Only a null value yields null; the attribute arguments do not affect whether an instance is
     * created.
     */
    public static ContentElement createInstance(String value,
                                                final String attr_name,
                                                final String attr_value) {
        return (value != null) ? new ContentElement(value, attr_name, attr_value) : null;
    }

    /**
     * The parsed form never carries an attribute, because it goes through the one-argument
     * factory. An element with no children yields an empty-string value.
     */
    public static ContentElement createInstance(final Element element) {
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
        // For versions before 16.0 nothing is appended, including the attribute.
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
