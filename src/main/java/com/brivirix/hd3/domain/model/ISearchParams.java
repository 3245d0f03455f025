/*
 * Interface without methods, so any class can implement it freely.
 */
package com.brivirix.hd3.domain.model;

public interface ISearchParams {
}
