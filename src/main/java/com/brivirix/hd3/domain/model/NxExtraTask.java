/*
 * Empty class: it has no fields, no methods and no state.
 */
package com.brivirix.hd3.domain.model;

public class NxExtraTask {
}
