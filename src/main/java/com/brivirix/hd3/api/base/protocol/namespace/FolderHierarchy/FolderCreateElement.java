/*
 * Top-level folder-create message used in two directions. The public constructor builds a request
 * from sync key, parent id, display name and type, with no status or server id. createInstance
 * parses a response that carries only status, sync key and the new server id. Both paths pass
 * through the private six-argument constructor, which registers every field as a child in a fixed
 * order. declaredNamespaces returns null for this element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class FolderCreateElement extends TopLevelElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "FolderCreate";
	public final StatusElement mStatus;
	public final SyncKeyElement mSyncKey;
	public final ServerIdElement mServerId;
	public final ParentIdElement mParentId;
	public final DisplayNameElement mDisplayName;
	public final TypeElement mType;

	private FolderCreateElement(StatusElement status,
			SyncKeyElement syncKey, ServerIdElement serverId, ParentIdElement parentId,
			DisplayNameElement displayName, TypeElement type) {
		this.mStatus = status;
		addChild(mStatus);
		this.mSyncKey = syncKey;
		addChild(mSyncKey);
		this.mServerId = serverId;
		addChild(mServerId);
		this.mParentId = parentId;
		addChild(mParentId);
		this.mDisplayName = displayName;
		addChild(mDisplayName);
		this.mType = type;
		addChild(mType);
	}
	
	public FolderCreateElement(SyncKeyElement syncKey, ParentIdElement parentId,
			DisplayNameElement displayName, TypeElement type) {
		this(null, syncKey, null, parentId, displayName, type);
	}
	
	/**
	 * Response shape: parent id, display name and type are left null.
	 */
	private FolderCreateElement(StatusElement status, SyncKeyElement syncKey,
			ServerIdElement serverId) {
		this(status, syncKey, serverId, null, null, null);
	}

	/**
	 * Only Status, SyncKey and ServerId are read. Any other child, including ParentId or
	 * DisplayName, is ignored, and a repeated tag keeps its last value.
	 */
	public static FolderCreateElement createInstance(Element element) {
		StatusElement status = null;
		SyncKeyElement syncKey = null;
		ServerIdElement serverId = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals("Status")) {
					status = StatusElement.createInstance(child);
				} else if (child_tag.equals("SyncKey")) {
					syncKey = SyncKeyElement.createInstance(child);
				} else if (child_tag.equals("ServerId")) {
					serverId = ServerIdElement.createInstance(child);
				}
			}
		}
		
		return new FolderCreateElement(status, syncKey, serverId);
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
