/*
 * Represents the Settings RightsManagementInformation container, which holds an optional Status
 * and an optional Get child. It is either parsed from a kXML element or built for a request.
 * Parsing walks the element's children once and picks up the two known tags. Serialization
 * delegates to the container superclass, but only for protocol version 14.1 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class RightsManagementInformationElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "RightsManagementInformation";
  public final StatusElement mStatus;
  public final GetElement mGet;

  /**
   * Either field may be null, and the public constructor always passes null for Status, so a
   * request-side instance carries only Get.
   */
  private RightsManagementInformationElement(final StatusElement status, final GetElement get) {
    mStatus = status;
    addChild(mStatus);
    mGet = get;
    addChild(mGet);
  }

  public RightsManagementInformationElement(final GetElement get) {
    this(null, get);
  }

  static RightsManagementInformationElement createInstance(Element element) {
    StatusElement status = null;
    GetElement get = null;

    // A later child with the same tag replaces an earlier one, and tags other than Status and Get
    // are skipped. StatusElement here is the package-level Settings status type.
    for (int i = 0, nCount = element.getChildCount();  i < nCount;  i ++) {
      final Element child = (Element) element.getChild(i);
      final String child_tag = child.getName();

      if (child_tag.equals(StatusElement.ELEMENT_TAG))
        status = StatusElement.createInstance(child);
      else if (child_tag.equals("Get"))
        get = GetElement.createInstance(child);
    }
    return new RightsManagementInformationElement(status, get);
  }

  @Override public StringBuilder makeupRequestXML(StringBuilder xml,
                                                  Namespace defaultNS,
                                                  Namespace[] declaredNS,
                                                  EASVersion version, BaseElement parent) {
    // Below EAS 14.1 nothing is appended and the builder comes back unchanged, so the element is
    // left out of the request entirely.
    if (version.compareTo(EASVersion.EAS_14_1) >= 0)
      return super.makeupRequestXML(xml, defaultNS, declaredNS, version, parent);
    return xml;
  }

  @Override public Namespace targetNamespace() {return TARGET_NAMESPACE;}
  @Override public String tagName() {return ELEMENT_TAG;}
}
