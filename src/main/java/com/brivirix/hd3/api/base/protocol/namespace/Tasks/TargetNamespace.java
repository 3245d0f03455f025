package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/*
This namespace contains elements, extended elements and values used to represent a task, a logical to-do item,
 independent of a particular view.
Namespace URI: Tasks
 */

interface TargetNamespace {
    /**
     * Every Tasks element class takes its namespace from this one constant.
     */
    Namespace TARGET_NAMESPACE = Namespace.TASKS;
}
