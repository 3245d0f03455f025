/*
 * Top-level ResolveRecipients element used in both directions: a request built from To addresses
 * and options, and a response parsed into a status and a list of responses. The public
 * four-argument constructor accepts all parts. The two narrower constructors pass null for the
 * half that their direction does not use. The parser reads only Status and Response children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ResolveRecipientsElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ResolveRecipients";

    public final StatusElement mStatus;
    public final ResponseElement[] mResponse;

    public final ToElement[] mTo;
    public final OptionsElement mOptions;

    /**
     * Any argument may be null: the request constructor passes null status and responses, and the
     * private response constructor passes null to and options.
     */
    public ResolveRecipientsElement(StatusElement status, ResponseElement[] responses,
            ToElement[] to, OptionsElement options) {
        mStatus = status;
        addChild(mStatus);
        mResponse = responses;
        addChild(mResponse);

        mTo = to;
        addChild(mTo);
        mOptions = options;
        addChild(mOptions);
    }

    public ResolveRecipientsElement(ToElement[] to, OptionsElement options){
        this(null, null, to, options);
    }

    private ResolveRecipientsElement(StatusElement status, ResponseElement[] responses){
        this(status, responses, null, null);
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return null;
    }

    /**
     * mResponse is never null in the result, since a document with no Response children yields an
     * empty array. A missing or unparsable Status leaves mStatus null, and To and Options are not
     * read here.
     */
    public static ResolveRecipientsElement createInstance(Element elm) {
        StatusElement status = null;
        List<ResponseElement> responses = Lists.newArrayList();

        int count = elm.getChildCount();
        for (int i = 0; i < count; ++ i) {
            Element c = (Element)elm.getChild(i);
            String tag_name = c.getName();

            if (tag_name.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(c);
            } else if (tag_name.equals(ResponseElement.ELEMENT_TAG)) {
                responses.add(ResponseElement.createInstance(c));
            }
        }

        return new ResolveRecipientsElement(status, responses.toArray(new ResponseElement[0]));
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
