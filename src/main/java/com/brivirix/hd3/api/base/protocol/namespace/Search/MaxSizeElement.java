package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * This element is valid only in EAS 14.1 or higher versions.
 * If version is EAS 14.0 or lower, then does not need to generate an element.
 */

public final class MaxSizeElement extends IntegerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "MaxSize";

    public MaxSizeElement(int sizeKB) {
        super(sizeKB);
    }

    /**
     * Returns null for null and for text that is not a decimal int, such as "1.5" or "3000000000".
     * A bad value is only printed to stderr. The number is passed on unscaled.
     */
    public static MaxSizeElement createInstance(String sizeKB) {
        if (null != sizeKB) {
            MaxSizeElement instance = null;
            try { instance = new MaxSizeElement(Integer.parseInt(sizeKB)); }
            catch (NumberFormatException e) { System.err.println("Invalid value: " + sizeKB); }
            return instance;
        }
        return null;
    }

    public static MaxSizeElement createInstance(Element ele) {
        // A node with no text parses "", which fails and returns null.
        return createInstance((ele.getChildCount() > 0 ? (String)ele.getChild(0) : ""));
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder sb, Namespace defaultNS, Namespace[] declaredNS, EASVersion version, BaseElement parent) {
        // Nothing is appended for EAS 14.0 and earlier, and sb is returned unchanged.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            // 다음 코드는 수정하지 않음.
            // 추상 클래스에서 모든 작업 처리.
            return super.makeupRequestXML(sb, defaultNS, declaredNS, version, parent);
        }

        return sb;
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
