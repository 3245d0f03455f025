package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code Policies}, which can contain more than one
 * {@code Policy} element.
 */
public final class PoliciesElement
  extends ContainerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "Policies";

  public final PolicyElement[] mPolicy;

  /**
   * Constructs a {@code PoliciesElement} with the given {@code Policy} components.
   * 
   * @param policy The {@code Policy} elements to be purprted by this element.
   */
  public PoliciesElement(final PolicyElement[] policy) {
    mPolicy = policy;
    addChild(policy);
  }

  /**** FACTORY ****/

  /**
   * Returns a newly-constructed {@code PoliciesElement} based on the specified {@code DOM Element}.
   * 
   * @param element The DOM {@code Element} with this {@code PoliciesElement}.
   * 
   * @return the newly-constructed {@code PoliciesElement}.
   */
  static PoliciesElement createInstance(final Element element) {
    final List<PolicyElement> policies = Lists.newArrayList();
    final int count = element.getChildCount();
    for (int i = 0; i < count; i++) {
      // Every child is cast to Element, so the source must contain no text children between
      // entries. Children whose tag is not Policy are skipped.
      final Element child = (Element)element.getChild(i);
      final String child_tag = child.getName();
      if (child_tag.equals(PolicyElement.ELEMENT_TAG)) {
        policies.add(PolicyElement.createInstance(child));
      }
    }

    // With no Policy children the result holds an empty array, never null.
    return new PoliciesElement(policies.toArray(new PolicyElement[0]));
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
