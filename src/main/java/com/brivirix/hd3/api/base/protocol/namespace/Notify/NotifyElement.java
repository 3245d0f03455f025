/*
 * Represents the top-level Notify message in the AIR_NOTIFY namespace in two shapes that share one
 * six-field constructor. A client builds a request from lifetime, device info and enable elements,
 * leaving status, responses and carrier profiles null. createInstance reads a server response and
 * fills only those three response fields, leaving the request fields null. Every field is public
 * and final, and the shared constructor adds all six as children in declaration order whether or
 * not they are null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class NotifyElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Notify";

    public final StatusElement mStatus;
    public final ResponsesElement mResponses;
    public final ValidCarrierProfilesElement mValidCarrierProfiles;
    public final LifetimeElement mLifetime;
    public final DeviceInfoElement mDeviceInfo;
    public final EnableElement mEnable;

    private NotifyElement(
        StatusElement status,
        ResponsesElement responses,
        ValidCarrierProfilesElement validCarrierProfiles,
        LifetimeElement lifetime,
        DeviceInfoElement deviceInfo,
        EnableElement enable) {
        super ();

        mStatus = status;
        addChild(mStatus);

        mResponses = responses;
        addChild(mResponses);

        mValidCarrierProfiles = validCarrierProfiles;
        addChild(mValidCarrierProfiles);

        mLifetime = lifetime;
        addChild(mLifetime);

        mDeviceInfo = deviceInfo;
        addChild(mDeviceInfo);

        mEnable = enable;
        addChild(mEnable);
    }

    public NotifyElement(
        LifetimeElement lifetime,
        DeviceInfoElement deviceInfo,
        EnableElement enable) {
        this(
            null,                   /* status */
            null,                   /* responses */
            null,                   /* validCarrierProfiles */
            lifetime,
            deviceInfo,
            enable);
    }

    /**
     * Response-side form used only by createInstance; the three request-side fields are set to
     * null.
     */
    private NotifyElement(
        StatusElement status,
        ResponsesElement responses,
        ValidCarrierProfilesElement validCarrierProfiles) {
        this(
            status,
            responses,
            validCarrierProfiles,
            null,                   /* lifetime */
            null,                   /* deviceInfo */
            null);                  /* enable */
    }

    public static NotifyElement createInstance(Element element) {
        StatusElement status = null;
        ResponsesElement responses = null;
        ValidCarrierProfilesElement validCarrierProfiles = null;

        // Walks the direct children once: Status, Responses and ValidCarrierProfiles are each
        // parsed by their own createInstance, any other tag is ignored, and a repeated tag
        // overwrites the earlier result. For example, a response holding only Status with text 1
        // gives mStatus equal to SUCCESS and the other five fields null.
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals(ResponsesElement.ELEMENT_TAG)) {
                responses = ResponsesElement.createInstance(child);
            } else if (child_tag.equals(ValidCarrierProfilesElement.ELEMENT_TAG)) {
                validCarrierProfiles = ValidCarrierProfilesElement.createInstance(child);
            }
        }

        return new NotifyElement(
            status,
            responses,
            validCarrierProfiles);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return null;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
