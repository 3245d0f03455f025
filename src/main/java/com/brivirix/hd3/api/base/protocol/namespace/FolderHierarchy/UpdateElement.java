/*
 * Represents a folder update entry: four protocol children (server id, parent id, display name,
 * type) plus extra folder data carried only in fields. The private constructor stores all values
 * and registers just the four protocol elements as children; the public constructor builds those
 * elements from strings, and createInstance builds them from a parsed node and fills defaults for
 * the rest.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.FolderAttribute;
import com.brivirix.hd3.domain.model.NxExtraDav;
import com.brivirix.hd3.domain.model.NxExtraGSuite;
import com.brivirix.hd3.domain.model.NxFolderPermission;
import com.brivirix.hd3.domain.model.ews.EWSMailboxInfo;

import org.kxml2.kdom.Element;

public final class UpdateElement extends ContainerElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Update";
	public final ServerIdElement mServerId;
	public final ParentIdElement mParentId;
	public final DisplayNameElement mDisplayName;
	public final TypeElement mType;

	/**
	 * The fields from here on are never passed to addChild, so they are held for the caller and
	 * are not among the element's children.
	 */
	public final NxFolderPermission mPermission;
    public final EWSMailboxInfo mEWSInfo;
    public final NxExtraGSuite mExtraGSuite;
    public final NxExtraDav mExtraDav;
    public final FolderAttribute mFolderAttribute;
    public final Integer mColor;

    public final String mShortDisplayName;

	private UpdateElement(ServerIdElement serverId, ParentIdElement parentId,
						  DisplayNameElement displayName, TypeElement type,
                          NxFolderPermission permission, EWSMailboxInfo info,
                          NxExtraGSuite extraGSuite, NxExtraDav extraDav,
                          FolderAttribute folderAttribute, Integer color,
                          String shortDisplayName) {
		// Each field is assigned before addChild is called with it, in the order server id, parent
		// id, display name, type; any of these values may be null.
		this.mServerId = serverId;
		addChild(mServerId);
		this.mParentId = parentId;
		addChild(mParentId);
		this.mDisplayName = displayName;
		addChild(mDisplayName);
		this.mType = type;
		addChild(mType);

        this.mPermission = permission;
        this.mEWSInfo = info;
        mExtraGSuite = extraGSuite;
        mExtraDav = extraDav;
        mFolderAttribute = folderAttribute;

        this.mColor = color;

        mShortDisplayName = shortDisplayName;
	}

	public UpdateElement(String serverId, String parentId, String displayName,
						 String type,
                         NxFolderPermission permission, EWSMailboxInfo info,
                         NxExtraGSuite extraGSuite, NxExtraDav extraDav,
                         FolderAttribute folderAttribute, Integer color,
                         String shortDisplayName) {

        // Null strings become null elements; type goes through Integer.parseInt, so non-numeric
        // text throws NumberFormatException here, while e.g. "2" becomes TypeElement.INBOX.
        this(serverId != null ? new ServerIdElement(serverId) : null,
                parentId != null ? new ParentIdElement(parentId) : null,
                displayName != null ? new DisplayNameElement(displayName) : null,
                type != null ? TypeElement.getInstance(Integer.parseInt(type)) : null,
                permission, info, extraGSuite, extraDav, folderAttribute, color,
                shortDisplayName);
	}

	public static UpdateElement createInstance(Element element) {
		ServerIdElement serverId = null;
		ParentIdElement parentId = null;
		DisplayNameElement displayName = null;
		TypeElement type = null;
		{
			int j = element.getChildCount();
			for (int i = 0; i < j; ++i) {
				// Each child is cast to Element and matched by tag; unknown tags are ignored and a
				// repeated tag keeps the last one.
				Element child = (Element)element.getChild(i);
				String child_tag = child.getName();
				if (child_tag.equals(ServerIdElement.ELEMENT_TAG)) {
					serverId = ServerIdElement.createInstance(child);
				} else if (child_tag.equals(ParentIdElement.ELEMENT_TAG)) {
					parentId = ParentIdElement.createInstance(child);
				} else if (child_tag.equals(DisplayNameElement.ELEMENT_TAG)) {
					displayName = DisplayNameElement.createInstance(child);
				} else if (child_tag.equals(TypeElement.ELEMENT_TAG)) {
					type = TypeElement.createInstance(child);
				}
			}
		}

		// Without a DisplayName child the name defaults to "Untitled", so mDisplayName is never
		// null after parsing.
		if (displayName == null) {
			displayName = new DisplayNameElement("Untitled");
		}
		// Parsed updates carry FolderAttribute.DefaultAttr and leave permission, mailbox info, the
		// two extra objects, color and short name null.
		return new UpdateElement(serverId, parentId, displayName, type, null, null, null, null, FolderAttribute.DefaultAttr, null, null);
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
