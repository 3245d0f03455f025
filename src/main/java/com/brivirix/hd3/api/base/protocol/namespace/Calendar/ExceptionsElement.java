/*
 * Holds the exceptions of a recurring event as one container, built either from a ready array or
 * by parsing an XML element whose Exception children are each handed to ExceptionElement.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ExceptionsElement
extends ContainerElement
implements TargetNamespace {

	public static final String
	ELEMENT_TAG = "Exceptions";

	//================================================[ Data Members ]===

	public final ExceptionElement[] mException;

	//==============================================[ Factory Methods ]===

	public static ExceptionsElement createInstance(
		ExceptionElement[] exception)
	{
		// A null array gives a null result; an empty array still gives an element.
		ExceptionsElement result = null;
		if ( exception != null )
			result =
				new ExceptionsElement(exception);
		return result;
	}

	public static ExceptionsElement createInstance(
		Element e)
	{
		List	exception = null;
		// Any exception raised while scanning or parsing the children, for instance a child that
		// fails the cast to Element, makes the whole list null.
		try {
			exception =
				Lists.newArrayList();
			for(	int c = e.getChildCount(), i = 0;
				i < c;
				++i
			)
			{
				Element child =	(Element) e.getChild(i);
				String child_tag = child.getName();
				// Children with other tags are skipped, and matched ones keep their document
				// order.
				if ( child_tag.equals(ExceptionElement.ELEMENT_TAG) )
					exception.add(
						ExceptionElement.createInstance(child));
			}

			return
				createInstance(
				(ExceptionElement[]) exception.toArray( new ExceptionElement[0] )
				);
		}
		catch (Exception ex) {
			return null;
		}
	}

	//====================================================[ Interfaces ]===

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}

	//==================================================[ Constructors ]===

	private ExceptionsElement(ExceptionElement[] exception) {
		mException = exception;
		addChild(exception);
	}

}
