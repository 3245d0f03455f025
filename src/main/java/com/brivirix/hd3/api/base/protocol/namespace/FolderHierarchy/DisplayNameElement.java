/*
 * String element holding a folder's display name, parsed from the first child of a kXML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class DisplayNameElement extends StringElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "DisplayName";

	public DisplayNameElement(String arg) {
		super(arg);
	}

	public static DisplayNameElement createInstance(Element element) {
		// An element without children yields the empty string, not null. The first child is cast
		// to String, so it is expected to be text.
		return new DisplayNameElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
