/*
 * Top-level list of folders parsed from a kXML element. Each Folder child becomes a FolderElement,
 * kept in document order in mFolder and registered as children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.List;

import org.kxml2.kdom.Element;

public final class FoldersElement extends TopLevelElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Folders";
	public final FolderElement[] mFolder;

	private FoldersElement(FolderElement[] folder) {
		this.mFolder = folder;
		addChild(mFolder);
	}

	/**
	 * Children with any other tag are skipped; with no Folder children the array is empty rather
	 * than null.
	 */
	public static FoldersElement createInstance(Element element) {
		List<FolderElement> folders = Lists.newArrayList();
		
		int j = element.getChildCount();
		for (int i = 0; i < j; ++i) {
			Element child = (Element)element.getChild(i);
			String child_tag = child.getName();
			if (child_tag.equals(FolderElement.ELEMENT_TAG)) {
				folders.add(FolderElement.createInstance(child));
			}
		}
		
		return new FoldersElement(folders.toArray(new FolderElement[0]));
	}

	@Override
	public Namespace[] declaredNamespaces() {
		return null;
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
