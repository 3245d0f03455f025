/*
 * Groups one ForwardeeEmail and one ForwardeeName child under a Forwardee container in the
 * ComposeMail namespace. An instance can be built directly from the two child elements or parsed
 * from a kxml2 Element, where each child tag is routed to the matching element factory.
 * makeupRequestXML emits the container only for EAS_16_0 or later and otherwise returns the buffer
 * unchanged, a threshold its two child classes also use.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class ForwardeeElement extends ContainerElement 
							implements TargetNamespace{

	public final static String ELEMENT_TAG="Forwardee";
	/**
	 * Either field may be null when createInstance found no matching child tag.
	 */
	public final ForwardeeEmailElement mForwardeeEmail;
	public final ForwardeeNameElement mForwardeeName;
	
	/**
	 * constructor
	 * 
	 * @param forwardee_email
	 * @param forwardee_name
	 */
	public ForwardeeElement(final ForwardeeEmailElement forwardee_email,
			final ForwardeeNameElement forwardee_name) {
		
		// Each field is set and registered as a container child in the same step, email first and
		// then name.
		this.mForwardeeEmail = forwardee_email;
		addChild(forwardee_email);
	
		this.mForwardeeName  = forwardee_name;
		addChild(forwardee_name);
	}

	/**
	 * create instance
	 * 
	 * @param parent_element
	 * @return
	 */
	static ForwardeeElement createInstance(final Element parent_element){
		
		ForwardeeEmailElement forwardee_email = null;
		ForwardeeNameElement forwardee_name  = null;
		
		// Every child is cast to Element, so a text child such as whitespace between tags would
		// throw ClassCastException here.
		int j = parent_element.getChildCount();
		for(int i=0; i<j; i++){
			Element child_element = (Element)parent_element.getChild(i);
			String child_tag = child_element.getName();
			// Tags other than the two known ones are skipped, and a repeated tag overwrites the
			// earlier value, so the last occurrence wins.
			if( child_tag.equals(ForwardeeEmailElement.ELEMENT_TAG) ){
				forwardee_email = ForwardeeEmailElement.createInstance(child_element);
			}
			else if( child_tag.equals(ForwardeeNameElement.ELEMENT_TAG) ){
				forwardee_name = ForwardeeNameElement.createInstance(child_element);
			}
		}
		
		// An instance is returned even when neither tag was found, with both fields left null.
		return new ForwardeeElement(forwardee_email, forwardee_name);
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

		// Versions below EAS_16_0 omit the whole Forwardee block.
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
