/*
 * Top-level folder-delete message. The public constructor builds a request from a sync key and the
 * server id to remove, while createInstance parses a response holding only status and sync key.
 * Both go through the private three-argument constructor, which registers status, sync key and
 * server id as children in that order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class FolderDeleteElement extends TopLevelElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "FolderDelete";
	public final StatusElement mStatus;
	public final SyncKeyElement mSyncKey;
	public final ServerIdElement mServerId;

	private FolderDeleteElement(StatusElement status, SyncKeyElement syncKey,
			ServerIdElement serverId) {
		this.mStatus = status;
		addChild(mStatus);
		this.mSyncKey = syncKey;
		addChild(mSyncKey);
		this.mServerId = serverId;
		addChild(mServerId);
	}
	
	public FolderDeleteElement(SyncKeyElement syncKey, ServerIdElement serverId) {
		this(null, syncKey, serverId);
	}
	
	/**
	 * Response shape used by createInstance; the server id is always null here.
	 */
	private FolderDeleteElement(StatusElement status, SyncKeyElement syncKey) {
		this(status, syncKey, null);
	}

	/**
	 * Any ServerId in the parsed element is ignored, and an absent Status or SyncKey leaves its
	 * field null; a repeated tag keeps its last value.
	 */
	public static FolderDeleteElement createInstance(Element element) {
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
		
		return new FolderDeleteElement(status, syncKey);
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
