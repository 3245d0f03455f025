/*
 * Models the AirSync Responses container, which holds arrays of Add, Fetch, Change, Delete and
 * SoftDelete results. It is built either straight from arrays or from a parsed kXML element. In
 * the parsed case each child is sent by tag name to the matching parser and gathered, in document
 * order, into lists per kind that become the arrays.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ResponsesElement extends ContainerElement implements TargetNamespace {
	public final AddElement[] mAdd;
	public final FetchElement[] mFetch;
	public final ChangeElement[] mChange;
	public final DeleteElement[] mDelete;
	public final SoftDeleteElement[] mSoftDelete;

	/**
	 * Each array is stored in its field and registered with the container in the fixed order Add,
	 * Fetch, Change, Delete, SoftDelete.
	 */
	private ResponsesElement(final AddElement[] add, final FetchElement[] fetch, final ChangeElement[] change,
            final DeleteElement[] delete, final SoftDeleteElement[] softDelete) {
		this.mAdd = add;
		this.addChild(this.mAdd);

		this.mFetch = fetch;
		this.addChild(this.mFetch);

		this.mChange = change;
		this.addChild(this.mChange);

		this.mDelete = delete;
		this.addChild(this.mDelete);

		this.mSoftDelete = softDelete;
		this.addChild(this.mSoftDelete);
	}
	
	public static ResponsesElement createInstance(final AddElement[] add,
			final FetchElement[] fetch, final ChangeElement[] change,
            final DeleteElement[] delete, final SoftDeleteElement[] softDelete) {
		return new ResponsesElement(add, fetch, change, delete, softDelete);
	}
	
	/**
	 * req_class goes only to the Add, Fetch and Change parsers, while Delete and SoftDelete parse
	 * from the element alone. Arrays built here are never null but may be empty.
	 */
	public static ResponsesElement createInstance(final Element ele, final ClassElement req_class) {
		List<AddElement> adds = Lists.newArrayList();
		List<FetchElement> fetches = Lists.newArrayList();
		List<ChangeElement> changes = Lists.newArrayList();
		List<DeleteElement> deletes = Lists.newArrayList();
        List<SoftDeleteElement> softDeletes = Lists.newArrayList();

		String child_tag;
		Element child;
		int i, j = ele.getChildCount();
		// Each child is handled in its own try, so an exception for one child is printed and the
		// loop moves on to the next.
		for(i = 0; i < j; i++) {
			try {
				child = (Element)ele.getChild(i);
				child_tag = child.getName();
				// Tags other than these five are skipped, and matching is case-sensitive.
				if(child_tag.equals("Add")) {
					adds.add(AddElement.createInstance(child, req_class));
				} else if(child_tag.equals("Fetch")) {
					fetches.add(FetchElement.createInstance(child, req_class));
				} else if(child_tag.equals("Change")) {
					changes.add(ChangeElement.createInstance(child, req_class));
				} else if(child_tag.equals("Delete")) {
					deletes.add(DeleteElement.createInstance(child));
                } else if(child_tag.equals("SoftDelete")) {
                    softDeletes.add(SoftDeleteElement.createInstance(child));
				}
			} catch(ClassCastException e) {
				if(ele.getChild(i) instanceof String) {
					System.err.println("Invalid response: "+ (String)ele.getChild(i));
				}
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// Passing zero-length arrays lets toArray allocate arrays of the right size; with no
		// matching children each field gets an empty array.
		return new ResponsesElement(adds.toArray(new AddElement[0]), fetches.toArray(new FetchElement[0]),
				changes.toArray(new ChangeElement[0]), deletes.toArray(new DeleteElement[0]), softDeletes.toArray(new SoftDeleteElement[0]));
	}
	
	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}
	
	public static final String ELEMENT_TAG = "Responses";
	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
}
