/*
 * Wraps an AirSyncBase AltitudeAccuracy string and adds it to request XML only when the protocol
 * version is EAS_16_0 or later; older versions get the builder back with nothing appended.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class AltitudeAccuracyElement extends StringElement implements TargetNamespace  {

    public static final String ELEMENT_TAG = "AltitudeAccuracy";

    protected AltitudeAccuracyElement(String value_) {
        super(value_);
    }

    public static AltitudeAccuracyElement createInstance(String value_) {
        return value_ != null ? new AltitudeAccuracyElement(value_) : null;
    }

    static public AltitudeAccuracyElement createInstance(Element tree) {
        // A childless element produces an instance whose value is the empty string; null comes
        // back only when the string argument itself is null.
        return createInstance(tree.getChildCount() > 0 ? (String) tree.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder doc, Namespace defaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent) {
        return version.compareTo(EASVersion.EAS_16_0) < 0 ? doc : super.makeupRequestXML(doc, defaultNamespace, declaredNamespace, version, parent);
    }
}
