/*
 * Holds a string DisplayName and writes it into request XML only for EAS 12.0 or later; for
 * earlier versions it returns the builder unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class DisplayNameElement
		extends StringElement
		implements TargetNamespace
{
	public static final String ELEMENT_TAG = "DisplayName";

	private DisplayNameElement(String content) {
		super(content);
	}

	/**
	 * Null gives null; every other string, the empty one included, yields an element.
	 */
	public static DisplayNameElement createInstance(String content) {
		return (content != null) ? new DisplayNameElement(content) : null;
	}

	/**
	 * Expects the first child to be a String; a childless element yields an element with empty
	 * content rather than null.
	 */
	public static DisplayNameElement createInstance(Element element) {
		return createInstance((element.getChildCount() > 0) ? (String) element
				.getChild(0)
				: "");
	}

	@Override
	public StringBuilder makeupRequestXML(
			final StringBuilder xml,
			Namespace defaultNamespace,
			Namespace[] declaredNamespace,
			EASVersion easVersion,
			BaseElement parentElement)
	{
        // StringElement produces the actual output; the version check is the only rule this class
        // adds.
        if (easVersion.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(xml, defaultNamespace, declaredNamespace, easVersion, parentElement);
        }
        return xml;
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
