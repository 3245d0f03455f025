package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * Contact alias held as a string. Unlike most sibling elements, it is version-gated on output and
 * left out entirely before EAS 14.0.
 */
public final class AliasElement extends StringElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "Alias";

	private AliasElement(String value) {
		super(value);
	}

	public static AliasElement createInstance(String value) {
		return (value != null) ? new AliasElement(value) : null;
	}

	public static AliasElement createInstance(Element element) {
		// An empty element yields an empty-string alias, never null. The first child must be text,
		// or the String cast throws ClassCastException.
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return AliasElement.createInstance(value);
	}

	/**
	 * Make up the XML which could be put into the request of EAS service.
	 * @param buffer the <code>StringBuilder</code> which is used to make up XML into.
	 * @param baseNamespace the <code>Namespace</code> of the parent element.
	 * @param declaredNamespace the <code>Namespace</code> array which has been declared ahead.
	 * @param version the EAS protocol version.
	 * @param element the parent <code>BaseElement</code> of this element.
	 * @return the <code>buffer</code> which is made up.
	 */
	@Override
	public StringBuilder makeupRequestXML(StringBuilder buffer,
			Namespace baseNamespace, Namespace[] declaredNamespace,
			EASVersion version, BaseElement element)
	{
		/*
		 * Alias is only written for EAS 14.0 and later;
		 * older versions leave the buffer unchanged.
		 */
		if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
			return super.makeupRequestXML(
									buffer,
									baseNamespace, declaredNamespace, version, element);
		} else {
			// Returning the same buffer untouched lets callers keep chaining writes for older
			// versions.
			return buffer;
		}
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
