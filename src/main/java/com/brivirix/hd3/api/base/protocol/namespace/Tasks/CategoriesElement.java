/*
 * Models a task's Categories container as an array of CategoryElement children. Parsing collects
 * each Category child into a list and passes the resulting array to the array factory. That
 * factory refuses null and arrays longer than 300. toStringList turns such an array back into
 * plain strings.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public final class CategoriesElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Categories";

    public final CategoryElement[] mCategory;

    /**
     * The public constructor skips the 300-entry limit that createInstance applies, and the whole
     * array is handed to addChild.
     */
    public CategoriesElement(final CategoryElement[] _category) {

        mCategory = _category;
        addChild(mCategory);
    }

    public static CategoriesElement createInstance(final CategoryElement[] _category) {

        if (_category != null) {

            // 300 entries are allowed and 301 returns null. A parsed tag with 301 Category
            // children therefore yields null as a whole, not a truncated list.
            if (_category.length > 300)
                return null; // error

            return new CategoriesElement(_category);
        }
        else
            return null; // error
    }

    public static CategoriesElement createInstance(final Element _src) {

        final List<CategoryElement> category = Lists.newArrayList();

        final int j = _src.getChildCount();

        for (int i = 0; i < j; i++) {

            // Only element nodes are considered, so text nodes between tags are skipped before the
            // cast. Element children with any other tag name are ignored.
            if (_src.getType(i) == Element.ELEMENT) {

                final Element child = (Element)_src.getChild(i);
                final String child_tag = child.getName();

                if (child_tag.equals(CategoryElement.ELEMENT_TAG))
                    category.add(CategoryElement.createInstance(child));
            }
        }

        // An empty Categories tag gives a zero-length array, which is non-null and so still
        // produces an element.
        return createInstance(category.toArray(new CategoryElement[0]));
    }

    /**
     * A null array gives an empty list. Null entries and entries whose value is null or empty are
     * skipped, so entries "Work", "" and null give ["Work"].
     */
    public static List<String> toStringList(final CategoryElement[] _category) {

        if (_category == null)
            return Lists.newArrayList();

        final ArrayList<String> items = Lists.newArrayList();
        for (CategoryElement e : _category) {
            if (e == null || TextUtils.isEmpty(e.value())) {
                continue;
            }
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
