/*
 * Models the user's answer to a meeting request with three shared EnumerationElement instances.
 * Both constructors are private, so these constants are the only non-null values a RequestElement
 * can carry.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * Part of a MeetingResponse command request. Represents the user response to a meeting request.
 * Valid values:
 * 1 - Accept
 * 2 - Tentative
 * 3 - Decline
 * */
public final class UserResponseElement extends EnumerationElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "UserResponse";
  public static final UserResponseElement ACCEPTED = new UserResponseElement(1, "Accepted");
  public static final UserResponseElement TENTATIVELY_ACCEPTED = new UserResponseElement(2, "Tentatively accepted");
  public static final UserResponseElement DECLINED = new UserResponseElement(3, "Declined");
  /**
   * Maps 1, 2 and 3 to the matching constant. Any other number, or non-numeric text, prints a
   * message to standard error and returns null, while null input returns null silently.
   */
  private static UserResponseElement createInstance(final String value) {
    if (value != null) {
      try {
        // For example, "2" parses to 2 and returns TENTATIVELY_ACCEPTED.
        switch (Integer.parseInt(value)) {
          case 1: return ACCEPTED;
          case 2: return TENTATIVELY_ACCEPTED;
          case 3: return DECLINED;
        }
      } catch (final NumberFormatException ex) { }
      System.err.println("Unknown UserResponse: " + value);
    }
    return null;
  }
  private UserResponseElement(final int value, final String description) { super(value, description); }
  private UserResponseElement(final String value, final String description) { this(Integer.parseInt(value), description); }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
