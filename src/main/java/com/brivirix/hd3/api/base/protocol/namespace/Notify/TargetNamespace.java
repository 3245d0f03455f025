/*
 * Gives every element in this package the same AIR_NOTIFY target namespace.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/*package*/interface TargetNamespace {
    public static final Namespace TARGET_NAMESPACE = Namespace.AIR_NOTIFY;
}
