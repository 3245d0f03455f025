package com.brivirix.hd3.domain.status;

// Sync lookback of accounts/mailboxes and the EAS email FilterType it maps to
public final class SyncWindow {
    public static final int SYNC_WINDOW_ACCOUNT = 0;
    public static final int SYNC_WINDOW_1_DAY = 1;
    public static final int SYNC_WINDOW_3_DAYS = 2;
    public static final int SYNC_WINDOW_1_WEEK = 3;
    public static final int SYNC_WINDOW_2_WEEKS = 4;
    public static final int SYNC_WINDOW_1_MONTH = 5;
    public static final int SYNC_WINDOW_3_MONTHS = 6;
    public static final int SYNC_WINDOW_6_MONTHS = 7;
    public static final int SYNC_WINDOW_ALL = 8;

    public static final int FILTER_ALL = 0;
    public static final int FILTER_1_DAY = 1;
    public static final int FILTER_3_DAYS = 2;
    public static final int FILTER_1_WEEK = 3;
    public static final int FILTER_2_WEEKS = 4;
    public static final int FILTER_1_MONTH = 5;
    public static final int FILTER_3_MONTHS = 6;
    public static final int FILTER_6_MONTHS = 7;

    private SyncWindow() {
    }

    /**
     * @param syncLookback a SYNC_WINDOW_* value
     * @param policyMaxLookback the policy's MaxEmailAgeFilter (a FILTER_* value, 0 = no limit)
     */
    public static int getEmailFilter(int syncLookback, int policyMaxLookback) {
        int filter;
        switch (syncLookback) {
            case SYNC_WINDOW_1_DAY:
                filter = FILTER_1_DAY;
                break;
            case SYNC_WINDOW_3_DAYS:
                filter = FILTER_3_DAYS;
                break;
            case SYNC_WINDOW_1_WEEK:
                filter = FILTER_1_WEEK;
                break;
            case SYNC_WINDOW_2_WEEKS:
                filter = FILTER_2_WEEKS;
                break;
            case SYNC_WINDOW_1_MONTH:
                filter = FILTER_1_MONTH;
                break;
            case SYNC_WINDOW_3_MONTHS:
                filter = FILTER_3_MONTHS;
                break;
            case SYNC_WINDOW_6_MONTHS:
                filter = FILTER_6_MONTHS;
                break;
            default:
                filter = FILTER_ALL;
                break;
        }

        if (policyMaxLookback > FILTER_ALL && (filter == FILTER_ALL || filter > policyMaxLookback)) {
            filter = policyMaxLookback;
        }
        return filter;
    }
}
