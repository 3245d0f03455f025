/*
 * Non-instantiable holder of protocol type codes and the Exchange account manager type string.
 */
package com.brivirix.hd3.domain.entity.consts;

// Values of AccountEntity.getProtocolType()
public final class AccountProtocolType {
    public static final int EAS = 0;
    public static final int EWS = 1;
    public static final int GMAIL = 2;
    /**
     * The codes skip 3, so IMAP_CALDAV is 4; compare against the constants rather than assuming a
     * dense range.
     */
    public static final int IMAP_CALDAV = 4;

    // android.accounts type of Exchange accounts
    private static final String EXCHANGE_ACCOUNT_MANAGER_TYPE = "com.brivirix.hd3.exchange";

    private AccountProtocolType() {
    }

    public static String getExchangeAccountManagerType() {
        return EXCHANGE_ACCOUNT_MANAGER_TYPE;
    }
}
