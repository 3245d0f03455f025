/*
 * Top-level folder-update message. The public constructor builds a request from sync key, server
 * id, parent id and new display name, with no status. createInstance parses a response that
 * carries only status and sync key. Both paths use the private five-argument constructor, which
 * registers every field as a child in a fixed order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class FolderUpdateElement extends TopLevelElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "FolderUpdate";
	public final StatusElement mStatus;
	public final SyncKeyElement mSyncKey;
	public final ServerIdElement mServerId;
	public final ParentIdElement mParentId;
	public final DisplayNameElement mDisplayName;

	private FolderUpdateElement(StatusElement status, SyncKeyElement syncKey,
			ServerIdElement serverId, ParentIdElement parentId, DisplayNameElement displayName) {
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
	}
	
	public FolderUpdateElement(SyncKeyElement syncKey, ServerIdElement serverId,
			ParentIdElement parentId, DisplayNameElement displayName) {
		this(null, syncKey, serverId, parentId, displayName);
	}
	
	/**
	 * Response shape: server id, parent id and display name are left null.
	 */
	private FolderUpdateElement(StatusElement status, SyncKeyElement syncKey) {
		this(status, syncKey, null, null, null);
	}

	/**
	 * Only Status and SyncKey are read. Any other child is ignored, and a repeated tag keeps its
	 * last value.
	 */
	public static FolderUpdateElement createInstance(Element element) {
		StatusElement status = null;
		SyncKeyElement syncKey = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals("Status")) {
					status = StatusElement.createInstance(child);
				} else if (child_tag.equals("SyncKey")) {
					syncKey = SyncKeyElement.createInstance(child);
				}
			}
		}
		
		return new FolderUpdateElement(status, syncKey);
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
