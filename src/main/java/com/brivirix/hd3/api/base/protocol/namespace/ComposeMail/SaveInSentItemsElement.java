/*
 * Represents the SaveInSentItems flag as an EmptyElement in the ComposeMail namespace, a tag with
 * no content whose presence carries the meaning. The boolean factory maps a flag to either an
 * instance or null. makeupRequestXML writes the tag only when the EASVersion is EAS_14_0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class SaveInSentItemsElement extends EmptyElement
		implements TargetNamespace {

	public final static String ELEMENT_TAG="SaveInSentItems";
	
	/**
	 *  SaveInSentItems
	 *  
	 *  @category constructor
	 */
	private SaveInSentItemsElement(){}
	
	/**
	 *  create instance
	 *  
	 *  @return instance of SaveInSentItemsElement
	 */
	public static SaveInSentItemsElement createInstance(){
		// The no-argument factory always returns a new instance.
		return new SaveInSentItemsElement();
	}

	/**
	 *  create instance
	 *  
	 *  @param do_create
	 *  @return instance of SaveInSentItemsElement
	 */
	public static SaveInSentItemsElement createInstance(final boolean do_create){
		// Passing false yields null, so an unset flag produces no element for the caller to add.
		return (do_create)? new SaveInSentItemsElement() : null;
	}
	
	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns, 
			final Namespace[] supported_ns, final EASVersion eas_ver,
			final BaseElement parent_element) {

		// For versions below EAS_14_0 the tag is left out even when an instance exists.
		if( eas_ver.compareTo(EASVersion.EAS_14_0) >= 0 ){
			return super.makeupRequestXML(request_strbuf, default_ns, supported_ns, eas_ver, parent_element);
		}
		else{
			return request_strbuf;
		}
	}
	
	@Override
	public Namespace targetNamespace(){
		return TargetNamespace.TARGET_NAMESPACE;
	}

	@Override
	public String tagName() {
		return ELEMENT_TAG;
	}
	
}
