/*
 * Wraps the mailbox search criterion of a Find request in an ExecuteSearch container. The
 * criterion is passed to the constructor, kept in a field and added as the only child this
 * constructor adds.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public class ExecuteSearchElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ExecuteSearch";

    /**
     * Keeps a direct reference to the criterion so callers can reach it without walking the child
     * list.
     */
    public final MailBoxSearchCriterionElement mMailboxSearchCriterionElement;

    public ExecuteSearchElement(MailBoxSearchCriterionElement mailboxSearchCriterionElement) {
        super();

        mMailboxSearchCriterionElement = mailboxSearchCriterionElement;

        addChild(mailboxSearchCriterionElement);
    }

    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    protected String tagName() {
        return ELEMENT_TAG;
    }

}
