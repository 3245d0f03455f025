/*
 * Represents one Delete item: a server id, an optional instance id, optional status and class, and
 * a raw item id that is kept outside the XML children. Outgoing deletes are built from domain
 * ServerId and InstanceId objects, and the raw id comes from the ServerId. These factories log to
 * standard error and return null when a required id element cannot be made. Parsed deletes read
 * only ServerId, Status and Class, and use -1 as the raw id.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.InstanceIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.InstanceId;
import com.brivirix.hd3.domain.model.ServerId;

import org.jetbrains.annotations.Nullable;
import org.kxml2.kdom.Element;

public final class DeleteElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Delete";

    public final ClassElement mClass;
    public final ServerIdElement mServerId;
    public final InstanceIdElement mInstanceId;
    public final StatusElement mStatus;
    /**
     * Holds ServerId.getRawId() for outgoing deletes and -1 for parsed ones; it is never
     * registered as a child.
     */
    public final long mItemRawId;

    private DeleteElement(ServerIdElement serverId, StatusElement status, ClassElement class_, long itemId) {
        mClass = class_;
        addChild(class_);
        mServerId = serverId;
        addChild(serverId);
        mInstanceId = null;
        // Both constructors register children as Class, ServerId, InstanceId, Status. This one
        // puts a null in the InstanceId slot, and the cast fixes which addChild form receives that
        // null.
        addChild((BaseElement)null);
        mStatus = status;
        addChild(status);
        mItemRawId = itemId;
    }

    private DeleteElement(ServerIdElement serverId, StatusElement status, ClassElement class_, InstanceIdElement instanceId, long itemId) {
        mClass = class_;
        addChild(class_);
        mServerId = serverId;
        addChild(serverId);
        mInstanceId = instanceId;
        addChild(instanceId);
        mStatus = status;
        addChild(status);
        mItemRawId = itemId;
    }

    public static DeleteElement createInstance(ServerId serverId_) {
        // serverId_ is dereferenced at once, so it must not be null; only a null ServerIdElement
        // result takes the error branch.
        ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());

        if (serverId != null) {
            return new DeleteElement(serverId, null, null, serverId_.getRawId());
        }
        else {
            System.err.println(String.format("Required: ServerId[%s]", serverId_));
            return null;
        }
    }

    public static DeleteElement createInstance(ServerId serverId_, @Nullable InstanceId instanceId_) {
        ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        InstanceIdElement instanceId = InstanceIdElement.createInstance(instanceId_ == null ? null : instanceId_.getInstanceId());

        // Both ids are required here; if either element comes out null, null is returned instead
        // of a delete.
        if (serverId != null && instanceId != null) {
            return new DeleteElement(serverId, null, null, instanceId, serverId_.getRawId());
        }
        else {
            System.err.println(String.format("Required: ServerId[%s], InstanceId[%s]", serverId_, instanceId_));
            return null;
        }
    }

    public static DeleteElement createInstance(ServerId serverId_, @Nullable InstanceId instanceId_, String status_) {
        ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        InstanceIdElement instanceId = InstanceIdElement.createInstance(instanceId_ == null ? null : instanceId_.getInstanceId());
        StatusElement status = StatusElement.createInstance(status_);

        // Only the server id is required here; the instance id and status may be null and are
        // stored as null.
        if (serverId != null) {
            return new DeleteElement(serverId, status, null, instanceId, serverId_.getRawId());
        }
        else {
            System.err.println(String.format("Required: InstanceId[%s]", serverId_));
            return null;
        }
    }

    public static DeleteElement createInstance(Element element) {
        ServerIdElement serverId = null;
        StatusElement status = null;
        ClassElement klass = null;

        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // Unknown tags are ignored, and a repeated tag keeps its last value. InstanceId is
            // never read, so parsed deletes always have a null mInstanceId.
            if (child_tag.equals("ServerId")) {
                serverId = ServerIdElement.createInstance(child);
            }
            else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            }
            else if (child_tag.equals("Class")) {
                klass = ClassElement.createInstance(child);
            }
        }
        return new DeleteElement(serverId, status, klass, -1L);
    }

    public StatusElement getStatus() {
        // A missing Status is treated as StatusElement.SUCCESS, so callers never get null here.
        return (mStatus != null) ? mStatus : StatusElement.SUCCESS;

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
