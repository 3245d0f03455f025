/*
 * Represents the ReplaceMime flag as an EmptyElement in the ComposeMail namespace, a tag with no
 * content whose presence alone is the signal. The boolean factory lets callers turn a flag into
 * either an instance or null. makeupRequestXML writes the tag only for EAS_14_0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class ReplaceMimeElement extends EmptyElement 
							   implements TargetNamespace{

	public final static String ELEMENT_TAG="ReplaceMime";
	
	/**
	 *  ReplaceMime
	 *  
	 *  @category constructor
	 */
	private ReplaceMimeElement(){}
	
	/**
	 * create instance
	 * @return
	 */
	public static ReplaceMimeElement createInstance(){
		// The no-argument factory always returns a new instance.
		return new ReplaceMimeElement();
	}

	/** 
	 *  create instance
	 * 
	 *  @param do_create
	 *  @return instance of ReplaceMimeElement
	 *  */
	public static ReplaceMimeElement createInstance(final boolean do_create){
		// false returns null, so when the flag is unset no ReplaceMime element is created at all.
		return (do_create)? new ReplaceMimeElement() : null;
	}
	
	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns,
			final Namespace[] supported_ns, final EASVersion eas_ver,
			final BaseElement parent_element) {

		// Below EAS_14_0 the flag is dropped and the buffer comes back as passed.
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
