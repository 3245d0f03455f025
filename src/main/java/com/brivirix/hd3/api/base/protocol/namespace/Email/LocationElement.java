/*
 * Carries the text of a Location element and decides by protocol version whether it is written
 * into request XML. Reading goes through the factories. Writing goes through makeupRequestXML,
 * which delegates to StringElement only for older versions.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class LocationElement extends StringElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

	public static final String ELEMENT_TAG = "Location";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    private LocationElement(final String str) {
        super(str);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static LocationElement createInstance(final String str) {
        // Null input gives null. A childless element supplies "" and so still produces an instance
        // with empty text.
        if (str != null) return new LocationElement(str);
        else return null;
    }

    public static LocationElement createInstance(final Element element) {
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }


	///////////////////////////////////////////////////////////////////////////
	// BaseElement method overrides

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb, final Namespace parentNS,final Namespace[] namespaces, final EASVersion eas, final BaseElement parentElement) {
        // Only versions ordered before EAS_16_0 emit the element. For EAS_16_0 and later the
        // buffer is returned unchanged, so nothing is appended.
        if (eas.compareTo(EASVersion.EAS_16_0) < 0) {
            return super.makeupRequestXML(sb, parentNS, namespaces, eas, parentElement);
        } else return sb;
    }


	///////////////////////////////////////////////////////////////////////////
	// TargetNamespace interface

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
