/*
 * Holds CompressedRTF data as a BLOB. It takes either raw bytes, which it Base64-encodes, or text,
 * whose bytes are stored as they are. The element is written into request XML only for versions
 * below EAS_12_0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import android.util.Base64;

import com.brivirix.hd3.api.base.protocol.namespace.BLOBElement;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class RTFElement extends BLOBElement implements TargetNamespace {

  private RTFElement(byte[] value) {
    super(value);
  }

  public static final String ELEMENT_TAG = "CompressedRTF";

  /**
   * Flag 0 is Base64.DEFAULT, so the stored bytes are the encoded form. An OutOfMemoryError during
   * encoding gives null instead of propagating.
   */
  public static RTFElement createInstance(byte[] value) {
    try {
      return (null == value) ? null : new RTFElement(Base64.encode(value, 0));
    } catch (OutOfMemoryError ooe) {
      return null;
    }
  }

  /**
   * Unlike the byte[] overload, text is not Base64-encoded here; its bytes come from the platform
   * default charset.
   */
  public static RTFElement createInstance(String value) {
    try {
      return (null == value) ? null : new RTFElement(value.getBytes());
    } catch (OutOfMemoryError ooe) {
      return null;
    }
  }

  /**
   * An empty element gives "", which produces an instance with zero bytes rather than null.
   */
  public static RTFElement createInstance(Element element) {
    String _data = "";
    if (0 < element.getChildCount()) {
      _data = (String) element.getChild(0);
    }
    return createInstance(_data);
  }

  @Override
  public StringBuilder makeupRequestXML(StringBuilder document,
      Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement container) {
    // EAS_12_0 and later get the builder back unchanged.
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
