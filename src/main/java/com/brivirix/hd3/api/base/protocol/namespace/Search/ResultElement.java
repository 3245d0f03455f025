/*
 * Parses one search result element into its class, long id, collection id and properties children.
 * The request name goes to the properties factory, which uses it to pick the property groups to
 * parse. The private constructor then registers the children in a fixed order.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ResultElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Result";

    public final PropertiesElement mProperties;
    public final ClassElement mClass;
    public final LongIdElement mLongId;
    public final CollectionIdElement mCollectionId;

    private ResultElement(PropertiesElement properties,
                          ClassElement klass, LongIdElement longId, CollectionIdElement collectionId) {
        // Children are added as class, long id, collection id, properties, whatever the parameter
        // order or the order in the parsed element.
        mClass = klass; addChild(klass);
        mLongId = longId; addChild(longId);
        mCollectionId = collectionId; addChild(collectionId);
        mProperties = properties; addChild(properties);
    }

    public static ResultElement createInstance(
            NameElement reqName, Element element) {

        PropertiesElement properties = null;
        ClassElement klass = null;
        LongIdElement longId = null;
        CollectionIdElement collectionId = null;

        for (int i = 0, n = element.getChildCount(); i < n; i++) {
            // Non-element nodes, such as text between tags, are skipped first, so the cast to
            // Element below never sees them.
            if (element.getType(i) != Element.ELEMENT)
                continue;

            Element child = (Element)element.getChild(i);
            String child_tag = child.getName();
            // Properties ends up null when the child is absent or when the request name is not one
            // PropertiesElement handles. A repeated tag overwrites the earlier value.
            if (child_tag.equals(PropertiesElement.ELEMENT_TAG))
                properties = PropertiesElement.createInstance(reqName, child);
            else if (child_tag.equals("Class"))
                klass = ClassElement.createInstance(child);
            else if (child_tag.equals("LongId"))
                longId = LongIdElement.createInstance(child);
            else if (child_tag.equals("CollectionId"))
                collectionId = CollectionIdElement.createInstance(child);
        }
        return new ResultElement(properties, klass, longId, collectionId);
    }

    public static String fullName() {
        return TARGET_NAMESPACE.value() + ':' + ELEMENT_TAG;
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
