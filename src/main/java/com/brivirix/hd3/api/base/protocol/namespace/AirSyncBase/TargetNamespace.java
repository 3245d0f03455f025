/*
 * Supplies the AirSyncBase namespace constant to each element class in this package that
 * implements it.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    static final Namespace TARGET_NAMESPACE = Namespace.AIR_SYNC_BASE;
}
