/*
 * Holds a Fetch command item: the item's server id, a status, and the returned application data.
 * Requests are built from a server id string alone. Responses are parsed from a node, and the
 * request's class element is passed down to ApplicationData parsing. The accessors supply defaults
 * when parts are missing: SUCCESS for status, PLAIN_TEXT for body type, and null for attachments.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class FetchElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Fetch";

    public final ServerIdElement mServerId;
    public final StatusElement mStatus;
    public final ApplicationDataElement mApplicationData;

    private FetchElement(ServerIdElement serverId, StatusElement status, ApplicationDataElement applicationData) {
        mServerId = serverId;
        addChild(serverId);
        mStatus = status;
        addChild(status);
        mApplicationData = applicationData;
        addChild(applicationData);
    }

    public static FetchElement createInstance(String serverId_) {
        ServerIdElement serverId = ServerIdElement.createInstance(serverId_);

        if (serverId != null) {
            // Outgoing fetches carry only the server id; status and application data stay null.
            return new FetchElement(serverId, null, null);
        }
        else {
            System.err.println(String.format("Required: ServerId[%s]", serverId_));
            return null;
        }
    }

    public static FetchElement createInstance(Element element, ClassElement reqKlass) {
        ServerIdElement serverId = null;
        ApplicationDataElement applicationData = null;
        StatusElement status = null;

        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // Unknown tags are skipped and a repeated tag overwrites the earlier value. No field
            // is required, so any of the three may stay null.
            if (child_tag.equals("ServerId")) {
                serverId = ServerIdElement.createInstance(child);
            }
            else if (child_tag.equals("ApplicationData")) {
                applicationData = ApplicationDataElement.createInstance(child, reqKlass);
            }
            else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            }

        }
        return new FetchElement(serverId, status, applicationData);
    }

    public EASAttachmentInfo[] getAttachmentInfos() {
        if (mApplicationData != null) {
            // Top-level attachments are checked first, and the email's attachments are used only
            // when there are none at the top level. Null is returned when neither exists.
            if (mApplicationData.mAttachments != null) {
                return mApplicationData.mAttachments.getAttachmentInfos();
            }
            else if (mApplicationData.mEmail != null && mApplicationData.mEmail.mAttachments != null) {
                return mApplicationData.mEmail.mAttachments.getAttachmentInfos();
            }
        }
        return null;
    }

    public StatusElement getStatus() {
        return (mStatus != null) ? mStatus : StatusElement.SUCCESS;
    }

    public TypeElement getBodyType() {
        // With no application data or no body, the type falls back to PLAIN_TEXT.
        if (mApplicationData != null && mApplicationData.mBody != null) {
            return mApplicationData.mBody.mType;
        }
        return TypeElement.PLAIN_TEXT;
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
