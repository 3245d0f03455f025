/*
 * Writes the root element of a request: the start tag gets the default and prefixed namespace
 * declarations, then the inherited helpers add attributes, the children and the closing tag.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

import com.brivirix.hd3.domain.model.EASVersion;

public abstract class TopLevelElement extends ContainerElement {

    protected TopLevelElement() {
    }

    /**
     * May return null; null entries and the root's own namespace may appear too, and the start tag
     * skips them.
     */
    public abstract Namespace[] declaredNamespaces();

    // The root declares its own namespace as the default one and every declared namespace by prefix;
    // the incoming namespace arguments are ignored.
    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version,
                                          BaseElement parent) {
        Namespace namespace = targetNamespace();
        Namespace[] declared = declaredNamespaces();

        buffer.append('<').append(tagName()).append(" xmlns=\"");
        escape(buffer, namespace.uri(), true);
        buffer.append('"');
        if (declared != null) {
            for (Namespace n : declared) {
                // Skips null entries and the root namespace, which is already the default, so no
                // second xmlns for it is written; the check compares references.
                if (n != null && n != namespace) {
                    buffer.append(" xmlns:").append(n.value()).append("=\"");
                    escape(buffer, n.uri(), true);
                    buffer.append('"');
                }
            }
        }
        appendAttributes(buffer);
        // Hands on the root namespace and the declared list, not the ignored arguments, for
        // writing the children.
        closeWithChildren(buffer, namespace, declared, version);
        return buffer;
    }
}
