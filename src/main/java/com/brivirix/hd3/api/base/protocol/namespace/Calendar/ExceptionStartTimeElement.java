/*
 * Wraps the start time of a recurring-event exception as a date-time element tagged
 * Exception_StartTime, built either from a string or from a parsed XML element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ExceptionStartTimeElement
extends DateTimeElement
implements TargetNamespace {

	public static final String
	ELEMENT_TAG = "Exception_StartTime";

	//==============================================[ Factory Methods ]===

	public static ExceptionStartTimeElement createInstance(
		String text)
	{
		// Null text gives a null result, which ExceptionElement treats as a missing start time.
		ExceptionStartTimeElement result = null;
		if ( text != null )
			result =
				new ExceptionStartTimeElement(text);
		return result;
	}

	public static ExceptionStartTimeElement createInstance(
		Element e)
	{
		// An element with no children yields "" rather than null, so parsing an empty element
		// still reaches the constructor.
		String text = (e.getChildCount() > 0) ? (String) e.getChild(0) : "";
		return createInstance(text);
	}

	//====================================================[ Interfaces ]===

	public Namespace targetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String tagName() {
		return ELEMENT_TAG;
	}

	//==================================================[ Constructors ]===

	private ExceptionStartTimeElement(String text) {
		super(text);
	}

}
