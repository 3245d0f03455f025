/*
 * Decodes the Settings Status value used by package elements such as RightsManagementInformation.
 * Codes 1 to 7 map to shared constants, and other numbers are described through CommonStatusCodes.
 * SettingsElement and SetElement define their own nested status types instead of this one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Status";
  public static final StatusElement SUCCESS = new StatusElement(1, "Successful validation.");
  public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol error.");
  public static final StatusElement ACCESS_DENIED = new StatusElement(3, "Access denied.");
  public static final StatusElement SERVER_UNAVAILABLE = new StatusElement(4, "Server unavailable.");
  public static final StatusElement INVALID_ARGUMENTS = new StatusElement(5, "Invalid arguments.");
  public static final StatusElement CONFLICTING_ARGUMENTS = new StatusElement(6, "Conflicting arguments.");
  public static final StatusElement DENIED_BY_POLICY = new StatusElement(7, "Denied by policy.");

  private StatusElement(final int s, final String description) {
    super(s, description);
  }

  /**
   * Codes 1 to 7 return their constant. Any other number, say 105, gets a new instance whose
   * description comes from CommonStatusCodes.getDescription.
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
        return SERVER_UNAVAILABLE;
      case 5 :
        return INVALID_ARGUMENTS;
      case 6 :
        return CONFLICTING_ARGUMENTS;
      case 7 :
        return DENIED_BY_POLICY;
      default :
          return new StatusElement(status,  CommonStatusCodes.getDescription(status));
    }
  }

  static StatusElement getInstance(final String status) {
    // Non-numeric text, including the empty string, is logged to standard error and yields null
    // instead of an exception.
    try {
      return getInstance(Integer.parseInt(status));
    } catch (NumberFormatException exception) {
      System.err.println("Unknown Settings Status: " + status);
    }
    return null;
  }

  public static StatusElement createInstance(final Element element) {
    // An element without children becomes the empty string and therefore yields null.
    return getInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}
}
