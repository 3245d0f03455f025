/*
 * Base of every protocol element, turning it into request XML and debug text. Subclasses supply
 * the tag name, namespace and value. makeupRequestXML writes a self-closing tag for placeholders,
 * writes nothing when there is no text, and otherwise writes the start tag, the escaped text and
 * the end tag. A tag in the default namespace is written bare; any other tag gets a prefix, plus
 * an xmlns declaration when its namespace is not in the declared set.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

import com.brivirix.hd3.domain.model.EASVersion;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseElement {

    /**
     * toString and appendSchema repeat this string once per nesting level.
     */
    private static final String INDENT = "   ";

    // Nesting level used by toString(); set by the enclosing container
    protected int mDepth;

    /**
     * Created on first use and kept in insertion order; a repeated name is added again, not
     * merged.
     */
    private List<String[]> mAttributes;

    /**
     * Once set it is never cleared, and it takes precedence over any text.
     */
    private boolean mVacuum;

    protected abstract String tagName();

    protected abstract Namespace targetNamespace();

    protected String value() {
        return null;
    }

    public String outline() {
        return value();
    }

    protected String description() {
        return null;
    }

    /**
     * A null name or value is dropped silently, which keeps null values away from escape.
     */
    protected void addAttribute(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        if (mAttributes == null) {
            mAttributes = new ArrayList<>();
        }
        mAttributes.add(new String[]{name, value});
    }

    // Marks the element as an explicit empty placeholder: it is written as <Tag/>
    protected void setVacuum() {
        mVacuum = true;
    }

    /**
     * Namespaces are compared by identity. An element whose namespace is the default gets its bare
     * tag, such as "ServerId"; any other gets its namespace value, a colon and the tag.
     */
    protected String fullName(Namespace defaultNamespace) {
        Namespace namespace = targetNamespace();
        if (namespace == defaultNamespace) {
            return tagName();
        }
        return namespace.value() + ":" + tagName();
    }

    protected void startTag(StringBuilder buffer, Namespace defaultNamespace, Namespace[] declaredNamespaces) {
        openTag(buffer, defaultNamespace, declaredNamespaces);
        buffer.append('>');
    }

    protected void endTag(StringBuilder buffer, Namespace defaultNamespace) {
        buffer.append("</").append(fullName(defaultNamespace)).append('>');
    }

    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version,
                                          BaseElement parent) {
        // A placeholder is written even when requestText would be null, and its attributes are
        // still included.
        if (mVacuum) {
            openTag(buffer, defaultNamespace, declaredNamespaces);
            buffer.append("/>");
            return buffer;
        }

        // A null text omits the element entirely, while an empty string yields an empty start and
        // end tag pair.
        String text = requestText();
        if (text == null) {
            return buffer;
        }

        startTag(buffer, defaultNamespace, declaredNamespaces);
        appendText(buffer, text);
        endTag(buffer, defaultNamespace);
        return buffer;
    }

    /**
     * Starts at depth 0 and ignores mDepth.
     */
    public String toSchemaString() {
        StringBuilder sb = new StringBuilder();
        appendSchema(sb, 0);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendIndent(sb, mDepth);
        // StringBuilder appends a null outline as "null", so an element without a value prints
        // "Tag: null".
        sb.append(tagName()).append(": ").append(outline());
        String description = description();
        if (description != null) {
            sb.append(" (").append(description).append(')');
        }
        return sb.toString();
    }

    // Text written between the tags; null means the element is left out
    String requestText() {
        return value();
    }

    void appendText(StringBuilder buffer, String text) {
        escape(buffer, text, false);
    }

    // "<" + name, a namespace declaration when the namespace is not yet in scope, and the attributes
    void openTag(StringBuilder buffer, Namespace defaultNamespace, Namespace[] declaredNamespaces) {
        Namespace namespace = targetNamespace();
        buffer.append('<').append(fullName(defaultNamespace));
        // The check is made per tag; nothing here adds the namespace to declaredNamespaces, so
        // each undeclared tag carries its own xmlns.
        if (namespace != defaultNamespace && !contains(declaredNamespaces, namespace)) {
            buffer.append(" xmlns:").append(namespace.value()).append("=\"");
            escape(buffer, namespace.uri(), true);
            buffer.append('"');
        }
        appendAttributes(buffer);
    }

    void appendAttributes(StringBuilder buffer) {
        if (mAttributes == null) {
            return;
        }
        for (String[] attribute : mAttributes) {
            // Attribute names are written as given; only the values are escaped.
            buffer.append(' ').append(attribute[0]).append("=\"");
            escape(buffer, attribute[1], true);
            buffer.append('"');
        }
    }

    void appendSchema(StringBuilder sb, int depth) {
        appendIndent(sb, depth);
        sb.append(targetNamespace().value()).append(':').append(tagName());
        String outline = outline();
        if (outline != null) {
            sb.append(" = ").append(outline);
        }
        String description = description();
        if (description != null) {
            sb.append(" (").append(description).append(')');
        }
    }

    static void appendIndent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append(INDENT);
        }
    }

    /**
     * Uses identity, like fullName; a null array counts as containing nothing.
     */
    static boolean contains(Namespace[] namespaces, Namespace namespace) {
        if (namespaces != null) {
            for (Namespace n : namespaces) {
                if (n == namespace) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The text must not be null. In text mode, a<b "c" becomes a&lt;b "c"; in attribute mode the
     * quotes also become &quot;.
     */
    static void escape(StringBuilder buffer, String text, boolean attribute) {
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    buffer.append("&amp;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '"':
                    buffer.append(attribute ? "&quot;" : "\"");
                    break;
                case '\r':
                    // a reader would turn a bare CR into LF; MIME must keep its CRLFs
                    buffer.append("&#13;");
                    break;
                default:
                    buffer.append(c);
                    break;
            }
        }
    }
}
