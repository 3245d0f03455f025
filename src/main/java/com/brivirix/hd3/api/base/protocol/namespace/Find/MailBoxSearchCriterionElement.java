/*
 * Pairs the search query with optional search options inside one MailBoxSearchCriterion container.
 * Both are stored in public fields and added as children, query first and then options.
 * createInstance is the only way to build one, and it enforces that the query is present.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public class MailBoxSearchCriterionElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MailBoxSearchCriterion";

    public final QueryElement mQueryElement;
    public final OptionsElement mOptionsElement;

    private MailBoxSearchCriterionElement(QueryElement queryElement, OptionsElement optionsElement) {
        super();

        mQueryElement = queryElement;
        addChild(mQueryElement);

        mOptionsElement = optionsElement;
        addChild(mOptionsElement);
    }

    public static MailBoxSearchCriterionElement createInstance(QueryElement queryElement, OptionsElement optionsElement) {
        // A missing query is rejected with IllegalArgumentException. The options are not checked
        // and may be null.
        if (queryElement == null) {
            throw new IllegalArgumentException("Required queryElement");
        }
        return new MailBoxSearchCriterionElement(queryElement, optionsElement);
    }

    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    protected String tagName() {
        return ELEMENT_TAG;
    }
}
