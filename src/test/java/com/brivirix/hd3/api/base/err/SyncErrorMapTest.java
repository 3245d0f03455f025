/*
 * Pins the delays the sync error map returns for each error id. Each severity has its own first
 * delay, repeated errors back off step by step up to a last step, and a Retry-After value
 * overrides the table.
 */
package com.brivirix.hd3.api.base.err;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyncErrorMapTest {

    @Test
    public void eachSeverityHasItsDelay() {
        SyncErrorMap map = new SyncErrorMap();
        // First errors give warning 15 s, minor 4 min, critical 15 min and fatal 2 min; with the
        // flag set, minor gives 3 min instead.
        assertEquals(15000, map.createPingError(1, IDelayController.SEVERITY_WARNING, 0, false).getDelayTime());
        assertEquals(240000, map.createPingError(2, IDelayController.SEVERITY_MINOR, 0, false).getDelayTime());
        assertEquals(900000, map.createPingError(3, IDelayController.SEVERITY_CRITICAL, 0, false).getDelayTime());
        assertEquals(120000, map.createPingError(4, IDelayController.SEVERITY_FATAL, 0, false).getDelayTime());
        assertEquals(180000, map.createPingError(5, IDelayController.SEVERITY_MINOR, 0, true).getDelayTime());
        // The hold delay for id 2 is the 4-minute minor delay recorded for that id just above.
        assertEquals(240000, map.getHoldDelay(null, 2));

        // An id with a recorded error cannot ping until its error is removed.
        assertFalse(map.isPingAble(1));
        map.removeSyncError(1);
        assertTrue(map.isPingAble(1));
    }

    @Test
    public void repeatedErrorsBackOffUpToTheLastStep() {
        SyncErrorMap map = new SyncErrorMap();
        long[] warning = new long[8];
        long[] fatalShort = new long[5];
        // Ids 1 and 2 keep separate steps; warning doubles from 15 s to 480 s, then stays at 900
        // s.
        for (int i = 0; i < warning.length; i++) {
            warning[i] = map.createPingError(1, IDelayController.SEVERITY_WARNING, 0, false).getDelayTime() / 1000;
        }
        for (int i = 0; i < fatalShort.length; i++) {
            fatalShort[i] = map.createPingError(2, IDelayController.SEVERITY_FATAL, 0, true).getDelayTime() / 60000;
        }
        assertArrayEquals(new long[] {15, 30, 60, 120, 240, 480, 900, 900}, warning);
        assertArrayEquals(new long[] {2, 8, 15, 30, 30}, fatalShort);
    }

    @Test
    public void retryAfterWinsAndIsCappedAtFifteenMinutes() {
        SyncErrorMap map = new SyncErrorMap();
        // A Retry-After of 60 s plus 10 s gives 70000 ms; 3600 s is first cut to 900 s, then the
        // same 10 s are added.
        assertEquals(70000, map.createPingError(1, IDelayController.SEVERITY_FATAL, 60, false).getDelayTime());
        assertEquals(910000, map.createPingError(2, IDelayController.SEVERITY_WARNING, 3600, false).getDelayTime());
        // without Retry-After the next error falls back to the table (second fatal step: 15 minutes)
        assertEquals(900000, map.createPingError(1, IDelayController.SEVERITY_FATAL, 0, false).getDelayTime());
    }
}
