package com.brivirix.hd3.api.base.protocol.namespace.GAL;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * Interface fields are implicitly public static final, so every implementing element shares this
 * one constant.
 */
interface TargetNamespace {
    /**
     * The namespace which the element is entitled to
     */
    final Namespace TARGET_NAMESPACE = Namespace.GAL;
}
