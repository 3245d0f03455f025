/*
 * Holds the five kinds of sync commands (Add, Delete, SoftDelete, Change, Fetch) as separate
 * arrays, each also registered as children. Callers build it from arrays, where the factories
 * return null when there is nothing to send. It can also be built from a parsed node, where each
 * recognised child tag becomes its element and goes into its own list. Add, Change and Fetch
 * parsing receive the request's class element; Delete and SoftDelete parsing do not.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class CommandsElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Commands";

    public final AddElement[] mAdd;
    public final DeleteElement[] mDelete;
    public final SoftDeleteElement[] mSoftDelete;
    public final ChangeElement[] mChange;
    public final FetchElement[] mFetch;

    /**
     * The addChild calls fix the child order as Add, Delete, SoftDelete, Change, Fetch; moving
     * these lines changes that order.
     */
    private CommandsElement(AddElement[] add, DeleteElement[] delete, SoftDeleteElement[] softDelete, ChangeElement[] change, FetchElement[] fetch) {
        mAdd = add;
        addChild(add);
        mDelete = delete;
        addChild(delete);
        mSoftDelete = softDelete;
        addChild(softDelete);
        mChange = change;
        addChild(change);
        mFetch = fetch;
        addChild(fetch);
    }

    public static CommandsElement createInstance(AddElement[] add, DeleteElement[] delete, SoftDeleteElement[] softDelete, ChangeElement[] change, FetchElement[] fetch) {

        // Null is returned only when all five arrays are null. Empty arrays count as present, so
        // five zero-length arrays still build an instance.
        if (add == null && delete == null && softDelete == null && change == null && fetch == null) {
            return null;
        }
        return new CommandsElement(add, delete, softDelete, change, fetch);
    }

    /**
     * The single-kind factories are stricter than the five-array one: both null and an empty array
     * give null. For example, a zero-length AddElement array returns null, and in the normal case
     * the other four slots stay null.
     */
    public static CommandsElement createInstance(AddElement[] add) {
        return (add != null && add.length > 0) ? new CommandsElement(add, null, null, null, null) : null;
    }

    public static CommandsElement createInstance(DeleteElement[] delete) {
        return (delete != null && delete.length > 0) ? new CommandsElement(null, delete, null, null, null) : null;
    }

    public static CommandsElement createInstance(SoftDeleteElement[] softDelete) {
        return (softDelete != null && softDelete.length > 0) ? new CommandsElement(null, null, softDelete, null, null) : null;
    }

    public static CommandsElement createInstance(ChangeElement[] change) {
        return (change != null && change.length > 0) ? new CommandsElement(null, null, null, change, null) : null;
    }

    public static CommandsElement createInstance(FetchElement[] fetch) {
        return (fetch != null && fetch.length > 0) ? new CommandsElement(null, null, null, null, fetch) : null;
    }

    public static CommandsElement createInstance(Element element, ClassElement reqKlass) {
        List<AddElement> adds = Lists.newArrayList();
        List<DeleteElement> deletes = Lists.newArrayList();
        List<SoftDeleteElement> softDeletes = Lists.newArrayList();
        List<ChangeElement> changes = Lists.newArrayList();
        List<FetchElement> fetches = Lists.newArrayList();
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // Tags are compared exactly. Delete and Fetch use their classes' ELEMENT_TAG constants
            // and the others use literals; any unmatched tag is ignored.
            if (child_tag.equals("Add")) {
                adds.add(AddElement.createInstance(child, reqKlass));
            }
            else if (child_tag.equals(DeleteElement.ELEMENT_TAG)) {
                deletes.add(DeleteElement.createInstance(child));
            }
            else if (child_tag.equals("SoftDelete")) {
                softDeletes.add(SoftDeleteElement.createInstance(child));
            }
            else if (child_tag.equals("Change")) {
                changes.add(ChangeElement.createInstance(child, reqKlass));
            }
            else if (child_tag.equals(FetchElement.ELEMENT_TAG)) {
                fetches.add(FetchElement.createInstance(child, reqKlass));
            }
        }
        // Unlike the array factories, this never returns null. Every list becomes an array, so
        // kinds absent from the node come back as zero-length arrays rather than null.
        return new CommandsElement(adds.toArray(new AddElement[0]), deletes.toArray(new DeleteElement[0]), softDeletes.toArray(new SoftDeleteElement[0]), changes.toArray(new ChangeElement[0]), fetches.toArray(new FetchElement[0]));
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
