/*
 * Gives each implementing element the autodiscover namespace as a shared constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    Namespace TARGET_NAMESPACE = Namespace.AUTODISCOVER;
}
