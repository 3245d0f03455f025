/*
 * Holds a class and an optional properties element as the two children of one container.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class SchemaElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Schema";

    public final ClassElement mClass;
    public final PropertiesElement mProperties;

    public SchemaElement(ClassElement klass, PropertiesElement properties) {
        mClass = klass;
        addChild(klass);
        mProperties = properties;
        addChild(properties);
    }

    /**
     * Builds the class-only form, in which the properties field and the second child are null.
     */
    public SchemaElement(ClassElement klass) {
        this(klass, null);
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
