/*
 * Mutable holder pairing an AddElement with a DeleteElement and the deleted message's id.
 */
package com.brivirix.hd3.api.base.job

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.AddElement
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.DeleteElement

class DeleteAndAddItem(var addElement: AddElement, var deleteElement: DeleteElement, var deleteMessageId: Long)
