/*
 * Holds an integer ContentLength parsed from text and writes it into request XML only for EAS 12.0
 * or later; parse failures give null instead of throwing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ContentLengthElement
		extends IntegerElement
		implements TargetNamespace {
	public static final String ELEMENT_TAG = "ContentLength";

	private ContentLengthElement(int content) {
		super(content);
	}

	/**
	 * Returns null for null or for any text Integer.parseInt rejects, printing a message to
	 * standard error: "1024" gives 1024, while "abc" or "3000000000", which is past int range,
	 * give null.
	 */
	public static ContentLengthElement createInstance(String content) {
		if (content != null) {
			try {
				return new ContentLengthElement(Integer.parseInt(content));
			} catch (NumberFormatException nfe) {
				System.err.println("Invalid ContentLength: " + content);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The first child must be a String; an empty element parses "" and so yields null.
	 */
	public static ContentLengthElement createInstance(Element element) {
		return createInstance((element.getChildCount() > 0) ? (String) element
				.getChild(0)
				: "");
	}

	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder xml,
			Namespace defaultNamespace,
			Namespace[] declaredNamespace,
			EASVersion easVersion,
			BaseElement parentElement) {
		// Below EAS 12.0 the builder is returned untouched, which leaves the element out.
		if (easVersion.compareTo(EASVersion.EAS_12_0) >= 0) {
			xml
					= super.makeupRequestXML(
							xml,
							defaultNamespace,
							declaredNamespace,
							easVersion,
							parentElement);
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
