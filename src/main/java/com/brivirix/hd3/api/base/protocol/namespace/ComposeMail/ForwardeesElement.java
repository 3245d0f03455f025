/*
 * Collects an array of Forwardee elements under a Forwardees container in the ComposeMail
 * namespace. Parsing walks a kxml2 Element, turns each Forwardee child into a ForwardeeElement and
 * passes the resulting array to the array factory, which builds the container. makeupRequestXML
 * writes the block only for EAS_16_0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import java.util.List;

import org.kxml2.kdom.Element;

public class ForwardeesElement extends ContainerElement 
							   implements TargetNamespace{

	public final static String ELEMENT_TAG="Forwardees";
	/**
	 * The constructor stores this array without copying it, so later changes to the caller's array
	 * are seen through this field.
	 */
	public final ForwardeeElement[] mForwardee;
	
	/**
	 * constructor
	 * 
	 * @param forwardee
	 */
	public ForwardeesElement(final ForwardeeElement[] forwardee) {
		
		this.mForwardee = forwardee;
		// The whole array is handed to addChild in one call rather than element by element.
		addChild(forwardee);
	}

	/***
	 * create instance of ForwardeesElement
	 * 
	 * @param  forwardee
	 * @return ForwardeesElement
	 */
	public static ForwardeesElement createInstance(final ForwardeeElement[] forwardee){
		
		// A null array returns null instead of an empty container; a zero-length array still
		// yields an instance.
		if( forwardee != null ){
			return new ForwardeesElement(forwardee);
		}
		else{
			return null;
		}
	}
	
	/** 
	 * create instance of ForwardeesElement
	 * 
	 * @param parent_element
	 * @return ForwardeesElement
	 */
	public static ForwardeesElement createInstance(final Element parent_element){
		
		List<ForwardeeElement> forwardee_elem_list = Lists.newArrayList();
		
		int j = parent_element.getChildCount();
		// Each child is cast to Element, so a text child between tags would throw
		// ClassCastException; children with any tag other than Forwardee are skipped.
		for(int i=0; i<j; i++){
			Element child_element = (Element)parent_element.getChild(i);
			String child_tag = child_element.getName();
			if( child_tag.equals(ForwardeeElement.ELEMENT_TAG) ){
				forwardee_elem_list.add(
						ForwardeeElement.createInstance(child_element));
			}
		}
		// The list becomes a non-null array even when empty, so parsing always reaches the
		// constructor; for example, a Forwardees element with no Forwardee children yields a
		// container holding a zero-length array.
		return createInstance(forwardee_elem_list.toArray(new ForwardeeElement[0]));
	}

	/**
	 * make up request XML
	 * 
	 * @param request_strbuf
	 * @param default_ns 
	 * @param supported_ns 
	 * @param eas_ver 
	 * @param parent_element
	 * 
	 * @return
	 */
	@Override
	public StringBuilder makeupRequestXML(
			StringBuilder request_strbuf, final Namespace default_ns,
			final Namespace[] supported_ns, final EASVersion eas_ver,
			final BaseElement parent_element) {

		// Below EAS_16_0 the entire Forwardees block is left out of the request.
		if( eas_ver.compareTo(EASVersion.EAS_16_0) >= 0 ){
			return super.makeupRequestXML(request_strbuf, default_ns, supported_ns, eas_ver, parent_element);
		}
		else{
			return request_strbuf;
		}
	}
	
	@Override
	protected Namespace targetNamespace(){
		return TargetNamespace.TARGET_NAMESPACE;
	}

	@Override
	protected String tagName() {
		return ELEMENT_TAG;
	}

}
