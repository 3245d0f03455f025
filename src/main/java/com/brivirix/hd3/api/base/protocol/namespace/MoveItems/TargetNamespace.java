/*
 * Supplies the shared Namespace.MOVE constant that the classes implementing it in this package
 * return from targetNamespace().
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    static final Namespace TARGET_NAMESPACE = Namespace.MOVE;
}
