/*
 * Base for elements that hold an ordered list of child elements and write them, in insertion
 * order, between an open tag and an end tag when request XML is built. Null children are dropped
 * when added, so optional parts can be passed straight in. An element whose children write nothing
 * is written as a self-closing tag. toString and appendSchema walk the same list for a debug
 * outline and for schema text.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

import com.brivirix.hd3.domain.model.EASVersion;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerElement extends BaseElement {

    private final List<BaseElement> mChildren = new ArrayList<>();

    protected ContainerElement() {
    }

    protected void addChild(BaseElement child) {
        if (child != null) {
            mChildren.add(child);
        }
    }

    protected void addChild(BaseElement[] children) {
        if (children != null) {
            for (BaseElement child : children) {
                addChild(child);
            }
        }
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version,
                                          BaseElement parent) {
        openTag(buffer, defaultNamespace, declaredNamespaces);
        closeWithChildren(buffer, defaultNamespace, declaredNamespaces, version);
        return buffer;
    }

    // Writes ">" + children + end tag, or "/>" when no child produced any output
    void closeWithChildren(StringBuilder buffer, Namespace defaultNamespace,
                           Namespace[] declaredNamespaces, EASVersion version) {
        buffer.append('>');
        // mark is where child output would start; if the length is unchanged, setLength(mark - 1)
        // removes the '>' just written so "/>" replaces it, e.g. "<Query>" with no child output
        // becomes "<Query/>".
        int mark = buffer.length();
        for (BaseElement child : mChildren) {
            child.makeupRequestXML(buffer, defaultNamespace, declaredNamespaces, version, this);
        }
        if (buffer.length() == mark) {
            buffer.setLength(mark - 1);
            buffer.append("/>");
        } else {
            endTag(buffer, defaultNamespace);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendIndent(sb, mDepth);
        sb.append(tagName());
        String outline = outline();
        if (outline != null) {
            sb.append(": ").append(outline);
        }
        for (BaseElement child : mChildren) {
            // Each child's depth is set before its toString runs, so indentation grows by one
            // level per nesting.
            child.mDepth = mDepth + 1;
            sb.append('\n').append(child.toString());
        }
        return sb.toString();
    }

    @Override
    void appendSchema(StringBuilder sb, int depth) {
        super.appendSchema(sb, depth);
        for (BaseElement child : mChildren) {
            sb.append('\n');
            child.appendSchema(sb, depth + 1);
        }
    }
}
