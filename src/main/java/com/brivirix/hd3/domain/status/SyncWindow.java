package com.brivirix.hd3.domain.status;

// Sync lookback of accounts/mailboxes and the EAS email FilterType it maps to
public final class SyncWindow {
    // lookbacks 1-7 (1 day, 3 days, 1 week, 2 weeks, 1 month, 3 months, 6 months) are the FilterType values
    // of the same windows; 0 (the account's) and 8 (all) mean no filter
    private static final int SYNC_WINDOW_1_DAY = 1;
    private static final int SYNC_WINDOW_6_MONTHS = 7;
    private static final int FILTER_ALL = 0;

    private SyncWindow() {
    }

    /**
     * @param syncLookback a lookback value (see above)
     * @param policyMaxLookback the policy's MaxEmailAgeFilter (a FilterType value, 0 = no limit)
     */
    public static int getEmailFilter(int syncLookback, int policyMaxLookback) {
        int filter = syncLookback >= SYNC_WINDOW_1_DAY && syncLookback <= SYNC_WINDOW_6_MONTHS
                ? syncLookback : FILTER_ALL;
        if (policyMaxLookback > FILTER_ALL && (filter == FILTER_ALL || filter > policyMaxLookback)) {
            filter = policyMaxLookback;
        }
        return filter;
    }
}
