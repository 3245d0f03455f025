/*
 * Wraps the text of a GlobalObjId XML element as a StringElement, reporting its tag and the shared
 * TARGET_NAMESPACE. The constructor is private, so instances come only from the two factory
 * methods.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class GlobalObjIdElement extends StringElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

	public static final String ELEMENT_TAG = "GlobalObjId";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    private GlobalObjIdElement(final String str) {
        super(str);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static GlobalObjIdElement createInstance(final String str) {
        // A null string yields null instead of an element, so callers must check the result.
        if (str != null) return new GlobalObjIdElement(str);
        else return null;
    }

    public static GlobalObjIdElement createInstance(final Element element) {
		// The first child is taken as the text. An element with no children is read as the empty
		// string, so it still produces an instance rather than null.
		return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
}
