/*
 * Models the Settings DevicePassword element, which holds either a Set child for a request or a
 * Status child parsed from a reply. The public constructor wraps a SetElement, and createInstance
 * inspects the first child and builds the status form through the nested StatusElement. That
 * nested class recognises only the codes 1, 2, 5 and 7, each as a shared constant with its
 * description.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
 *  Request:
 *  <xs:element name="DevicePassword">
 *      <xs:complexType>
 *          <xs:choice>
 *              <xs:element ref="Set"/>
 *              <xs:element name="Status">
 *                  <xs:simpleType>
 *                      <xs:restriction base="xs:byte">
 *                          <xs:enumeration value="1">
 *                              <xs:annotation>
 *                                  <xs:documentation>Success.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="2">
 *                              <xs:annotation>
 *                                  <xs:documentation>Protocol error. The XML code is formatted incorrectly</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="5">
 *                              <xs:annotation>
 *                                  <xs:documentation>Invalid arguments. The specified password is too long.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="7">
 *                              <xs:annotation>
 *                                  <xs:documentation>Denied by policy. The administrator has disabled password recovery in this deployment.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                      </xs:restriction>
 *                  </xs:simpleType>
 *              </xs:element>
 *          </xs:choice>
 *      </xs:complexType>
 *  </xs:element>
 */
public final class DevicePasswordElement extends ContainerElement implements TargetNamespace  {
    public static final String ELEMENT_TAG = "DevicePassword";
    /**
     * The single-argument constructors fill one of these fields and leave the other null.
     */
    public final SetElement mSet;
    public final StatusElement mStatus;

    private DevicePasswordElement(SetElement set, StatusElement status) {
        mSet = set;
        addChild(mSet);
        mStatus = status;
        addChild(mStatus);
    }

    /**
     * Request form: the Status field stays null.
     */
    public DevicePasswordElement(SetElement set) {
        this(set, null);
    }

    private DevicePasswordElement(StatusElement status) {
        this(null, status);
    }

    /**
     * Only the first child is looked at, and it must exist and be an Element. A Status tag gives
     * the response form; anything else, including Set, gives null.
     */
    public static DevicePasswordElement createInstance(Element element) {
        final Element child = (Element) element.getChild(0);
        final String child_tag = child.getName();
        if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
            return new DevicePasswordElement(StatusElement.createInstance(child));
        }
        return null;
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
     * Status codes for a DevicePassword reply, built on SetElement.StatusElement. Its set of codes
     * differs from DeviceInformation's: 3, 4 and 6 are absent, and 7 means password recovery is
     * disabled by policy.
     */
    public static final class StatusElement extends SetElement.StatusElement {
        public static final String ELEMENT_TAG = "Status";
        public static final StatusElement SUCCESS = new StatusElement(
                1,
                "Success.");
        public static final StatusElement PROTOCOL_ERROR = new StatusElement(
                2,
                "Protocol error. The XML code is formatted incorrectly.");
        public static final StatusElement INVALID_ARGUMENTS = new StatusElement(
                5,
                "Invalid arguments. The specified password is too long.");
        public static final StatusElement DENIED_BY_POLICY = new StatusElement(
                7,
                "Denied by policy. The administrator has disabled password recovery in this deployment.");

        private StatusElement(int value, String description) {
            super(value, description);
        }

        /**
         * Maps a known code to its constant, so 5 returns INVALID_ARGUMENTS. Any other code, such
         * as 3, is logged to standard error and returns null, and createInstance then builds a
         * DevicePasswordElement whose mStatus is null.
         */
        protected static StatusElement getInstance(int value) {
            switch (value) {
                case 1: return SUCCESS;
                case 2: return PROTOCOL_ERROR;
                case 5: return INVALID_ARGUMENTS;
                case 7: return DENIED_BY_POLICY;
            }
            System.err.println("Unknown Status: "+value);
            return null;
        }
        protected static StatusElement getInstance(String value) {
            // Integer.parseInt throws NumberFormatException for non-numeric text, and it is not
            // caught here.
            return getInstance(Integer.parseInt(value));
        }
        public static StatusElement createInstance(Element element) {
            // Uses the first child node as the code text, falling back to an empty string.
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
}
