/*
 * Builds an ItemOperations fetch that asks the server for the MIME body of one message, then reads
 * the iCalendar data out of that body and stores it as the message's meeting info. The constructor
 * copies the folder and item identifiers and sets up a CollectionIdSelector, which makeElement
 * uses to build the fetch and parseElement uses to map each fetch result back to a folder id. For
 * each successful fetch, parseElement turns the folder id into a local mailbox key and the item id
 * into a message record. It then wraps the MIME body as BodyData and asks EmlManager for the
 * calendar text. Messages that cannot be resolved at any of these steps are skipped without error.
 */
package com.brivirix.hd3.api.base.job.delegate;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobDelegate;
import com.brivirix.hd3.api.base.exception.EASResponseException;
import com.brivirix.hd3.api.base.exception.Exceptions;
import com.brivirix.hd3.api.base.job.CollectionIdSelector;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.MIMESupportElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.FetchElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.ItemOperationsElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.OptionsElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.StatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.HostAuthEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.model.ServerType;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import kotlin.Pair;

public class JobFetchCalendarItemDelegate implements JobDelegate {
    private static final String TAG = "JobFetchCalendarItemDelegate";
    private final MessageRepository mMessageRepo;
    private final MailboxRepository mMailboxRepo;
    private final EmlManager mEmlManager;

    private final String mRequiredAccountName;
    private final CollectionIdSelector mCollectionIdSelector;
    private final int mMailboxType;
    private final boolean mEasProtocol;
    private boolean mGoogleHost = false;
    private String mCollectionId;
    private String mItemId;
    private long mAccountId;

    public JobFetchCalendarItemDelegate(
            DomainFactory factory,
            final AccountEntity account,
            final MailboxEntity mailbox,
            final MessageEntity message,
            final HostAuthEntity providerAuthority) {
        mCollectionId = mailbox.getServerId();
        mMailboxType = mailbox.getType();
        mItemId = message.getServerId();
        mAccountId = message.getAccountKey();
        // True when there is no account or its protocol type is 0; parseElement uses this to wrap
        // the fetched body as StreamData rather than NormalData.
        mEasProtocol = account == null || account.getProtocolType() == 0;
        mMessageRepo = factory.getMessageRepository();
        mMailboxRepo = factory.getMailboxRepository();
        mEmlManager = factory.getEmlManager();
        // The same selector serves both directions, so the folder named in the request and the
        // folder resolved from the response come from one source.
        mCollectionIdSelector = new CollectionIdSelector(factory.getMailboxRepository(), account, mCollectionId, message);

        // Without an account the name falls back to "unknown", and mGoogleHost stays false.
        if (account != null) {
            mRequiredAccountName = account.getEmailAddress();
        } else {
            mRequiredAccountName = "unknown";
        }
        if (account != null) {
            mGoogleHost = ServerType.isGoogleHost(providerAuthority.getAddress());
        }
    }

    @Override
    public TopLevelElement makeElement() throws Exceptions.UnSupportedJobException {
        // A single body preference that asks only for the MIME representation of the item.
        BodyPreferenceElement[] bodyPrefs = new BodyPreferenceElement[] {
                BodyPreferenceElement.createInstance(TypeElement.MIME.enumValue(), -1, 0)
        };
        // MIME data is requested for all messages, not only for ones the server flags, so the body
        // can be parsed for calendar parts.
        OptionsElement optionsElement = new OptionsElement(null, null, MIMESupportElement.SEND_MIME_DATA_FOR_ALL_MESSAGES, bodyPrefs);
        FetchElement fetchElement = mCollectionIdSelector.createFetchElement(optionsElement);
        return new ItemOperationsElement(new FetchElement[] {fetchElement});
    }


    @Override
    public int parseElement(final TopLevelElement responsesElement) throws EASResponseException {
        final ItemOperationsElement itemOperations = (ItemOperationsElement) responsesElement;
        final StatusElement status = ItemOperationsElement.getStatus(itemOperations);

        // A response without a top-level status cannot be read; the raw schema is logged before
        // the exception is thrown.
        if (status == null) {
            LogTimber.tag(TAG).e("invalid schema.\n" + itemOperations.toSchemaString());
            throw new EASResponseException("Null Sync status.");
        }

        if (status == StatusElement.SUCCESS) {
            // When the top-level status is not SUCCESS, this whole block is skipped and that
            // status is simply returned.
            final FetchElement[] fetchElements = ItemOperationsElement.getFetch(itemOperations);
            if (fetchElements == null) {
                LogTimber.tag(TAG).e("ItemOperations  failed...(fetches is null)");
                // This returns the SUCCESS value even though no item was processed.
                return status.enumValue();
            }

            for (FetchElement fetchElement : fetchElements) {
                StatusElement fetchStatus = fetchElement.getStatus();
                if (fetchStatus == StatusElement.SUCCESS) {
                    String folderId = mCollectionIdSelector.findFolderId(fetchElement);
                    String itemId = null;
                    // The server id takes priority; the long id is used only when no server id is
                    // present.
                    if (fetchElement.mServerId != null) {
                        itemId = fetchElement.mServerId.value();
                    } else if (fetchElement.mLongId != null){
                        itemId = fetchElement.mLongId.value();
                    }

                    // A fetch that cannot be tied to both a folder and an item cannot be matched
                    // to a local message, so it is ignored.
                    if (folderId == null || itemId == null) {
                        continue;
                    }

                    // A key of -1 means the account has no local mailbox for this folder id.
                    long mailboxKey = mMailboxRepo.findMailBoxKey(mAccountId, folderId);
                    if (mailboxKey == -1L) {
                        continue;
                    }

                    Pair<String, Long> messageInfo = mMessageRepo.getMessageIdWithMeetingInfo(mailboxKey, itemId);
                    if (messageInfo == null) {
                        continue;
                    }

                    BodyElement bodyElement = fetchElement.mProperties != null ? fetchElement.mProperties.mBody : null;
                    String calendarData = null;
                    // The type, the data and the body itself must all be present before the data
                    // is parsed; otherwise calendarData stays null.
                    if (bodyElement != null && bodyElement.mType != null && bodyElement.mData != null) {
                        String type = bodyElement.mType.value();
                        // "4" is the MIME body type
                        if (type.equals("4")) {
                            BodyData data;
                            if (mEasProtocol) {
                                data = new BodyData.StreamData(bodyElement.mData.value(), type);
                            } else {
                                data = new BodyData.NormalData(bodyElement.mData.value(), type);
                            }
                            calendarData = mEmlManager.getICalendarFromMIME(mAccountId, data);
                        }
                    }

                    // Meeting info is written only when calendar text was extracted, so an item
                    // without a usable MIME body keeps its existing info.
                    if (calendarData != null) {
                        // The pair's second value is passed first and its first value second,
                        // matching updateMeetingInfo's parameter order.
                        mMessageRepo.updateMeetingInfo(messageInfo.getSecond(), messageInfo.getFirst(), calendarData);
                    }
                } else {
                    // A failed fetch is logged, and the loop goes on to the remaining fetches.
                    LogTimber.tag(TAG).e("ItemOperations[Fetch] failed... " + fetchStatus);
                }
            }

        }

        // The top-level status is returned whatever happened to the individual fetches.
        return status.enumValue();
    }

    /**
     * These getters return values fixed in the constructor; the collection and server ids come
     * from the mailbox and message passed in.
     */
    public String getAccountName() {
        return mRequiredAccountName;
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public String getServerId() {
        return mItemId;
    }
}
