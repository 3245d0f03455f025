/*
 * Top-level folder-sync message holding a status, a sync key and a change list. Callers can build
 * it (the single-argument constructor gives a request with just a sync key) or parse it from a
 * kXML element. The static accessors walk from FolderSyncElement to ChangesElement to its arrays,
 * returning null or zero at the first missing link, so callers can query a null or partial
 * response without their own checks. getServerId builds on these accessors to find a folder of a
 * given type among the additions and then the updates.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class FolderSyncElement extends TopLevelElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "FolderSync";
	public final StatusElement mStatus;
	public final SyncKeyElement mSyncKey;
	public final ChangesElement mChanges;

	public FolderSyncElement(StatusElement status, SyncKeyElement syncKey, ChangesElement changes) {
		this.mStatus = status;
		addChild(mStatus);
		this.mSyncKey = syncKey;
		addChild(mSyncKey);
		this.mChanges = changes;
		addChild(mChanges);
	}
	
	public FolderSyncElement(SyncKeyElement syncKey) {
		this(null, syncKey, null);
	}

	/**
	 * Status, SyncKey and Changes children are read; other tags are ignored, and a repeated tag
	 * keeps its last value.
	 */
	public static FolderSyncElement createInstance(Element element) {
		StatusElement status = null;
		SyncKeyElement syncKey = null;
		ChangesElement changes = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals("Status")) {
					status = StatusElement.createInstance(child);
				} else if (child_tag.equals("SyncKey")) {
					syncKey = SyncKeyElement.createInstance(child);
				} else if (child_tag.equals(ChangesElement.ELEMENT_TAG)) {
					changes = ChangesElement.createInstance(child);
				}
			}
		}
		
		return new FolderSyncElement(status, syncKey, changes);
	}

	/**
	 * Convenience factory that wraps the raw sync key string in a SyncKeyElement.
	 */
	public static FolderSyncElement createInstance(StatusElement status, String syncKeyData,
			ChangesElement changes) {
		return new FolderSyncElement(status, new SyncKeyElement(syncKeyData), changes);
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
	
	public static StatusElement getStatus(FolderSyncElement folderSync) {
		return folderSync != null ? folderSync.mStatus : null;
	}
	
	public static SyncKeyElement getSyncKey(FolderSyncElement folderSync) {
		return folderSync != null ? folderSync.mSyncKey : null;
	}
	
	public static ChangesElement getChanges(FolderSyncElement folderSync) {
		return folderSync != null ? folderSync.mChanges : null;
	}
	
	public static CountElement getCount(FolderSyncElement folderSync) {
		ChangesElement changes = getChanges(folderSync);
		return changes != null ? changes.mCount : null;
	}
	
	public static AddElement[] getAdd(FolderSyncElement folderSync) {
		ChangesElement changes = getChanges(folderSync);
		return changes != null ? changes.mAdd : null;
	}
	
	/**
	 * Returns 0 both when there are no additions and when the message, its changes or the array is
	 * missing; the delete and update counts below follow the same rule.
	 */
	public static int getAddCount(FolderSyncElement folderSync) {
		AddElement[] add = getAdd(folderSync);
		return add != null ? add.length : 0;
	}
	
	public static DeleteElement[] getDelete(FolderSyncElement folderSync) {
		ChangesElement changes = getChanges(folderSync);
		return changes != null ? changes.mDelete : null;
	}
	
	public static int getDeleteCount(FolderSyncElement folderSync) {
		DeleteElement[] delete = getDelete(folderSync);
		return delete != null ? delete.length : 0;
	}
	
	public static UpdateElement[] getUpdate(FolderSyncElement folderSync) {
		ChangesElement changes = getChanges(folderSync);
		return changes != null ? changes.mUpdate : null;
	}
	
	public static int getUpdateCount(FolderSyncElement folderSync) {
		UpdateElement[] update = getUpdate(folderSync);
		return update != null ? update.length : 0;
	}
	
	/**
	 * Returns the server id of the first addition whose type matches; failing that, the first
	 * matching update; otherwise null. Additions take precedence even when an update of the same
	 * type exists. The test uses ==, so it matches only the identical TypeElement object, not an
	 * equal one. Example: with additions of types A and B and an update of type A, asking for A
	 * returns the first addition's id.
	 */
	public static ServerIdElement getServerId(FolderSyncElement folderSync, TypeElement type) {
		AddElement[] add = getAdd(folderSync);
		// The bound comes from getAddCount, which is 0 when add is null, so a missing array is
		// never indexed; the update loop relies on the same guard.
		for (int i = 0, j = getAddCount(folderSync); i < j; ++i) {
			if (add[i].mType == type) {
				return add[i].mServerId;
			}
		}
		
		UpdateElement[] update = getUpdate(folderSync);
		for (int i = 0, j = getUpdateCount(folderSync); i < j; ++i) {
			if (update[i].mType == type) {
				return update[i].mServerId;
			}
		}
		
		return null;
	}
}
