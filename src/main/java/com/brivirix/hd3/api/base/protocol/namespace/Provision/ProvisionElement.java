/*
 * Models the Provision top-level element, which holds optional DeviceInformation, Status,
 * Policies, RemoteWipe and AccountOnlyRemoteWipe children. The public constructors build outgoing
 * elements and all leave the status null. Only createInstance, which turns a parsed kxml Element
 * into typed children, can fill every slot. Each slot is kept in a public final field and also
 * registered with addChild through the private constructor, so the fields and the child list refer
 * to the same objects.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.Settings.DeviceInformationElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class ProvisionElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Provision";

    /**
     * Null when the element was built or parsed without this child; the same holds for the other
     * four fields.
     */
    public final DeviceInformationElement mDeviceInformation;
    public final PoliciesElement mPolicies;
    public final RemoteWipeElement mRemoteWipe;
    public final AccountOnlyRemoteWipeElement mAccountOnlyRemoteWipe;
    public final StatusElement mStatus;

    /**
     * The only place where the fields are assigned; addChild is called in this fixed order, so
     * reordering these steps changes the order of the child list.
     */
    private ProvisionElement(DeviceInformationElement deviceInformationElement,
                             StatusElement statusElement,
                             PoliciesElement policiesElement,
                             RemoteWipeElement remoteWipeElement,
                             AccountOnlyRemoteWipeElement accountOnlyRemoteWipeElement) {
        mDeviceInformation = deviceInformationElement;
        addChild(mDeviceInformation);
        mStatus = statusElement;
        addChild(mStatus);
        mPolicies = policiesElement;
        addChild(policiesElement);
        mRemoteWipe = remoteWipeElement;
        addChild(remoteWipeElement);
        mAccountOnlyRemoteWipe = accountOnlyRemoteWipeElement;
        addChild(accountOnlyRemoteWipeElement);
    }

    /**
     * Outgoing forms: device information and the two wipe parts are optional, and status is never
     * set because every public overload passes null for it.
     */
    public ProvisionElement(PoliciesElement policies, RemoteWipeElement remoteWipeElement) {
        this(null, null, policies, remoteWipeElement, null);
    }

    public ProvisionElement(PoliciesElement policies, RemoteWipeElement remoteWipeElement,
                            AccountOnlyRemoteWipeElement accountOnlyRemoteWipeElement) {
        this(null, null, policies, remoteWipeElement, accountOnlyRemoteWipeElement);
    }

    public ProvisionElement(PoliciesElement policies) {
        this(null, null, policies, null, null);
    }

    public ProvisionElement(DeviceInformationElement deviceInformation, PoliciesElement policies) {
        this(deviceInformation, null, policies, null, null);
    }

    public ProvisionElement(DeviceInformationElement deviceInformation, PoliciesElement policies,
                            RemoteWipeElement remoteWipe) {
        this(deviceInformation, null, policies, remoteWipe, null);
    }

    public ProvisionElement(DeviceInformationElement deviceInformation, PoliciesElement policies,
                            RemoteWipeElement remoteWipe,
                            AccountOnlyRemoteWipeElement accountOnlyRemoteWipeElement) {
        this(deviceInformation, null, policies, remoteWipe, accountOnlyRemoteWipeElement);
    }

    /**
     * Scans the direct children once and dispatches on their names; unmatched names are skipped,
     * and a repeated tag overwrites the earlier result. For example, children Policies then Status
     * give an element with policies and status set and the other three fields null.
     */
    public static ProvisionElement createInstance(Element element) {
        DeviceInformationElement deviceInformation = null;
        StatusElement status = null;
        PoliciesElement policies = null;
        RemoteWipeElement remoteWipe = null;
        AccountOnlyRemoteWipeElement accountOnlyRemoteWipeElement = null;

        // Handle children
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child is cast to Element, so this loop expects only element nodes among the
            // children.
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals("DeviceInformation")) {
                deviceInformation = DeviceInformationElement.createInstance(child);
            } else if (tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (tag.equals("Policies")) {
                policies = PoliciesElement.createInstance(child);
            } else if (tag.equals(RemoteWipeElement.ELEMENT_TAG)) {
                remoteWipe = RemoteWipeElement.createInstance(child);
            } else if (tag.equals("AccountOnlyRemoteWipe")) {
                accountOnlyRemoteWipeElement = AccountOnlyRemoteWipeElement.createInstance(child);
            }
        }
        return new ProvisionElement(deviceInformation, status, policies, remoteWipe, accountOnlyRemoteWipeElement);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Settings is declared as well because the DeviceInformation child is typed from the Settings
     * namespace package.
     */
    @Override
    public Namespace declaredNamespaces()[] {
        return new Namespace[] {Namespace.PROVISION, Namespace.SETTINGS};
    }
}
