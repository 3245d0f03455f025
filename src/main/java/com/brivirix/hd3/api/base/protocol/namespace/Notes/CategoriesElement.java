/*
 * Represents a Notes Categories element as a list of Category children. createInstance gathers
 * each Category child of a parsed element, and makeupRequestXML writes the element out only when
 * the protocol version is 14.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notes;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public final class CategoriesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Categories";

    public CategoriesElement(CategoryElement[] category) {
        // The whole array is registered as the children. Unlike MoveItemsElement, a parsed element
        // with no Category children gets an empty array rather than null.
        addChild(category);
    }

    public static CategoriesElement createInstance(Element element) {
        List<CategoryElement> category = new ArrayList<>();
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            if (element.getType(i) != Element.ELEMENT) {
                continue;
            }
            Element child = (Element) element.getChild(i);
            if (child.getName().equals(CategoryElement.ELEMENT_TAG)) {
                // CategoryElement.createInstance(Element) turns a childless Category into an entry
                // with an empty value, so such a tag is kept rather than dropped.
                category.add(CategoryElement.createInstance(child));
            }
        }
        return new CategoriesElement(category.toArray(new CategoryElement[0]));
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // the Notes class exists since EAS 14.0
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            // For older versions the builder comes back unchanged, so the Categories element and
            // its children are left out of the request.
            return stringBuilder;
        }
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
