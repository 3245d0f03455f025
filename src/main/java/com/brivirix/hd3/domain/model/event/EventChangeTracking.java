/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.brivirix.hd3.domain.model.event;

public class EventChangeTracking {
}
