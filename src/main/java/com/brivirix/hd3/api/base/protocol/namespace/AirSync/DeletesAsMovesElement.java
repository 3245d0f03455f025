/*
 * Boolean flag element whose output depends on the protocol version. From EAS_12_1 on, the
 * BooleanElement superclass writes it; older versions express true as a bare empty tag and false
 * by leaving the tag out.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class DeletesAsMovesElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DeletesAsMoves";

    private DeletesAsMovesElement(boolean value) {
        super(value);
    }

    public static DeletesAsMovesElement createInstance(boolean value) {
        return new DeletesAsMovesElement(value);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        if (version.compareTo(EASVersion.EAS_12_1) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);
        }
        else {
            // For example, below 12.1 true appends "<", then fullName(defaultNamespace), then
            // "/>", while false appends nothing, so the flag is carried by the tag's presence
            // alone.
            if (mValue) {
                buffer.append("<");
                buffer.append(fullName(defaultNamespace));
                buffer.append("/>");
            }
            return buffer;
        }
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
