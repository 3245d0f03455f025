/*
 * Byte enumeration for the Settings Enabled value in OOF responses, where 0 and 1 map to the
 * shared FALSE and TRUE constants with their descriptions. createInstance reads the element's
 * text, parses it as an integer and looks up the matching constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
 *  Response:
 *  <xs:simpleType name="Enabled">
 *      <xs:restriction base="xs:byte">
 *          <xs:enumeration value="0">
 *              <xs:annotation>
 *                  <xs:documentation>No OOF message is sent while the sending user is OOF.</xs:documentation>
 *              </xs:annotation>
 *          </xs:enumeration>
 *          <xs:enumeration value="1">
 *              <xs:annotation>
 *                  <xs:documentation>An OOF message is sent while the sending user is OOF.</xs:documentation>
 *              </xs:annotation>
 *          </xs:enumeration>
 *      </xs:restriction>
 *  </xs:simpleType>
 */
public final class EnabledElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Enabled";
    public static final EnabledElement FALSE = new EnabledElement(
            0,
            "No OOF message is sent while the sending user is OOF.");
    public static final EnabledElement TRUE = new EnabledElement(
            1,
            "An OOF message is sent while the sending user is OOF.");

    private EnabledElement(int value, String description) {
        super(value, description);
    }

    /**
     * Parses the value text into its integer code before delegating to the int constructor.
     */
    private EnabledElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /**
     * Builds an instance with no description.
     */
    private EnabledElement(int value) {
        super(value, null);
    }

    /**
     * Only 0 and 1 are accepted; any other code, such as 2, is logged to standard error and yields
     * null.
     */
    private static EnabledElement getInstance(int value) {
        switch (value) {
            case 0: return FALSE;
            case 1: return TRUE;
        }
        System.err.println("Unknown Enabled: "+value);
        return null;
    }

    static EnabledElement getInstance(String value) {
        // Non-numeric text makes Integer.parseInt throw NumberFormatException, which is left to
        // the caller.
        return getInstance(Integer.parseInt(value));
    }

    public static EnabledElement createInstance(Element element) {
        // The first child node is read as the code text, with an empty string when there is none.
        return getInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
