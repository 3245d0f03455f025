package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class InternetCPIDElement extends StringElement implements TargetNamespace {
	///////////////////////////////////////////////////////////////////////////
	// constants

	public static final String ELEMENT_TAG = "InternetCPID";


	///////////////////////////////////////////////////////////////////////////
	// constructor

    public InternetCPIDElement(final String str) {
        super(str);
    }


	///////////////////////////////////////////////////////////////////////////
	// constructor methods

    public static InternetCPIDElement createInstance(final Element element) {
        // Unlike the factories that check for null, this always builds an element. A childless
        // element gets an empty string value.
        return new InternetCPIDElement(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }


	///////////////////////////////////////////////////////////////////////////
	// BaseElement method overrides

    /**
     * Generate the request xml document of this element. <br> Note: This
     * implementation does nothing to this element <br> because this element is
     * target specific one and not valid before EAS2.5.
     * 
     * @param buffer   the buffer to append
     * @param parentNS the parent element's default namespace
     * @param namespace the namespace of this element
     * @param eas the used eas version
     * @param parentElement the parent element
     * @return the buffer which is added a xml document based on target
     *         specific namespace to the original buffer.
     */
    @Override
    public StringBuilder makeupRequestXML(final StringBuilder buffer, final Namespace parentNS,final Namespace[] namespace, final EASVersion eas, final BaseElement parentElement) {
        // The check is inclusive, so 2.5 and every later version write the element. Older versions
        // get the buffer back untouched, so the element is silently left out of the request.
        if (eas.compareTo(EASVersion.EAS_2_5) >= 0) {
            return super.makeupRequestXML(buffer, parentNS, namespace, eas, parentElement);
        } else return buffer;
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
