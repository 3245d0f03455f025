/*
 * Groups Calendar category strings into one container element and can turn them back into a plain
 * string list. Parsing walks the DOM children and keeps only element nodes tagged Category. Each
 * one is built through the category factory, and the resulting array goes through the size-limited
 * array factory. The static toStringList helper works on any category array, dropping null entries
 * and empty values.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Categories element
 */
public final class CategoriesElement extends ContainerElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Categories";
    public final CategoryElement[] mCategory;

    /**
     * Private, so every instance has passed the null and size checks in the array factory.
     */
    private CategoriesElement(final CategoryElement[] category)
    {
        mCategory = category;
        addChild(mCategory);
    }

    public static CategoriesElement createInstance(final CategoryElement[] category)
    {
        // Null or more than 300 categories gives null. Up to 300 categories, including none, gives
        // an element.
        return (category == null || category.length > 300) ? null : new CategoriesElement(category);
    }

    public static CategoriesElement createInstance(final Element element)
    {
        final List<CategoryElement> categories = Lists.newArrayList();
        final int child_count = element.getChildCount();
        for (int i = 0; i < child_count; i++) {
            // Text and other non-element nodes, such as whitespace between tags, are skipped
            // before the cast to Element.
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element)element.getChild(i);
                final String child_tag = child.getName();
                if (child_tag.equals(CategoryElement.ELEMENT_TAG)) {
                    categories.add(CategoryElement.createInstance(child));
                }
            }
        }
        // More than 300 Category children make the whole result null rather than a shortened list.
        return createInstance(categories.toArray(new CategoryElement[0]));
    }

    @Override
    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }

    /**
     * Returns a new mutable list, which is empty for a null array. For entries "Work", "", a null
     * entry and "Home", the result is ["Work", "Home"], because TextUtils.isEmpty treats null and
     * empty strings alike.
     */
    public static List<String> toStringList(CategoryElement[] category) {
        if (category == null) {
            return Lists.newArrayList();
        }

        ArrayList<String> items = Lists.newArrayList();

        for (CategoryElement e : category) {
            if (e == null) {
                continue;
            }

            if (!TextUtils.isEmpty(e.value())) {
                items.add(e.value());
            }
        }

        return items;
    }
}
