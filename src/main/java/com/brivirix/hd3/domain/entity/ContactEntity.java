/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brivirix.hd3.domain.entity;

public class ContactEntity {
}
