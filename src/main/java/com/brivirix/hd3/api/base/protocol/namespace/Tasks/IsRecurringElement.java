/*
 * Holds IsRecurring as a boolean read from integer text. It is written into request XML only for
 * versions below EAS_12_0, the reverse of the newer-version gates in FirstDayOfWeek and
 * IsLeapMonth.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class IsRecurringElement extends BooleanElement implements TargetNamespace {

  public static final String ELEMENT_TAG = "IsRecurring";

  public IsRecurringElement(boolean value) {
    super(value);
  }

  /**
   * Zero maps to false and any other integer to true, so "1", "2" and "-1" all give true. Text
   * such as "true" is not a number and yields null.
   */
  public static IsRecurringElement createInstance(String value) {
    IsRecurringElement elem = null;
    if (value != null) {
      try {
        elem = new IsRecurringElement(Integer.parseInt(value) != 0);
      } catch (NumberFormatException e) {
        System.err.println("Invalid IsRecurring: " + value);
      }
    }

    return elem;
  }

  /**
   * An empty element gives "" and therefore null.
   */
  public static IsRecurringElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
  }

  @Override
  public StringBuilder makeupRequestXML(StringBuilder document,
      Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement container) {
    // From EAS_12_0 onward the builder is returned unchanged, so the element is left out.
    if (version.compareTo(EASVersion.EAS_12_0) < 0) {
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
