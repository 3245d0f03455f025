/*
 * Holds an IsFolder flag and writes it into request XML only for EAS 12.0 or later. Incoming text
 * is read as an integer, and any nonzero value means true.
 */
package com.brivirix.hd3.api.base.protocol.namespace.DocumentLibrary;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class IsFolderElement
        extends BooleanElement
        implements TargetNamespace {
	public static final String ELEMENT_TAG = "IsFolder";

	private IsFolderElement(boolean content) {
		super(content);
	}

	/**
	 * Direct path for callers that already hold a boolean; it never returns null.
	 */
	public static IsFolderElement createInstance(boolean content) {
		return new IsFolderElement(content);
	}

	/**
	 * Parses with Integer.parseInt: "0" gives false, and "1" or "2" gives true. Null, "" or "true"
	 * give null, and the last two also print a message to standard error.
	 */
	public static IsFolderElement createInstance(String content) {
		if (content != null) {
			try {
				return new IsFolderElement((Integer.parseInt(content) != 0));
			} catch (NumberFormatException nfe) {
				System.err.println("Invalid IsFolder: " + content);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The first child must be a String; an empty element parses "" and returns null.
	 */
	public static IsFolderElement createInstance(Element element) {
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
			BaseElement parentElement) {
		if (easVersion.compareTo(EASVersion.EAS_12_0) >= 0) {
			return
					super.makeupRequestXML(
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
