package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code PolicyKey}, which has a string that the
 * server generates, uniquely identifying the policy, and the client returns on every call.
 */
public final class PolicyKeyElement
  extends StringElement implements TargetNamespace {

  // Tag name of this element.
  public static final String ELEMENT_TAG = "PolicyKey";

  /**
   * Constructs a {@code PolicyKeyElement} with the given value; this constructor
   * is assigned package protection.
   * 
   * @param value The value.
   */
  PolicyKeyElement(final String value) {
    super(value);
  }

  /**
   * Factory method: constructs a {@code PolicyKeyElement} based on the given {@code Element}.
   * 
   * @param element The {@code Element} from which to construct this object. 
   * @return the constructed {@code PolicyKeyElement} object.
   */
  public static PolicyKeyElement createInstance(final Element element) {
    // An empty element gives the empty string as key, never null. Otherwise the first child must
    // be a text node for the cast to String.
    return new PolicyKeyElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
  }

  /**
   * Factory method: constructs a {@code PolicyKeyElement} from its string value.
   * 
   * @param value The string value.
   * 
   * @return the constructed {@code PolicyKeyElement} object.
   */
  public static PolicyKeyElement createInstance(final String value) {
    // The value is passed through with no check, so null or empty keys are not rejected here.
    return new PolicyKeyElement(value);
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
