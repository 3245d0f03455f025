/*
 * Lets the implementing element classes share the MeetingResponse namespace constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

interface TargetNamespace {
  Namespace TARGET_NAMESPACE = Namespace.MEETING_RESPONSE;
}
