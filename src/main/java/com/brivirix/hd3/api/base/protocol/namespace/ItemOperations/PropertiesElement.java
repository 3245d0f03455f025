/*
 * Builds the Properties block from a parsed ItemOperations node. createInstance walks the node's
 * element children, hands each recognised one to its own factory, and passes the results to the
 * private constructor, which adds all six as children but keeps only total, data, version and body
 * in fields.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class PropertiesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Properties";

    /**
     * Any of these may be null when the node lacks the matching child.
     */
    public final TotalElement mTotal;
    public final DataElement mData;
    public final VersionElement mVersion;
    public final BodyElement mBody;

    private PropertiesElement(
            RangeElement range,
            TotalElement total,
            DataElement data,
            PartElement part,
            VersionElement version,
            BodyElement body
    ) {
        // Children are added in the order range, total, data, part, version, body, regardless of
        // their order in the parsed node.
        addChild(range);
        mTotal = total;
        addChild(mTotal);
        mData = data;
        addChild(mData);
        addChild(part);
        mVersion = version;
        addChild(mVersion);
        mBody = body;
        addChild(mBody);
    }

    public static PropertiesElement createInstance(Element element) {
        RangeElement range = null;
        TotalElement total = null;
        DataElement data = null;
        PartElement part = null;
        VersionElement version = null;
        BodyElement body = null;
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            // Text and other non-element nodes, such as whitespace between tags, are skipped so
            // the cast below never meets them.
            if (element.getType(i) != Element.ELEMENT) {
                continue;
            }
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // Body is recognised through BodyElement.matches and checked before the tag
            // comparisons; a repeated tag keeps the last one and unknown tags are ignored.
            if (BodyElement.matches(child)) {
                body = BodyElement.createInstance(child);
            } else if (child_tag.equals(RangeElement.ELEMENT_TAG)) {
                range = RangeElement.createInstance(child);
            } else if (child_tag.equals(TotalElement.ELEMENT_TAG)) {
                total = TotalElement.createInstance(child);
            } else if (child_tag.equals(DataElement.ELEMENT_TAG)) {
                data = DataElement.createInstance(child);
            } else if (child_tag.equals(PartElement.ELEMENT_TAG)) {
                part = PartElement.createInstance(child);
            } else if (child_tag.equals(VersionElement.ELEMENT_TAG)) {
                version = VersionElement.createInstance(child);
            }
        }
        return new PropertiesElement(range, total, data, part, version, body);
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
