/*
 * Four kinds of batch change: insert, update, partial update and delete.
 */
package com.brivirix.hd3.domain.model;

public enum BatchType {
    Insert,
    Update,
    PartialUpdate,
    Delete
}
