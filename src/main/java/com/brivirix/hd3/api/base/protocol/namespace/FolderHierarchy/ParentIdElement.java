/*
 * Holds a folder's parent id as a string element in the FolderHierarchy namespace; createInstance
 * builds it from a parsed node and the public constructor from a plain string.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ParentIdElement extends StringElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "ParentId";

	public ParentIdElement(String arg) {
		super(arg);
	}

	public static ParentIdElement createInstance(Element element) {
		// A childless node gives an empty id rather than null; the first child is expected to be
		// text.
		return new ParentIdElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
}
