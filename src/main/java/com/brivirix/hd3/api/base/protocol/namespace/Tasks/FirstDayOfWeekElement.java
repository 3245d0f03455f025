/*
 * Wraps a task's FirstDayOfWeek integer, building it from a string or from a parsed kXML element,
 * and writes it into request XML only when the protocol version is EAS_14_1 or later. A parse
 * failure prints a message to standard error and yields null rather than throwing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class FirstDayOfWeekElement extends IntegerElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "FirstDayOfWeek";

  public FirstDayOfWeekElement(int value) {
    super(value);
  }

  /**
   * Any text that Integer.parseInt accepts is kept with no range check, so "3" gives 3, while "x"
   * or "" gives null.
   */
  public static FirstDayOfWeekElement createInstance(String value) {
    FirstDayOfWeekElement elem = null;
    if (value != null) {
      try {
        elem = new FirstDayOfWeekElement(Integer.parseInt(value));
      } catch (NumberFormatException e) {
        System.err.println("Invalid FirstDayOfWeek: " + value);
      }
    }

    return elem;
  }

  /**
   * The first child is cast to String; an element with no children falls back to "", which then
   * ends as null.
   */
  public static FirstDayOfWeekElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
  }

  @Override
  public StringBuilder makeupRequestXML(StringBuilder document,
      Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement container) {
    // For older versions the builder comes back unchanged, so the element is left out of the
    // request.
    if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
      return super.makeupRequestXML(document, defaultNamespace, declaredNamespace, version, container);
    }

    return document;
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
