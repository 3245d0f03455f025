/*
 * Gives every ComposeMail element that implements this interface the COMPOSE_MAIL namespace
 * constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ComposeMail;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
    static final Namespace TARGET_NAMESPACE = Namespace.COMPOSE_MAIL;
}
