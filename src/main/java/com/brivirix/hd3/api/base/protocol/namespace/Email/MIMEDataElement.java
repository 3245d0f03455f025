/*
 * Wraps the MIME text of a MIMEData element as a StringElement, built through a public constructor
 * or through a factory that reads the first child of a parsed element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public class MIMEDataElement extends StringElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

	public static final String ELEMENT_TAG = "MIMEData";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    public MIMEDataElement(final String str) {
        super(str);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static MIMEDataElement createInstance(final Element element) {
        // A childless element gives an instance holding the empty string, never null.
        return new MIMEDataElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }


	///////////////////////////////////////////////////////////////////////////
	// TargetNamespace interface

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

	///////////////////////////////////////////////////////////////////////////
	// BaseElement method overrides

    @Override
    public String outline() {
        // Returns a fixed placeholder instead of the content, so the outline text does not include
        // the MIME data.
        return " ... (omitted) ... ";
    }
}
