/*
 * Shares the EMAIL2 namespace constant that the element classes here return.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    Namespace TARGET_NAMESPACE = Namespace.EMAIL2;
}
