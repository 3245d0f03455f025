/*
 * Looks up two classification-related string values for a given message.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.MessageEntity;

public interface ClassificationRepository {

    String retrieveClassificationId(MessageEntity message);

    String retrieveSecureSecurity(MessageEntity message);
}
