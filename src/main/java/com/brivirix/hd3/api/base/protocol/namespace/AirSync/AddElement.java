/*
 * Models the AirSync Add command, used both to build outgoing requests and to read parsed server
 * responses. The string- and ServerId-based factories create request elements. The Element-based
 * factory walks a kXML node's children. Each factory ends in the private constructor, which stores
 * every part in a final field and registers it as a child. The change key and response result ride
 * along as plain fields and are never registered as children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.SendElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.ResponseResultItem;
import com.brivirix.hd3.domain.model.ServerId;

import org.kxml2.kdom.Element;

public final class AddElement extends ContainerElement implements TargetNamespace {
	
	// <Add>
	public static final String ELEMENT_TAG = "Add";
	
	/**
	 * Every child field may be null, and which ones are set depends on the factory used. Request
	 * factories fill ClientId and ApplicationData, while the parser fills whichever tags were
	 * present.
	 */
	public final ServerIdElement mServerId;
	public final ClientIdElement mClientId;
	public final ApplicationDataElement mApplicationData;

	public final StatusElement mStatus;
	public final ClassElement mClass;
	public final SendElement mSend;

    /**
     * Only the ServerId-based factories set this field, copying it from ServerId.getChangeKey().
     * The parser and the ClientId-only factories leave it null.
     */
    public final String mEwsChangeKey;
    public final ResponseResultItem mResponseResult;

	private AddElement(
			final ServerIdElement serverId,
			final ClientIdElement clientId, final ApplicationDataElement applicationData,
			final StatusElement status,
			final ClassElement reqKlass,
            final SendElement send,
            final String ewsChangeKey,
            final ResponseResultItem responseResultItem
	) {
		// Children are registered in the order ServerId, Class, ClientId, ApplicationData, Status,
		// Send. Class comes second here even though it is fifth in the parameter list.
		mServerId = serverId;
		addChild(serverId);

		mClass = reqKlass;
		addChild(reqKlass);

		mClientId = clientId;
		addChild(clientId);
		
		mApplicationData = applicationData;
		addChild(applicationData);
		
		mStatus = status;
		addChild(status);

		mSend = send;
		addChild(send);

        mEwsChangeKey = ewsChangeKey;

        mResponseResult = responseResultItem;
	}
	
	/**
	 * Passing a null class makes ClassElement.createInstance return null, so the result has no
	 * Class child.
	 */
	public static AddElement createInstance(String clientId_, ApplicationDataElement applicationData) {
		return createInstance(null, clientId_, applicationData);
	}

	public static AddElement createInstance(String klass_, String clientId_, ApplicationDataElement applicationData) {
		final ClassElement klass = ClassElement.createInstance(klass_);
		final ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
		// ClientIdElement.createInstance returns null only for a null string. A null client id or
		// null application data is therefore logged with both values, and the method returns null
		// rather than a partial element.
		if (clientId == null || applicationData == null) {
			System.err.println(String.format("Required: ClientId[%s], ApplicationData[%s]",
			                                 clientId_, applicationData));
			return null;
		}
		return new AddElement(null, clientId, applicationData, null, klass, null, null, null);
	}

    public static AddElement createInstance(String klass_, String clientId_, ApplicationDataElement applicationData, boolean send_) {
        final ClassElement klass = ClassElement.createInstance(klass_);
        final ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        // Send is a presence flag: true adds an empty SendElement, and false leaves the child out.
        final SendElement send = send_ ? SendElement.createInstance() : null;
        if (clientId == null || applicationData == null) {
            System.err.println(String.format("Required: ClientId[%s], ApplicationData[%s]",
                    clientId_, applicationData));
            return null;
        }
        return new AddElement(null, clientId, applicationData, null, klass, send, null, null);
    }

    public static AddElement createInstance(boolean skipWarning, String klass_, ServerId serverId_,
                                            String clientId_, ApplicationDataElement applicationData, boolean send_, ResponseResultItem responseResultItem) {
		final ClassElement klass = ClassElement.createInstance(klass_);
		// serverId_ must not be null, since both the server id string and the change key are read
		// from it.
		final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
		final ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        final SendElement send = send_ ? SendElement.createInstance() : null;
		// Missing fields are only reported; the element is created regardless.
		if (!skipWarning && (clientId == null || applicationData == null)) {
			System.err.println(String.format("Required: ClientId[%s], ApplicationData[%s]",
			                                 clientId_, applicationData));
		}

		return new AddElement(serverId, clientId, applicationData, null, klass, send, serverId_.getChangeKey(), responseResultItem);
	}

    /**
     * Unlike the other request factories, this one does no required-field check. Client id, status
     * and application data can each end up missing.
     */
    public static AddElement createInstance(String klass_, ServerId serverId_,
                                            String clientId_, String status_, ApplicationDataElement applicationData, boolean send_) {
        final ClassElement klass = ClassElement.createInstance(klass_);
        final ServerIdElement serverId = ServerIdElement.createInstance(serverId_.getServerId());
        final ClientIdElement clientId = ClientIdElement.createInstance(clientId_);
        final StatusElement status = StatusElement.createInstance(status_);
        final SendElement send = send_ ? SendElement.createInstance() : null;
        return new AddElement(serverId, clientId, applicationData, status, klass, send, serverId_.getChangeKey(), null);
    }

	/**
	 * Tags not listed below are ignored, and a repeated tag keeps its last occurrence. reqKlass is
	 * passed only to ApplicationDataElement, so the Class child parsed here does not affect how
	 * the body is read.
	 */
	public static AddElement createInstance(final Element e, final ClassElement reqKlass) {
		// <Add>
		//   <ClientId/>
		//   <ServerId/>
		//   <Status/>
		//   <ApplicationData>
		//      ..Depends on the mail type..
		//   </ApplicationData>
		// </Add>
		
		ServerIdElement serverId = null;
		ClientIdElement clientId = null;
		ApplicationDataElement applicationData = null;
		StatusElement status = null;

		ClassElement klass = null;
        SendElement send = null;

		// Every child node is cast to Element, so this loop assumes the Add node contains only
		// element children.
		for (int i = 0, j = e.getChildCount(); i < j; i++) {
			final Element child = (Element) e.getChild(i);

			final String child_tag = child.getName();
			
			if (child_tag.equals("ServerId")) {
				serverId = ServerIdElement.createInstance(child);
			} else if (child_tag.equals(ClientIdElement.ELEMENT_TAG)) {
				clientId = ClientIdElement.createInstance(child);
			} else if (child_tag.equals("ApplicationData")) {
				applicationData = ApplicationDataElement.createInstance(child, reqKlass);
			} else if (child_tag.equals("Status")) {
				status = StatusElement.createInstance(child);
			} else if (child_tag.equals(ClassElement.ELEMENT_TAG)) {
				klass = ClassElement.createInstance(child);
            } else if (child_tag.equals("Send")) {
                send = SendElement.createInstance();
            }
		}
		
		// Parsed elements never carry a change key or response result.
		return new AddElement(serverId,
		                      clientId, applicationData, 
		                      status, klass, send, null, null);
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
	 * Attachments are looked up first directly under ApplicationData and then under its nested
	 * Email. The method returns null when ApplicationData is absent or neither place has
	 * attachments.
	 */
	public EASAttachmentInfo[] getAttachmentInfos() {
		if (mApplicationData == null) {
			return null;
		}
		if (mApplicationData.mAttachments != null) {
			return mApplicationData.mAttachments.getAttachmentInfos();
		} else if (mApplicationData.mEmail != null
				&& mApplicationData.mEmail.mAttachments != null) {
			return mApplicationData.mEmail.mAttachments.getAttachmentInfos();
		} else {
			return null;
		}
	}
	
	/**
	 * An Add without a Status child is reported as successful: the shared StatusElement.SUCCESS is
	 * returned instead of null.
	 */
	public StatusElement getStatus() {
		return (mStatus != null) ? mStatus : StatusElement.SUCCESS;
	}
}
