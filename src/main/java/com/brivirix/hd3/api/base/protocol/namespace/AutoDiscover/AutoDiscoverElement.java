/*
 * Root AutoDiscover element holding either Response children parsed from a server reply or Request
 * children supplied for an outgoing call. Parsing collects every Response child, in document
 * order, into an array. The public constructor takes requests, while the response constructor is
 * reached only through the factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.List;

import org.kxml2.kdom.Element;

public final class AutoDiscoverElement extends TopLevelElement
                                       implements TargetNamespace {
    public static final String ELEMENT_TAG = "Autodiscover";

    public final ResponseElement[] mResponse;
    public final RequestElement[] mRequest;

    private AutoDiscoverElement(ResponseElement[] response,
                                RequestElement[] request) {
        // Both arrays are handed to addChild whole, and the unused side is null.
        addChild(mResponse = response);
        addChild(mRequest = request);
    }

    private AutoDiscoverElement(ResponseElement[] response) {
        this(response, null);
    }

    public AutoDiscoverElement(RequestElement[] request) {
        this(null, request);
    }

    public static AutoDiscoverElement createInstance(Element element) {
        // Only Response tags are collected; other children, including Request, are skipped. With
        // no Response children the result is an empty array, not null.
        List<ResponseElement> responses = Lists.newArrayList();
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // 2 is the kdom element node type
            if (element.getType(i) == 2) {
                Element child = (Element) element.getChild(i);
                String child_tag = child.getName();
                if (child_tag.equals("Response")) {
                    responses.add(ResponseElement.createInstance(child));
                }
            }
        }
        return new AutoDiscoverElement(responses.toArray(new ResponseElement[0]));
    }

    /**
     * Returns null for an element built from requests.
     */
    public ResponseElement[] getResponses() {
        return mResponse;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        // Returns null rather than an array of extra namespaces.
        return null;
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
