/*
 * Describes one folder entry with server id, parent id, display name and type, parsed from a kXML
 * element. It is created only through the package-private createInstance, which FoldersElement
 * calls for each Folder child. The four values are registered as children in that order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class FolderElement extends ContainerElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Folder";
	public final ServerIdElement mServerId;
	public final ParentIdElement mParentId;
	public final DisplayNameElement mDisplayName;
	public final TypeElement mType;

	private FolderElement(ServerIdElement serverId, ParentIdElement parentId,
						  DisplayNameElement displayName, TypeElement type) {
		this.mServerId = serverId;
		addChild(mServerId);
		this.mParentId = parentId;
		addChild(mParentId);
		this.mDisplayName = displayName;
		addChild(mDisplayName);
		this.mType = type;
		addChild(mType);
	}
	
	/**
	 * Visible only inside this package. Unlike AddElement.createInstance, there is no Untitled
	 * default, so a missing DisplayName leaves the field null. Unknown tags are skipped, and a
	 * repeated tag keeps its last value.
	 */
	static FolderElement createInstance(Element element) {
		ServerIdElement serverId = null;
		ParentIdElement parentId = null;
		DisplayNameElement displayName = null;
		TypeElement type = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals("ServerId")) {
					serverId = ServerIdElement.createInstance(child);
				} else if (child_tag.equals("ParentId")) {
					parentId = ParentIdElement.createInstance(child);
				} else if (child_tag.equals(DisplayNameElement.ELEMENT_TAG)) {
					displayName = DisplayNameElement.createInstance(child);
				} else if (child_tag.equals("Type")) {
					type = TypeElement.createInstance(child);
				}
			}
		}
		
		return new FolderElement(serverId, parentId, displayName, type);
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
