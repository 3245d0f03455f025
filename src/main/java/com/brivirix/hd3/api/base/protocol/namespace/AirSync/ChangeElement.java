/*
 * Models the AirSync Change command for modified items, both as request payloads and as parsed
 * server responses. Four factories take a ServerId plus varying extras: application data, an
 * optional InstanceId for a single occurrence, a Send flag, a status, or a response result. A
 * fifth factory reads a kXML node. All of them funnel into one private constructor that registers
 * the element parts as children, while change key, raw id, exception id and response result are
 * kept as plain fields.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.InstanceIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.SendElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.InstanceId;
import com.brivirix.hd3.domain.model.ResponseResultItem;
import com.brivirix.hd3.domain.model.ServerId;

import org.jetbrains.annotations.Nullable;
import org.kxml2.kdom.Element;

public final class ChangeElement extends ContainerElement implements TargetNamespace {
	
	// <Change>
	static final String ELEMENT_TAG = "Change";
	
	public final ServerIdElement mServerId;
	public final ApplicationDataElement mApplicationData;
	public final StatusElement mStatus;
    public final ClassElement mClass;
	public final InstanceIdElement mInstanceId;
	public final SendElement mSend;

    /**
     * These four fields are not registered as children. The ServerId-based factories copy the key
     * and raw id from the ServerId, and the parser leaves them null and -1.
     */
    public final String mEwsChangeKey;

    public final long mItemRawId;
    /**
     * Copied from InstanceId.getExceptionId() when an InstanceId is given, otherwise null.
     */
    public final String mExceptionId;

    public final ResponseResultItem mResponseResult;

    /**
     * This minimal request form has no InstanceId, Status or Send. If the server id element or the
     * application data is null, it logs and returns null.
     */
    public static ChangeElement createInstance(ServerId serverId_, ApplicationDataElement applicationData) {
        final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        if (serverId == null || applicationData == null) {
            System.err.println(String.format("Required: ServerId[%s], ApplicationData[%s]",
                    serverId_, applicationData));
            return null;
        }
        return new ChangeElement(serverId, applicationData, null, null, null, null, serverId_.getChangeKey(), serverId_.getRawId(), null, null);
    }

	/**
	 * A null instanceId_ yields a null InstanceId child and a null exception id. The InstanceId
	 * and Send parts are built before the check, so they are discarded if the method returns null.
	 */
	public static ChangeElement createInstance(ServerId serverId_, ApplicationDataElement applicationData, @Nullable InstanceId instanceId_, boolean send_) {
		final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
		final InstanceIdElement instanceId = InstanceIdElement.createInstance(instanceId_ == null ? null : instanceId_.getInstanceId());
        final SendElement send = send_ ? SendElement.createInstance() : null;
		if (serverId == null || applicationData == null) {
			System.err.println(String.format("Required: ServerId[%s], ApplicationData[%s]",
			                                 serverId_, applicationData));
			return null;
		}
		return new ChangeElement(serverId, applicationData, null, null, instanceId, send, serverId_.getChangeKey(), serverId_.getRawId(), instanceId_ == null ? null : instanceId_.getExceptionId(), null);
	}

    /**
     * This status-only form carries a response result and no application data, so only the server
     * id element is required.
     */
    public static ChangeElement createInstance(ServerId serverId_, @Nullable InstanceId instanceId_, ResponseResultItem resultItem, String status_) {
        final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        final InstanceIdElement instanceId = InstanceIdElement.createInstance(instanceId_ == null ? null : instanceId_.getInstanceId());
        final StatusElement status = StatusElement.createInstance(status_);
        if (serverId == null) {
            System.err.println(String.format("Required: ServerId[%s]", serverId_));
            return null;
        }
        return new ChangeElement(serverId, null, status, null, instanceId, null, serverId_.getChangeKey(), serverId_.getRawId(), instanceId_ == null ? null : instanceId_.getExceptionId(), resultItem);
    }

    /**
     * This factory does no null check at all: any part, including the server id element, may end
     * up missing.
     */
    public static ChangeElement createInstance(ServerId serverId_, @Nullable InstanceId instanceId_, String status_, ApplicationDataElement applicationData) {
        final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        final InstanceIdElement instanceId = InstanceIdElement.createInstance(instanceId_ == null ? null : instanceId_.getInstanceId());
        final StatusElement status = StatusElement.createInstance(status_);
        return new ChangeElement(serverId, applicationData, status, null, instanceId, null, serverId_.getChangeKey(), serverId_.getRawId(), instanceId_ == null ? null : instanceId_.getExceptionId(), null);
    }

    /**
     * Children are registered in the order Class, ServerId, InstanceId, ApplicationData, Status,
     * Send.
     */
    private ChangeElement(final ServerIdElement serverId,
                         final ApplicationDataElement applicationData,
                         final StatusElement status,
                         final ClassElement reqKlass,
                         final InstanceIdElement instanceId_,
                         final SendElement send,
                         final String ewsChangeKey,
                         final long itemRawId,
                         final String exceptionId,
                         final ResponseResultItem eventResult) {
        mClass = reqKlass;
        addChild(reqKlass);
		mServerId = serverId;
		addChild(serverId);
		mInstanceId = instanceId_;
		addChild(instanceId_);
		mApplicationData = applicationData;
		addChild(applicationData);
		mStatus = status;
		addChild(status);
		mSend = send;
		addChild(send);
        mEwsChangeKey = ewsChangeKey;
        mItemRawId = itemRawId;
        mExceptionId = exceptionId;
        mResponseResult = eventResult;
	}

	/**
	 * Besides the tags sketched below, InstanceId, Class and Send are also read. Other tags are
	 * ignored, and a repeated tag keeps its last value.
	 */
	public static ChangeElement createInstance(final Element e, final ClassElement reqKlass) {
		// <Change>
		//   <ServerId/>
		//   <Status/>
		//   <ApplicationData>
		//      ..Depends on the mail type..
		//   </ApplicationData>
		// </Change>
		ServerIdElement serverId = null;
		ApplicationDataElement applicationData = null;
		StatusElement status = null;
        ClassElement klass = null;
		InstanceIdElement instanceId = null;
		SendElement send = null;
		
		// Each child node is cast to Element, so the node is expected to hold only element
		// children.
		for (int i = 0, j = e.getChildCount(); i < j; i++) {
			final Element child = (Element) e.getChild(i);

			final String child_tag = child.getName();
			
			if (child_tag.equals("ServerId")) {
				serverId = ServerIdElement.createInstance(child);
			} else if (child_tag.equals("ApplicationData")) {
				applicationData = ApplicationDataElement.createInstance(child, reqKlass);
			} else if (child_tag.equals("Status")) {
				status = StatusElement.createInstance(child);
            } else if (child_tag.equals(ClassElement.ELEMENT_TAG)) {
                klass = ClassElement.createInstance(child);
			} else if (child_tag.equals("InstanceId")) {
				instanceId = InstanceIdElement.createInstance(child);
			} else if (child_tag.equals("Send")) {
				send = SendElement.createInstance();
			}
		}
		
		// A parsed Change has no ServerId model behind it, so the raw id is -1 and the change key,
		// exception id and response result are null.
		return new ChangeElement(serverId, applicationData, status, klass, instanceId, send, null, -1, null, null);
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}

	@Override
	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	/**
	 * A missing Status means success: the shared StatusElement.SUCCESS is returned.
	 */
	public StatusElement getStatus() {
		return (mStatus != null) ? mStatus : StatusElement.SUCCESS;
	}
}
