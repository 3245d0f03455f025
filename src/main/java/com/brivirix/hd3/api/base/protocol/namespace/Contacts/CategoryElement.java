/*
 * Represents one category name of a contact as a string element, and converts an array of such
 * elements into a plain list of their non-empty names.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public final class CategoryElement extends StringElement
		implements TargetNamespace {

	public static final String ELEMENT_TAG = "Category";

	private CategoryElement(String value) {
		super(value);
	}

	public static CategoryElement createInstance(String value) {
		return (value != null) ? new CategoryElement(value) : null;
	}

	/**
	 * An element without children yields an instance holding "", which toStringList later drops as
	 * empty.
	 */
	public static CategoryElement createInstance(Element element) {
		String value = (element.getChildCount() > 0)
						? (String)element.getChild(0) : "";
		return CategoryElement.createInstance(value);
	}

	/**
	 * Returns a new mutable list even for a null array.
	 */
	public static List<String> toStringList(CategoryElement[] category) {
		if (category == null) {
			return Lists.newArrayList();
		}

		ArrayList<String> items = Lists.newArrayList();
		for (CategoryElement e : category) {
			// Null slots and null or empty values are skipped, so entries "Work", "" and null give
			// just ["Work"].
			if (e == null) continue;
			if (TextUtils.isEmpty(e.value())) continue;
			items.add(e.value());
		}
		return items;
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
