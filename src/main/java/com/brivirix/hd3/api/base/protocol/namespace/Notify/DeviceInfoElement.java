/*
 * Builds the DeviceInfo container that a client request carries, holding a friendly name, a device
 * address and a carrier as three child elements. The constructor stores each argument in a public
 * final field and adds it as a child in that same order, so the fields and the child list always
 * hold the same objects.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * contains the information about the device that the client sends in an <Enable> request.
 */
public final class DeviceInfoElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DeviceInfo";

    public final FriendlyNameElement mFriendlyName;
    public final DeviceAddressElement mDeviceAddress;
    public final CarrierElement mCarrier;

    public DeviceInfoElement(
        FriendlyNameElement friendlyName,
        DeviceAddressElement deviceAddress,
        CarrierElement carrier) {
        super ();

        mFriendlyName = friendlyName;
        addChild(mFriendlyName);

        mDeviceAddress = deviceAddress;
        addChild(mDeviceAddress);

        mCarrier = carrier;
        addChild(mCarrier);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
