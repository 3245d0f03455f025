/*
 * Groups a contact's Category entries into one container element: the parsed or given entries are
 * kept in the public mCategory array and also registered as children through addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class CategoriesElement extends ContainerElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "Categories";

	public final CategoryElement[] mCategory;

	/**
	 * The array reference is kept as given in mCategory and also handed to addChild.
	 */
	private CategoriesElement(CategoryElement[] category) {
		mCategory = category;
		addChild(category);
	}

	/**
	 * Returns null only for a null array; an empty array still produces a container.
	 */
	public static CategoriesElement createInstance(CategoryElement[] category) {
		return (category != null) ? new CategoriesElement(category) : null;
	}

	public static CategoriesElement createInstance(Element element) {

		// Only element-typed children named Category are collected, in document order; text nodes
		// such as whitespace and other tags are skipped.
		List<CategoryElement> categories = Lists.newArrayList();

		for (int i = 0, j = element.getChildCount(); i < j; i++) {
			if (element.getType(i) != Node.ELEMENT) {
				continue;
			}
			Element child = (Element)element.getChild(i);
			String child_tag = child.getName();

			// Category
			if (child_tag.equals(CategoryElement.ELEMENT_TAG)) {
				categories.add(CategoryElement.createInstance(child));
			}
		}

		// When no Category children exist the list is empty, so the result is a container with a
		// zero-length array rather than null.
		return CategoriesElement.createInstance(
				categories.toArray(new CategoryElement[0]));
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
