/*
 * Represents one folder deletion in a change list, carrying only the server id of the removed
 * folder. It is built from a string or parsed from a DOM element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DeleteElement extends ContainerElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Delete";
	public final ServerIdElement mServerId;

	private DeleteElement(ServerIdElement serverId) {
		this.mServerId = serverId;
		addChild(mServerId);
	}

	/**
	 * A null id is passed through as a null child rather than wrapped.
	 */
	public DeleteElement(String serverId) {
		this(serverId != null ? new ServerIdElement(serverId) : null);
	}

	/**
	 * Only ServerId children are read. With several, the last one wins; with none, the id is null.
	 */
	public static DeleteElement createInstance(Element element) {
		ServerIdElement serverId = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals("ServerId")) {
					serverId = ServerIdElement.createInstance(child);
				}
			}
		}
		
		return new DeleteElement(serverId);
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
