/*
 * Maps a task's Importance code onto one of three shared instances (0 low, 1 normal, 2 high),
 * parsing it from a string or from a kXML element. The constructor is private, so these three
 * constants are the only instances.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ImportanceElement extends EnumerationElement implements TargetNamespace {

  private ImportanceElement(int value, String description) {
    super(value, description);
  }

  public static final ImportanceElement LOW    = new ImportanceElement(0, "Low importance.");
  public static final ImportanceElement NORMAL = new ImportanceElement(1, "Normal importance.");
  public static final ImportanceElement HIGH   = new ImportanceElement(2, "High importance.");

  public static final String ELEMENT_TAG = "Importance";

  /**
   * Returns a shared constant, so callers can compare results with ==. For example, "1" gives
   * NORMAL, and "5" or "abc" gives null with a message.
   */
  public static ImportanceElement createInstance(String value) {
    ImportanceElement elem = null;
    if (value != null) {
      try {
        switch (Integer.parseInt(value)) {
          case 0: elem = LOW;    break;
          case 1: elem = NORMAL; break;
          case 2: elem = HIGH;   break;
          default: break;
        }
      } catch (NumberFormatException e) {
      }
      // A non-number and an out-of-range number both reach this one message; a null input prints
      // nothing.
      if (elem == null) {
        System.err.println("Invalid Importance: " + value);
      }
    }

    return elem;
  }

  /**
   * An element with no text passes "", which fails parsing and returns null.
   */
  public static ImportanceElement createInstance(Element element) {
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
