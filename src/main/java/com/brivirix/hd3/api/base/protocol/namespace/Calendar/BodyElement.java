/*
 * Wraps a Calendar body string as a string element that is written into requests only for protocol
 * versions below 12.0. Instances come from the string factory or from the first child text of a
 * parsed element. When outlined, the text is shown in full only in debug builds and is otherwise
 * replaced by a placeholder.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

/**
 * Body element
 */
public final class BodyElement extends StringElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Body";

    private BodyElement(final String value)
    {
        super(value);
    }

    /**
     * Null input gives null. Any other string, including the empty one, gives an element.
     */
    public static BodyElement createInstance(final String value)
    {
        return (value == null) ? null : new BodyElement(value);
    }

    public static BodyElement createInstance(final Element element)
    {
        // With no children the body becomes the empty string rather than null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(
        final StringBuilder xml,
        final Namespace target_namespace,
        final Namespace[] namespaces,
        final EASVersion version,
        final BaseElement type_element)
    {
        // For version 12.0 and later the buffer is returned unchanged, so the body is left out of
        // the request.
        if (version.compareTo(EASVersion.EAS_12_0) < 0) {
            return super.makeupRequestXML(
                xml,
                target_namespace,
                namespaces,
                version,
                type_element);
        }
        return xml;
    }

    @Override
    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }

    @Override
    public String outline()
    {
        // In non-debug builds the body text is replaced by a fixed placeholder, so outlines do not
        // carry the body content.
        return BuildConfig.DEBUG ? super.outline() : " ... (omitted) ... ";
    }
}
