/*
 * Holds the change list of a folder sync: an optional count plus arrays of additions, deletions
 * and updates, each parsed from or built into a DOM subtree. createInstance sorts the direct
 * children by tag into three lists, keeping document order within each, then turns them into
 * arrays for the private constructor. The public constructor does the same list-to-array
 * conversion for callers that already hold lists. All four values are registered as children in
 * count, add, delete, update order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ChangesElement extends ContainerElement implements TargetNamespace {
	public static final String ELEMENT_TAG = "Changes";
	public final CountElement mCount;
	public final AddElement[] mAdd;
	public final DeleteElement[] mDelete;
	public final UpdateElement[] mUpdate;

	private ChangesElement(CountElement count, AddElement[] add, DeleteElement[] delete,
						  UpdateElement[] update) {
		this.mCount = count;
		addChild(mCount);
		this.mAdd = add;
		addChild(mAdd);
		this.mDelete = delete;
		addChild(mDelete);
		this.mUpdate = update;
		addChild(mUpdate);
	}
	
	/**
	 * None of the three lists may be null, since toArray is called on each; an empty list gives a
	 * zero-length array.
	 */
	public ChangesElement(CountElement count, List<AddElement> add, List<DeleteElement> delete,
						 List<UpdateElement> update) {
		this(count, add.toArray(new AddElement[0]), delete.toArray(new DeleteElement[0]),
				update.toArray(new UpdateElement[0]));
	}

	public static ChangesElement createInstance(Element element) {
		List<AddElement> adds = Lists.newArrayList();
		List<DeleteElement> deletes = Lists.newArrayList();
		List<UpdateElement> updates = Lists.newArrayList();

		// Stays null if there is no Count child or its text is not a valid integer.
		CountElement count = null;
		
		int j = element.getChildCount();
		for (int i = 0; i < j; ++i) {
			Element child = (Element)element.getChild(i);
			String child_tag = child.getName();
			// If several Count children appear, the last one wins; tags other than the four
			// handled here are ignored.
			if (child_tag.equals(CountElement.ELEMENT_TAG)) {
				count = CountElement.createInstance(child);
			} else if (child_tag.equals(AddElement.ELEMENT_TAG)) {
				adds.add(AddElement.createInstance(child));
			} else if (child_tag.equals(DeleteElement.ELEMENT_TAG)) {
				deletes.add(DeleteElement.createInstance(child));
			} else if (child_tag.equals("Update")) {
				updates.add(UpdateElement.createInstance(child));
			}
		}
		
		return new ChangesElement(count, adds.toArray(new AddElement[0]),
				deletes.toArray(new DeleteElement[0]), updates.toArray(new UpdateElement[0]));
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
