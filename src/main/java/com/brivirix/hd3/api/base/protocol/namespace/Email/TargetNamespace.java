package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * The interface designating that the implementing class is targeted as
 * {@link Namespace#EMAIL} namespace.
 */
interface TargetNamespace {

    /**
     * Interface fields are implicitly public, static and final. Every implementer reports the
     * EMAIL namespace.
     */
    static final Namespace TARGET_NAMESPACE = Namespace.EMAIL;

}
