/*
 * Models the top-level Settings command body, which groups Oof, DevicePassword, DeviceInformation,
 * UserInformation and RightsManagementInformation parts with a response Status. Callers build a
 * request with one of the single-part or multi-part constructors, and each one funnels into the
 * private six-argument constructor with unused parts set to null. createInstance does the reverse
 * for a parsed response. Serialization goes through the top-level superclass, but only for
 * protocol 12.0 and later. Status codes are decoded by the nested StatusElement, which shadows the
 * package's own StatusElement within this class.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class SettingsElement extends TopLevelElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Settings";
  public final OofElement mOof;
  public final DevicePasswordElement mDevicePassword;
  public final DeviceInformationElement mDeviceInformation;
  public final UserInformationElement mUserInformation;
  public final StatusElement mStatus;
  public final RightsManagementInformationElement mRMInformationElement;

  /**
   * Status is registered first and rmInformationElement last. Only createInstance supplies a
   * status through this constructor; every public constructor passes null.
   */
  private SettingsElement(final OofElement oof, final DevicePasswordElement device_password, final DeviceInformationElement device_information,
                          final UserInformationElement user_information, final StatusElement status, final RightsManagementInformationElement rmInformationElement) {
    mStatus = status;
    addChild(mStatus);
    mOof = oof;
    addChild(mOof);
    mDevicePassword = device_password;
    addChild(mDevicePassword);
    mDeviceInformation = device_information;
    addChild(mDeviceInformation);
    mUserInformation = user_information;
    addChild(mUserInformation);
    mRMInformationElement = rmInformationElement;
    addChild(mRMInformationElement);
  }

  public SettingsElement(final OofElement oof, final DevicePasswordElement device_password, final DeviceInformationElement device_information,
                         final UserInformationElement user_information) {
    // Four-part form without rights management information.
    this(oof, device_password, device_information, user_information, null, null);
  }

	public SettingsElement(final OofElement oof, final DevicePasswordElement device_password, final DeviceInformationElement device_information,
		final UserInformationElement user_information, final RightsManagementInformationElement rmInformationElement) {
		this(oof, device_password, device_information, user_information, null, rmInformationElement);
	}

  /**
   * The single-part constructors below all route through the five-argument constructor. That
   * constructor leaves Status null along with every part that is not given.
   */
  public SettingsElement(final OofElement oof) {
    this(oof, null, null, null, null);
  }

  public SettingsElement(final DevicePasswordElement device_password) {
    this(null, device_password, null, null, null);
  }

  public SettingsElement(final UserInformationElement user_information) {
    this(null, null, null, user_information, null);
  }

  public SettingsElement(final DeviceInformationElement device_information) {
    this(null, null, device_information, null, null);
  }

	public SettingsElement(final RightsManagementInformationElement rmInformation) {
		this(null, null, null, null, rmInformation);
	}

  public static SettingsElement createInstance(Element element) {
    StatusElement status = null;
    OofElement oof = null;
    DevicePasswordElement device_password = null;
    DeviceInformationElement device_information = null;
    UserInformationElement user_information = null;
	  RightsManagementInformationElement rmInformation = null;

    // Each known tag overwrites its variable, so when a tag repeats, the last one wins; unknown
    // tags are ignored.
    for (int i = 0, nCount = element.getChildCount();  i < nCount;  i ++) {
      final Element child = (Element) element.getChild(i);
      final String child_tag = child.getName();

      // StatusElement resolves to the nested class here, so a Status child is decoded with the
      // Settings codes 1 to 6 defined below.
      if (child_tag.equals(StatusElement.ELEMENT_TAG))
        status = StatusElement.createInstance(child);
      else if (child_tag.equals("Oof"))
        oof = OofElement.createInstance(child);
      else if (child_tag.equals("DevicePassword"))
        device_password = DevicePasswordElement.createInstance(child);
      else if (child_tag.equals("DeviceInformation"))
        device_information = DeviceInformationElement.createInstance(child);
      else if (child_tag.equals("UserInformation"))
        user_information = UserInformationElement.createInstance(child);
	    else if (child_tag.equals(RightsManagementInformationElement.ELEMENT_TAG))
		    rmInformation = RightsManagementInformationElement.createInstance(child);
    }
    return new SettingsElement(oof, device_password, device_information, user_information, status, rmInformation);
  }

  @Override public StringBuilder makeupRequestXML(StringBuilder xml,
                                                  Namespace defaultNS, Namespace[] declaredNS,
                                                  EASVersion version, BaseElement parent) {
    // Below EAS 12.0 the builder comes back unchanged and no Settings body is written.
    if (version.compareTo(EASVersion.EAS_12_0) >= 0)
      return super.makeupRequestXML(xml, defaultNS, declaredNS, version, parent);
    return xml;
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  /**
   * No additional namespaces are declared for this element.
   */
  @Override public Namespace[] declaredNamespaces() {return null;}
  @Override public String tagName() {return ELEMENT_TAG;}

  /**
   * Maps numeric Settings response codes to shared constants; codes 1 to 6 return the same
   * instance on every call.
   */
  public static final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";
    public static final StatusElement SUCCESS = new StatusElement(1, "Success.");
    public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol Error.");
    public static final StatusElement ACCESS_DENIED = new StatusElement (3, "Access denied. The user's access to Exchange ActiveSync is disabled.");
    public static final StatusElement SERVICE_UNAVAILABLE = new StatusElement(4, "Service/storage unavailable.");
    public static final StatusElement INVALID_ARGUMENTS = new StatusElement(5, "Invalid arguments. An unsupported property is specified.");
    public static final StatusElement CONFLICTING_ARGUMENTS = new StatusElement(6, "Conflicting arguments. There are multiple property nodes (Oof, DeviceInformation, DevicePassword, UserInformation) with the same name.");

    private StatusElement(final int s, final String description) {
      super(s, description);
    }

    /**
     * String form of the constructor, which parses the code with Integer.parseInt.
     */
    private StatusElement(final String s, final String description) {
      this (Integer.parseInt(s), description);
    }

    /**
     * Known codes return their constant. Any other code, for example 9, is logged to standard
     * error and wrapped in a fresh instance described as unknown, so an identity comparison
     * against the constants never matches it.
     */
    private static StatusElement getInstance(final int status) {
      switch (status) {
        case 1 :
          return SUCCESS;
        case 2 :
          return PROTOCOL_ERROR;
        case 3 :
          return ACCESS_DENIED;
        case 4 :
          return SERVICE_UNAVAILABLE;
        case 5 :
          return INVALID_ARGUMENTS;
        case 6 :
          return CONFLICTING_ARGUMENTS;
        default :
          System.err.println("Unknown Settings Status: " + status);
          return new StatusElement(status, "Unknown Settings Status");
      }
    }

    private static StatusElement getInstance(final String status) {
      // The text must be a decimal integer. Otherwise Integer.parseInt throws
      // NumberFormatException, and nothing here catches it.
      return getInstance(Integer.parseInt(status));
    }

    public static StatusElement createInstance(final Element element) {
      // An element with no children passes the empty string to the parser.
      return getInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
    }

    @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
    @Override public String tagName() {return ELEMENT_TAG;}
  }
}
