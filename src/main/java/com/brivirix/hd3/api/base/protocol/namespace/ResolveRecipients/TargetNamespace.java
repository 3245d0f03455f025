/*
 * Gives every implementing element class the ResolveRecipients namespace constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    public static final Namespace TARGET_NAMESPACE = Namespace.RESOLVE_RECIPIENTS;
}
