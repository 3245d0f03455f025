/*
 * Lists the Carrier names a server reports as valid, parsed from a response by createInstance, or
 * built around one carrier through the public constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * contains the list of carrier types that the server has available defined,
 * which is sent back to the device by the server.
 */
public final class ValidCarrierProfilesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ValidCarrierProfiles";

    public final CarrierElement[] mCarrier;

    private ValidCarrierProfilesElement(
        CarrierElement[] carrier) {
        super ();

        mCarrier = carrier;
        addChild(mCarrier);
    }

    /**
     * Wraps a single carrier in a one-element array, so mCarrier is never null when built this
     * way.
     */
    public ValidCarrierProfilesElement(CarrierElement carrier) {
        this(new CarrierElement [] { carrier });
    }

    /*package*/static ValidCarrierProfilesElement createInstance(Element element) {
        // Collects Carrier children in document order and ignores other tags;
        // CarrierElement.createInstance takes each one's first child as its text, or an empty
        // string when it has none. No Carrier children gives a zero-length array.
        List<CarrierElement> carriers = Lists.newArrayList();
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(CarrierElement.ELEMENT_TAG)) {
                carriers.add(CarrierElement.createInstance(child));
            }
        }

        return new ValidCarrierProfilesElement(carriers.toArray(new CarrierElement[0]));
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
