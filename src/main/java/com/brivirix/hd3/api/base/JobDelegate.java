/*
 * Contract for jobs that build a TopLevelElement with makeElement and read one back with
 * parseElement, which returns an int.
 */
package com.brivirix.hd3.api.base;

import com.brivirix.hd3.api.base.exception.Exceptions;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

public interface JobDelegate {
	public TopLevelElement makeElement() throws Exceptions.UnSupportedJobException;
	public int parseElement(TopLevelElement e) throws Exception;		
}
