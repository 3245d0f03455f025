/*
 * Wraps the UserAgent string of the Settings namespace. It is created from text or from a parsed
 * element, and it is written to requests only for protocol 14.0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class UserAgentElement extends StringElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "UserAgent";
	private UserAgentElement(final String useragent) {
		super(useragent);
	}

	public static UserAgentElement createInstance(final String useragent) {
		// Null text gives null rather than an element.
		return useragent !=null ? new UserAgentElement(useragent) : null;
	}

	public static UserAgentElement createInstance(final Element element) {
		// A childless element yields an element with empty text, not null.
		return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0): "");
	}

	@Override
	public StringBuilder makeupRequestXML(StringBuilder xml, Namespace defaultNS, Namespace[] declaredNS, EASVersion version, BaseElement parent) {
		// Older versions get the builder back unchanged, so the element is dropped from the
		// request.
		if (version.compareTo(EASVersion.EAS_14_0) >= 0)
			return super.makeupRequestXML(xml, defaultNS, declaredNS, version, parent);
		return xml;
	}

	@Override
	public Namespace targetNamespace() {return TARGET_NAMESPACE;}

	@Override
	public String tagName() {return ELEMENT_TAG;}
}
