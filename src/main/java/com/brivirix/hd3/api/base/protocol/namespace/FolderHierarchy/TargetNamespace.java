/*
 * Gives this package's element classes the shared FOLDER_HIERARCHY namespace they return from
 * targetNamespace().
 */
package com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    static final Namespace TARGET_NAMESPACE = Namespace.FOLDER_HIERARCHY;
}
