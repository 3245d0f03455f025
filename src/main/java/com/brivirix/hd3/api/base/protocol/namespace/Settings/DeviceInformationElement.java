/*
 * Models the Settings DeviceInformation element, which holds either a Set child when the client
 * sends device details or a Status child when the server replies. The public constructor builds
 * the request form around a SetElement. createInstance builds the response form by reading the
 * first child and turning a Status tag into one of the shared StatusElement constants. The nested
 * StatusElement maps the numeric codes 1 to 6 to those constants and their descriptions, and
 * builds a fresh instance for any other code.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
 *  Request:
 *  <xs:element name="DeviceInformation">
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
 *                          <xs:enumeration value="3">
 *                              <xs:annotation>
 *                                  <xs:documentation>Access denied. An unauthorized write to the user's mailbox was tried.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="4">
 *                              <xs:annotation>
 *                                  <xs:documentation>Service/storage unavailable. Unable to write settings to the user's mailbox.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="5">
 *                              <xs:annotation>
 *                                  <xs:documentation>Invalid arguments. There is an unsupported value within the DeviceInformation node.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                          <xs:enumeration value="6">
 *                              <xs:annotation>
 *                                  <xs:documentation>Conflicting arguments. There are multiple entries with same name in the DeviceInformation node.</xs:documentation>
 *                              </xs:annotation>
 *                          </xs:enumeration>
 *                      </xs:restriction>
 *                  </xs:simpleType>
 *              </xs:element>
 *          </xs:choice>
 *      </xs:complexType>
 *  </xs:element>
 */
public final class DeviceInformationElement extends ContainerElement implements TargetNamespace  {
    public static final String ELEMENT_TAG = "DeviceInformation";
    /**
     * The single-argument constructors set one of these fields and leave the other null.
     */
    public final SetElement mSet;
    public final StatusElement mStatus;

    /**
     * Shared by both single-argument constructors; addChild is called for each field whether or
     * not it holds a value.
     */
    private DeviceInformationElement(SetElement set, StatusElement status) {
        mSet = set;
        addChild(mSet);
        mStatus = status;
        addChild(mStatus);
    }
    public DeviceInformationElement(SetElement set) {
        this(set, null);
    }

    private DeviceInformationElement(StatusElement status) {
        this(null, status);
    }

    /**
     * Only the first child is examined: a Status child yields a response element, while a Set
     * child or any other tag gives null. The element must have at least one child and that child
     * must be an Element, since the cast is unconditional.
     */
    public static DeviceInformationElement createInstance(Element element) {
        final Element child = (Element) element.getChild(0);
        final String child_tag = child.getName();
        if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
            return new DeviceInformationElement(StatusElement.createInstance(child));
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
     * Response status codes for DeviceInformation, built on SetElement.StatusElement, which takes
     * the numeric value and description. The constants are shared instances, so a known code
     * parsed from different responses returns the same object.
     */
    public static final class StatusElement extends SetElement.StatusElement {
        public static final String ELEMENT_TAG = "Status";
        public static final StatusElement SUCCESS = new StatusElement(
                1,
                "Success.");
        public static final StatusElement PROTOCOL_ERROR = new StatusElement(
                2,
                "Protocol error. The XML code is formatted incorrectly.");
        public static final StatusElement ACCESS_DENIED = new StatusElement(
                3,
                "Access denied. An unauthorized write to the user's mailbox was tried.");
        public static final StatusElement SERVICE_UNAVAILABLE = new StatusElement(
                4,
                "Service/storage unavailable. Unable to write settings to the user's mailbox.");
        public static final StatusElement INVALID_ARGUMENTS = new StatusElement(
                5,
                "Invalid arguments. There is an unsupported value within the DeviceInformation node.");
        public static final StatusElement CONFLICTING_ARGUMENTS = new StatusElement(
                6,
                "Conflicting arguments. There are multiple entries with same name in the DeviceInformation node.");

        private StatusElement(int value, String description) {
            super(value, description);
        }

        /**
         * Maps a code to its constant; for example, 4 returns SERVICE_UNAVAILABLE. An unknown code
         * such as 9 is logged to standard error and wrapped in a new StatusElement with a generic
         * description, so callers still get a non-null value holding the raw code.
         */
        protected static StatusElement getInstance(int value) {
            switch (value) {
                case 1: return SUCCESS;
                case 2: return PROTOCOL_ERROR;
                case 3: return ACCESS_DENIED;
                case 4: return SERVICE_UNAVAILABLE;
                case 5: return INVALID_ARGUMENTS;
                case 6: return CONFLICTING_ARGUMENTS;
            }
            System.err.println("Unknown DeviceInformation Status: "+value);
            return new StatusElement(value, "Unknown DeviceInformation Status");
        }
        protected static StatusElement getInstance(String value) {
            // Non-numeric text makes Integer.parseInt throw NumberFormatException, which this
            // method does not catch.
            return getInstance(Integer.parseInt(value));
        }
        public static StatusElement createInstance(Element element) {
            // Reads the element's first child node as the code text, or an empty string when there
            // is none.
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
