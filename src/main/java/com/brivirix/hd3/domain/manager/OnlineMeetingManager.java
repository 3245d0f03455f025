/*
 * Extracts conference details from an item body, given the conference link and whether the body is
 * text or HTML.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.model.BodyType;
import com.brivirix.hd3.domain.model.event.ConferenceItem;

public interface OnlineMeetingManager {

    ConferenceItem parsingBody(String onlineMeetingConfLink, String body, BodyType bodyType);
}
