/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.brivirix.hd3.domain.http;

public class CommandAlarm {
}
