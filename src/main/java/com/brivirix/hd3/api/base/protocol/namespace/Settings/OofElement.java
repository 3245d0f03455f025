/*
 * Models the Settings "Oof" element. A request carries either a Get or a Set part, chosen by the
 * public constructor, while createInstance reads a response into a Get part and a numeric Status.
 * The nested StatusElement keeps one shared instance for each status code from 1 to 6 and maps the
 * text of a Status element onto it.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class OofElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG =  "Oof";
  /**
   * Enumeration with fixed shared instances; codes outside 1 to 6 have no instance.
   */
  public static final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";
    public static final StatusElement SUCCESS= new StatusElement(1, "Success.");
    public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol Error.");
    public static final StatusElement ACCESS_DENIED = new StatusElement(3, "Access denied. The user's access to Exchange ActiveSync is disabled.");
    public static final StatusElement SERVICE_UNAVAILABLE = new StatusElement(4, "Service/storage unavailable.");
    public static final StatusElement INVALID_ARGUMENTS = new StatusElement(5, "Invalid arguments. An unsupported property is specified.");
    public static final StatusElement CONFLICTING_ARGUMENTS = new StatusElement(6, "Conflicting arguments. There are multiple property nodes (Oof, DeviceInformation, DevicePassword, UserInformation) with the same name.");


    private StatusElement(final int aCode, final String aDescription){
      super(aCode, aDescription);
    }

    private StatusElement(final String aCode, final String aDescription) {
      this(Integer.parseInt(aCode), aDescription);
    }

    /**
     * Maps a code to its shared instance; an unknown code, for example 7, is reported on standard
     * error and null is returned.
     */
    private static StatusElement getInstance(final int aCode) {
      switch(aCode) {
      case 1: return StatusElement.SUCCESS;
      case 2: return StatusElement.PROTOCOL_ERROR;
      case 3: return StatusElement.ACCESS_DENIED;
      case 4: return StatusElement.SERVICE_UNAVAILABLE;
      case 5: return StatusElement.INVALID_ARGUMENTS;
      case 6: return StatusElement.CONFLICTING_ARGUMENTS;
      }

      System.err.println("Unknown Status: " + aCode);
      return null;
    }

    private static StatusElement getInstance(final String aCode) {
      return StatusElement.getInstance(Integer.parseInt(aCode));
    }

    public static StatusElement createInstance(final Element aElement) {
      final int child_count = aElement.getChildCount();

      // An element with no children passes an empty string, which Integer.parseInt rejects with
      // NumberFormatException, so a Status element must contain a number.
      return StatusElement.getInstance((child_count > 0)? (String) aElement.getChild(0): "");
    }

    public Namespace targetNamespace() {
      return TARGET_NAMESPACE;
    }

    public String tagName() {
      return ELEMENT_TAG;
    }

  }

  public final StatusElement mStatus;
  public final GetElement mGet;
  public final SetElement mSet;

  /**
   * Every constructor ends here; Status, Get and Set are registered as children in that order,
   * including any that are null.
   */
  private OofElement(final GetElement aGet, final SetElement aSet, final StatusElement aStatus) {
    mStatus = aStatus;
    addChild(aStatus);
    mGet = aGet;
    addChild(aGet);
    mSet = aSet;
    addChild(aSet);
  }

  /**
   * Request form with only a Get part; Set and Status stay null.
   */
  public OofElement(final GetElement aGet) {
    this(aGet, null, null);
  }

  /**
   * Request form with only a Set part; Get and Status stay null.
   */
  public OofElement(final SetElement aSet) {
    this(null, aSet, null);
  }

  private OofElement(final GetElement aGet, final StatusElement aStatus) {
    this(aGet, null, aStatus);
  }

  public StatusElement getOofStatus() {
    return mStatus;
  }

  public GetElement getOofGetInfo() {
    return mGet;
  }

  /**
   * Only Get and Status children are read, so mSet is always null in parsed instances; a repeated
   * tag keeps its last occurrence and other tags are ignored.
   */
  public static OofElement createInstance(final Element aElement) {
    GetElement get_info = null;
    StatusElement status = null;
    final int child_size = aElement.getChildCount();
    for (int child_index = 0; child_index < child_size; child_index ++) {
      final Element child_node = (Element) aElement.getChild(child_index);
      final String child_tag = child_node.getName();
      if (child_tag.equals(GetElement.ELEMENT_TAG)) {
        get_info = GetElement.createInstance(child_node);
      } else if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
        status = StatusElement.createInstance(child_node);
      }
    }

    return new OofElement(get_info, status);
  }

  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  public String tagName() {
    return ELEMENT_TAG;
  }
}
