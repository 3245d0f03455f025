package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code PolicyType}, which tells the server whether
 * this client is WBXML capable, or only a WAP version.
 */
public final class PolicyTypeElement
  extends StringElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "PolicyType";

  // PolicyTypeElement values.
  public static final PolicyTypeElement
    WAP_PROVISIONING_SCHEMA = new PolicyTypeElement("MS-WAP-Provisioning-XML");

  public static final PolicyTypeElement
    WBXML_PROVISIONING_SCHEMA = new PolicyTypeElement("MS-EAS-Provisioning-WBXML");

  /**
   * Constructs a {@code PolicyTypeElement} that has the given value; addtionally, this object
   * is used as part of the static method {@code createInstance}, therefore this constructor
   * is declared package protected.
   * 
   * @param value The value.
   */
  PolicyTypeElement(final String value) {
    super(value);
  }

  /**
   * Factory method: constructs a {@code PolicyTypeElement}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code PolicyTypeElement} object.
   */
  public static PolicyTypeElement createInstance(final Element element) {
    // Parsing keeps whatever text arrives, and it need not match either of the two constants.
    return new PolicyTypeElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
  }

  @Override
  public StringBuilder makeupRequestXML(
    final StringBuilder buffer, final Namespace defaultNamespace,
    final Namespace[] declaredNamespace, final EASVersion version, final BaseElement parent) {

    startTag(buffer, defaultNamespace, declaredNamespace);

    /*
     * EAS versions before 12.0 use MS-WAP-Provisioning-XML; later ones use
     * MS-EAS-Provisioning-WBXML.
     */
    if (version.compareTo(EASVersion.EAS_12_0) < 0) {
      // The element's own value is not written. The schema name comes from the version alone, so
      // any instance, parsed or constant, is always sent in the form matching the given version.
      buffer.append(WAP_PROVISIONING_SCHEMA.value());
    }
    else {
      buffer.append(WBXML_PROVISIONING_SCHEMA.value());
    }

    endTag(buffer, defaultNamespace);

    return buffer;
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
