/*
 * Gives every implementing element class the shared constant TARGET_NAMESPACE, set to
 * Namespace.COMPLIANCE.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public interface TargetNamespace {
    /**
     * 이 객체들의 target namespace
     */
    public static final Namespace TARGET_NAMESPACE = Namespace.COMPLIANCE;
}
