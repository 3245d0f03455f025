package com.brivirix.hd3.api.base.protocol.namespace.Email;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * {@code Category} element.
 * <p>
 * Optional. <br>
 * </p>
 *
 * <pre>Description:
 * A categorized string that appears in an item.
 * </pre>
 */
public final class CategoryElement extends StringElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "Category";

  /**
   * Constructor for creating Category command element.
   *
   * @param value Value of this element
   */
  public CategoryElement(String value)
  {
    super(value);
  }

  /**
   * Creates an instance of this element with the specified category.<br>
   * If the {@code category} is null, {@code null} will be returned.
   *
   * @param category Value of this element
   * @return The created element instance (null if the {@code category} is null)
   */
  public static CategoryElement createInstance(String category)
  {
    // Only null is rejected. An empty string still produces an element.
    if (category == null) {
      return null;
    }

    return new CategoryElement(category);
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static CategoryElement createInstance(Element xmlElement)
  {
    // An empty element gives an instance holding "", not null.
    final String text = (xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "";
    return new CategoryElement(text);
  }

  /**
   * Convert to a String list from {@link CategoryElement}
   *
   * @param category {@link CategoryElement}
   * @return the list of non-empty category names
   */
  public static List<String> toStringList(CategoryElement[] category)
  {
    // A null array gives an empty list, never null.
    if (category == null) {
      return Lists.newArrayList();
    }

    ArrayList<String> result = Lists.newArrayList();
    // Null entries and empty values are dropped; order and duplicates are kept. For example {"a",
    // "", null, "a"} becomes ["a", "a"].
    for (CategoryElement e : category) {
      if (e != null) {
        if (!TextUtils.isEmpty(e.value())) {
          result.add(e.value());
        }
      }
    }

    return result;
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
