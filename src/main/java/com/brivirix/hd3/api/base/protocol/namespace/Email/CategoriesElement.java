package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * {@code Categories} element.
 * <p>
 * Optional. <br>
 * </p>
 *
 * <pre>Description:
 * An array of elements that describes the categories associated with the item.
 * </pre>
 */
public final class CategoriesElement extends ContainerElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "Categories";

  /** The {@code Category} elements in this element. */
  public final CategoryElement[] mCategory;

  /**
   * Constructor for creating Categories command element.
   *
   * @param category the {@code Category} elements of this element
   */
  public CategoriesElement(CategoryElement[] category)
  {
    // The array is stored as passed. This public constructor does not apply the 300-entry limit.
    mCategory = category;
    addChild(mCategory);
  }

  /**
   * Creates an instance of this element with the specified category.<br>
   * If the {@code category} is null or has more than 300 entries, {@code null} will be returned.
   *
   * @param category the {@code Category} elements of this element
   * @return The created element instance (null if the {@code category} is invalid)
   */
  public static CategoriesElement createInstance(CategoryElement[] category)
  {
    // An empty array is accepted; 301 entries or more are rejected.
    if (category == null || category.length > 300) {
      return null;
    }

    return new CategoriesElement(category);
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static CategoriesElement createInstance(Element xmlElement)
  {
    List<CategoryElement> list = Lists.newArrayList();
    final int count = xmlElement.getChildCount();
    for (int i = 0; i < count; i++) {
      // Non-element nodes, such as whitespace text between Category tags, are skipped before the
      // cast to Element.
      if (xmlElement.getType(i) == Element.ELEMENT) {
        final Element child = (Element)xmlElement.getChild(i);
        final String tag = child.getName();
        if (tag.equals(CategoryElement.ELEMENT_TAG)) {
          list.add(CategoryElement.createInstance(child));
        }
      }
    }

    // No size limit is applied on this path, and no children gives an empty array.
    return new CategoriesElement(list.toArray(new CategoryElement[0]));
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
