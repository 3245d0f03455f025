/*
 * Holds a folder's server id as a string element in the FolderHierarchy namespace, built either
 * from a parsed node or directly from a string.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ServerIdElement extends StringElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "ServerId";

	public ServerIdElement(String arg) {
		super(arg);
	}

	public static ServerIdElement createInstance(Element element) {
		// A node with no children yields an empty id, never null; the first child must be a text
		// node for the cast.
		return new ServerIdElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
