/*
 * Package-private holder of the Contacts namespace constant these elements return.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    public static final Namespace TARGET_NAMESPACE = Namespace.CONTACTS;
}
