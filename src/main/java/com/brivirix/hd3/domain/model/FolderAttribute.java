/*
 * Three folder attribute kinds: default, Gmail and WebDAV.
 */
package com.brivirix.hd3.domain.model;

public enum FolderAttribute {
    DefaultAttr,
    GmailAttr,
    WebDavAttr
}
