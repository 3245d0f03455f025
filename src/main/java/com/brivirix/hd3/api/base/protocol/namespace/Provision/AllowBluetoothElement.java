/*
 * Parses and represents the AllowBluetooth setting as one of three shared values with codes 0, 1
 * or 2. The path runs from an XML element through createInstance, then through the String and int
 * forms of getInstance.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowBluetoothElement extends EnumerationElement implements TargetNamespace {
    // Disable Bluetooth
    //noinspection WeakerAccess
    public static final AllowBluetoothElement DISABLE_BLUETOOTH = new AllowBluetoothElement(
            0,
            "disable Bluetooth");
    // Disable Bluetooth, but allow hands-free profile
    //noinspection WeakerAccess
    public static final AllowBluetoothElement HANDS_FREE_PROFILE_ONLY = new AllowBluetoothElement(
            1,
            "disable Bluetooth, but allow hands-free profile");
    // Allow Bluetooth
    //noinspection WeakerAccess
    public static final AllowBluetoothElement ALLOW_BLUETOOTH = new AllowBluetoothElement(
            2,
            "allow Bluetooth");
    public static final String ELEMENT_TAG = "AllowBluetooth";

    private AllowBluetoothElement(int value, String description) {
        super(value, description);
    }

    private AllowBluetoothElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /**
     * Maps a code to its shared constant, so results can be compared with ==. For example, 1 gives
     * HANDS_FREE_PROFILE_ONLY, while 3 is logged to standard error and yields null.
     */
    private static AllowBluetoothElement getInstance(int value) {
        switch (value) {
            case 0:
                return DISABLE_BLUETOOTH;

            case 1:
                return HANDS_FREE_PROFILE_ONLY;

            case 2:
                return ALLOW_BLUETOOTH;

            default:
                System.err.println("Unknown AllowBluetooth: " + value);
                return null;
        }
    }

    /**
     * Catches the parse failure, so non-numeric text such as "yes" yields null after a log line
     * instead of throwing.
     */
    static AllowBluetoothElement getInstance(String value) {
        try {
            return getInstance(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            System.err.println("Unknown AllowBluetooth: " + value);
            return null;
        }
    }

    /**
     * Uses the first child as the text value. With no children it passes "", which fails to parse
     * and so returns null.
     */
    public static AllowBluetoothElement createInstance(Element element) {
        return getInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
