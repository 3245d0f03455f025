/*
 * Holds what every fetch handler shares for one account and mailbox: the context, the domain
 * factory and its message repository, the alarm, and a callback that supplies auth data and builds
 * the job executor for a message. Subclasses call createExecutor, run the executor with
 * getAuthInfo(true), and map the outcome to an int status. The constructor caches the account's
 * protocol version as a double. Subclass field initializers that read getProtocolVersion run after
 * this constructor, so they see the account's value rather than the initial 0.0.
 */
package com.brivirix.hd3.api.base.handler;

import android.content.Context;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.model.EASVersion;
import com.brivirix.hd3.domain.repository.MessageRepository;

import java.io.IOException;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSyncHandler<Param> {

    protected final Context context;
    protected final AccountEntity account;
    protected final MailboxEntity mailbox;
    protected final DomainFactory domainFactory;
    protected final MessageRepository messageRepository;
    protected final Callback<Param> callback;
    protected final CommandAlarm commandAlarm;
    private final boolean over2007;
    private double mProtocolVersion = 0.0d;

    /**
     * Supplied by the caller; Param is the handler-specific payload passed through to
     * createExecutor, such as the target file, or null when Param is Void.
     */
    public interface Callback<Param> {

        Properties getAuthInfo(boolean forceRefreshToken) throws JobCommonException;

        JobExecutor createExecutor(CommandAlarm commandAlarm, AccountEntity account, MailboxEntity mailbox, @NotNull MessageEntity message, Param param) throws IOException;
    }

    public BaseSyncHandler(Context context, CommandAlarm commandAlarm, AccountEntity account, MailboxEntity mailbox, DomainFactory domainFactory, Callback<Param> callback) {
        this.context = context;
        this.account = account;
        this.mailbox = mailbox;
        this.domainFactory = domainFactory;
        this.messageRepository = domainFactory.getMessageRepository();
        this.callback = callback;
        this.commandAlarm = commandAlarm;
        // Must run before the comparison below; a parsed value of 12.0 or more marks the account
        // as 12.0-or-newer, while something like 2.5 does not.
        setProtocolVersion(account.getProtocolVersion());
        this.over2007 = getProtocolVersion() >= 12.0d;
    }

    /**
     * Cache the protocol version currently in use by this account
     *
     * @param protocolVersionString the protocol version, as a string (e.g. "12.1")
     * @return whether or not the protocol version changed (true indicates that it did change)
     */
    public boolean setProtocolVersion(String protocolVersionString) {
        // A null version falls back to "2.5" instead of reaching the parser.
        if (protocolVersionString == null) {
            protocolVersionString = "2.5";
        }
        double oldProtocolVersion = mProtocolVersion;
        mProtocolVersion = EASVersion.getProtocolVersionDouble(protocolVersionString);
        // On the first call, from the constructor, this compares against the initial 0.0, so it
        // reports true whenever the parsed value is nonzero.
        return mProtocolVersion != oldProtocolVersion;
    }

    /**
     * Obtain the cached protocol version currently in use by this account
     *
     * @return the protocol version, as a double
     */
    public double getProtocolVersion() {
        return mProtocolVersion;
    }
}
