/*
 * Turns the numeric Status of a meeting response result into an EnumerationElement. Codes 1 to 4
 * map to shared constants, and any other integer gets a new instance whose description comes from
 * CommonStatusCodes. Text that is not an integer yields null after a message on standard error.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Part of a MeetingResponse command response.
 * Represents the status code of a meeting response result.
 * @see #SUCCESS
 * @see #INVALID_REQUEST
 * @see #MAILBOX_ERROR
 * @see #SERVER_ERROR
 * */
public final class StatusElement extends EnumerationElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Status";
  /**
   * These are shared instances: parsing one of these codes returns the same object each time
   * rather than a new one.
   */
  public static final StatusElement SUCCESS = new StatusElement(1, "Success.");
  public static final StatusElement INVALID_REQUEST = new StatusElement(2, "Invalid meeting request.");
  public static final StatusElement MAILBOX_ERROR = new StatusElement(3, "An error occurred on the mailbox.");
  public static final StatusElement SERVER_ERROR = new StatusElement(4, "Error occurred on Exchange server.");
  private StatusElement(final int value, final String description) { super(value, description); }
  private StatusElement(final String value, final String description) { this(Integer.parseInt(value), description); }
  static StatusElement createInstance(final String value) {
    StatusElement independentInstance = null;
    if (value != null) {
      try {
        final int status = Integer.parseInt(value);
        switch (status) {
          case 1: return StatusElement.SUCCESS;
          case 2: return StatusElement.INVALID_REQUEST;
          case 3: return StatusElement.MAILBOX_ERROR;
          case 4: return StatusElement.SERVER_ERROR;
          // For example, a status of 6 builds a new instance carrying
          // CommonStatusCodes.getDescription(6) instead of a constant.
          default: independentInstance = new StatusElement(status, CommonStatusCodes.getDescription(status));
        }
      }
      catch (final NumberFormatException ex) { System.err.println("Invalid value: " + value); return null; }
    }
    // A null value skips the try block and returns null without printing anything.
    return independentInstance;
  }
  public static StatusElement createInstance(final Element element) {
    // A childless element becomes an empty string, which fails parseInt, so the result is null.
    return StatusElement.createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
