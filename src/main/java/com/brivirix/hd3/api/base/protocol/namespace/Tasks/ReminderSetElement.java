/*
 * Holds the ReminderSet flag as a boolean, built from a Boolean, from integer text, or from a kXML
 * element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ReminderSetElement extends BooleanElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "ReminderSet";

  private ReminderSetElement(boolean value) {
    super(value);
  }

  /**
   * A null Boolean gives null; otherwise the value is unboxed directly, with no parsing.
   */
  public static ReminderSetElement createInstance(Boolean reminderSet) {
    if (reminderSet == null)
      return null;
    else
      return new ReminderSetElement(reminderSet);
  }

  /**
   * Zero maps to false and any other integer to true. Text such as "false" or "" is not a number
   * and gives null after a message.
   */
  public static ReminderSetElement createInstance(String _data) {
    ReminderSetElement elem = null;
    if (_data != null) {
      try {
        elem = new ReminderSetElement(Integer.parseInt(_data) != 0);
      } catch (NumberFormatException e) {
        System.err.println("Invalid ReminderSet: " + _data);
      }
    }

    return elem;
  }

  /**
   * A childless element yields "" and so returns null.
   */
  public static ReminderSetElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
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
