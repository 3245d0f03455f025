/*
 * Calendar lookups for meeting mail: original event information for an event or instance, and the
 * attachments of a meeting forward mail. Each takes an ewsItem flag for the item kind.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.model.OriginalMessageInfo;

public interface CalendarRepository {

    OriginalMessageInfo getOriginalCalendarInfo(AccountEntity account, Long eventId, String instanceId,
                                                boolean ewsItem);

    AttachmentEntity[] createMeetingForwardMail(AccountEntity account, MessageEntity message, String uid,
                                                Long eventId, boolean ewsItem);
}
