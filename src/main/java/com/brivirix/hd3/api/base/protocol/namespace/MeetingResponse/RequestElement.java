/*
 * Assembles one meeting response request from the user's response, the collection id, the request
 * id, and optionally a search long id, a recurrence instance id and a SendResponse block. The
 * shorter constructors fill the missing optional parts with null, and each part is registered as a
 * child in a fixed order. The version-gated parts, InstanceIdElement and SendResponseElement,
 * decide in their own makeupRequestXML whether they are written.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MeetingResponse;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.Search.LongIdElement;

/**
 * Part of a MeetingResponse command request. Represents a meeting response request to be sent to a user's mailbox.
 * @see UserResponseElement mUserResponse
 * @see CollectionIdElement mCollectionId
 * @see RequestIdElement mRequestId
 * @see LongIdElement mLongId
 * @see InstanceIdElement mInstanceId
 * @see SendResponseElement mSendResponse
 * */
public final class RequestElement extends ContainerElement implements TargetNamespace {
  public static final String ELEMENT_TAG = "Request";
  public final UserResponseElement mUserResponse;
  public final CollectionIdElement mCollectionId;
  public final RequestIdElement mRequestId;
  public final LongIdElement mLongId;
  public final InstanceIdElement mInstanceId; // AS 14.1
  public final SendResponseElement mSendResponse; // AS 16.0

  /**
   * Children are added in the order UserResponse, CollectionId, ReqId, LongId, InstanceId,
   * SendResponse, and every field is passed to addChild even when null.
   */
  public RequestElement(final UserResponseElement userResponse, final CollectionIdElement collectionId, final RequestIdElement requestId, final LongIdElement longId, final InstanceIdElement instanceId, final SendResponseElement sendResponse) {
    this.addChild((this.mUserResponse = userResponse));
    this.addChild((this.mCollectionId = collectionId));
    this.addChild((this.mRequestId = requestId));
    this.addChild((this.mLongId = longId));
    this.addChild((this.mInstanceId = instanceId));
    this.addChild((this.mSendResponse = sendResponse));
  }

  public RequestElement(UserResponseElement userResponse, CollectionIdElement collectionId, RequestIdElement requestId,
      LongIdElement longId, InstanceIdElement instanceId) {
    this(userResponse, collectionId, requestId, longId, instanceId, null);
  }

  /**
   * This is the shortest form, for a plain response: LongId, InstanceId and SendResponse all end
   * up null through the five-argument constructor.
   */
  public RequestElement(UserResponseElement userResponse, CollectionIdElement collectionId, RequestIdElement requestId) {
    this(userResponse, collectionId, requestId, null, null);
  }

  @Override
  public Namespace targetNamespace() {
    return TARGET_NAMESPACE;
  }

  @Override public String tagName() { return ELEMENT_TAG; }
}
