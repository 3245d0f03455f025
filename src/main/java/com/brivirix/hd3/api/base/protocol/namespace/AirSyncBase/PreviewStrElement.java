/*
 * Carries a Preview value as text in this package's namespace and writes it only for protocol
 * version 14.0 or later. It shares the tag Preview with PreviewIntElement. Because the constructor
 * is private, the two factories are the only way to build one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * このクラスは、{@code TargetNamespace} を実装する。
 * このクラスは、{@code StringElement} を継承する。
 */
public final class PreviewStrElement extends StringElement implements TargetNamespace {

    //region Creator
    public static PreviewStrElement createInstance(final String preview) {
        // Only null gives null. Any other string, including an empty or non-numeric one, is kept
        // as is.
        return preview != null ? new PreviewStrElement(preview) : null;
    }

    public static PreviewStrElement createInstance(Element element) {
        // No child means an empty preview string, not null. Otherwise the first child must be
        // text, because it is cast to String.
        return createInstance(((element.getChildCount() > 0 ? ((String)element.getChild(0)) : "")));
    }
    //endregion

    private PreviewStrElement(final String preview) {
        super(preview);
    }

    //region Overrides for implementing absltract methods of StringElement
    @Override
    public StringBuilder makeupRequestXML(
            final StringBuilder request_xml,
            final Namespace default_ns,
            final Namespace[] declared_ns,
    EASVersion version, BaseElement parent) {
        // This element is available since version 14.0
        if (0 <= version.compareTo(EASVersion.EAS_14_0)) {
            return super.makeupRequestXML(request_xml, default_ns, declared_ns, version, parent);
        }

        // Versions below 14.0 return the builder without a Preview.
        return request_xml;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
    //endregion

    //region Stuff for implementing StringElement
    public static final String ELEMENT_TAG = "Preview";

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
    //endregion
}
