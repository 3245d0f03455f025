/*
 * Wraps an ItemOperations UserName string, reading it from the element's first child, and writes
 * it into a request only when the negotiated EAS version passes the check in makeupRequestXML.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class UserNameElement extends StringElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "UserName";
  private UserNameElement(final String name) { super(name); }
  public static UserNameElement createInstance(final String name) { return name != null ? new UserNameElement(name) : null; }
  /**
   * A childless element is read as an empty name, so this overload never returns null.
   */
  public static UserNameElement createInstance(final Element element) { return UserNameElement.createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : ""); }
  /**
   * For older versions the same builder is returned untouched, so the request simply has no
   * UserName tag and no error is raised; otherwise the base class does the writing.
   */
  @Override public StringBuilder makeupRequestXML(StringBuilder builder, final Namespace defaultNamespace, final Namespace[] effectiveNamespaces, final EASVersion version, final BaseElement baseElement) {
    // only written for EAS 14.0 and later
    if (version.compareTo(EASVersion.EAS_14_0) >= 0) builder = super.makeupRequestXML(builder, defaultNamespace, effectiveNamespaces, version, baseElement);
    return builder;
  }
  @Override public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  @Override public String tagName() { return ELEMENT_TAG; }
}
