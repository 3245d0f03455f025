package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * The size of the contact body.
 */
public final class BodySizeElement extends IntegerElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "BodySize";

	private BodySizeElement(int value) {
		super(value);
	}

	/**
	 * Private, so code outside this class builds instances only from XML. A parse failure is
	 * printed to stderr and yields null. Example: "2048" gives 2048, while "3000000000", beyond
	 * int range, gives null.
	 */
	private static BodySizeElement createInstance(String value) {
		BodySizeElement element = null;
		if (value != null) {
			try {
				int number = Integer.parseInt(value);
				element = new BodySizeElement(number);
			} catch (NumberFormatException e) {
				System.err.println("Invalid BodySize: "+value);
			}
		}
		return element;
	}
	public static BodySizeElement createInstance(Element element) {
		// An empty element passes "" here, which parseInt rejects. The result is null rather than
		// a zero size.
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return BodySizeElement.createInstance(value);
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
			EASVersion version, BaseElement element) {
		/*
		 * BodySize is only written for EAS versions before 12.0;
		 * later versions should not include it in the request.
		 */
		if (version.compareTo(EASVersion.EAS_12_0) < 0) {
			return super.makeupRequestXML(buffer,
							baseNamespace, declaredNamespace, version, element);
		} else {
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
