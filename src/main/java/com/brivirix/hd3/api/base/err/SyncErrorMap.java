/*
 * Tracks one SyncError per account id to decide when an account may be pinged again and how long
 * to hold off. createPingError records a failure, isPingAble compares the error's end time with
 * the clock, getHoldDelay reports the wait, and removeSyncError clears the entry; these methods
 * synchronize on the map itself.
 */
package com.brivirix.hd3.api.base.err;

import android.content.Context;

import com.brivirix.hd3.LogTimber;

import java.util.HashMap;

public class SyncErrorMap extends HashMap<Long, SyncError>{

	// 3 minutes. max check will be 4 minutes.
	public static final int CHECK_DELAY_TIME = 3 * 60 * 1000; 
	public static final int CHECK_DELAY_TIME_MAX = 4 * 60 * 1000;
	
	/**
	 * An existing entry keeps its original delay controller, so a later call with another severity
	 * only updates retryAfter and the count. retry() runs after setDelayTime and resets the start
	 * time to now; for example, two warning failures in normal mode give retryCount 2 and a 30000
	 * ms wait.
	 */
	public synchronized SyncError createPingError(long accountId, int severity, int retryAfter, boolean enableShortDelay) {
		SyncError error = get(accountId);
		if (error == null) {
			IDelayController delayController = getDelayController(severity,
					enableShortDelay);
			error = new SyncError(delayController);
		}
		
		error.setDelayTime(retryAfter);
		error.retry();
		
		put(accountId, error);
		
		return error;
	}
	

	/**
	 * Picks the delay controller for the given severity.
	 * Unknown severities use the warning delays.
	 */
	private IDelayController getDelayController(int severity,
			boolean enableShortDelay) {
		IDelayController delayController;
		switch (severity) {
		case IDelayController.SEVERITY_FATAL:
			delayController = new DelayControllerFatalImpl(enableShortDelay);
			break;
		case IDelayController.SEVERITY_CRITICAL:
			delayController = new DelayControllerCriticalImpl(enableShortDelay);
			break;
		case IDelayController.SEVERITY_MINOR:
			delayController = new DelayControllerMinorImpl(enableShortDelay);
			break;
		case IDelayController.SEVERITY_WARNING:
			delayController = new DelayControllerWarningImpl(enableShortDelay);
			break;
		default:
			delayController = new DelayControllerWarningImpl(enableShortDelay);
			break;
		}
		return delayController;
	}

	public synchronized void removeSyncError(long accountId) {
		if (containsKey(accountId)) {
			remove(accountId);
		}
	}

	/**
	 * True when there is no entry or its end time has already passed.
	 */
	public synchronized boolean isPingAble(long accountId) {
		SyncError error = get(accountId);
		if (error == null) {
			return true;
		} else {
			if (error.getDelayEndTimeMillis() > System.currentTimeMillis()) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	public synchronized long getHoldDelay(Context ctx, long accountId) {
		SyncError error = get(accountId);
		if (error == null) {
			return 0;
		} else {
			if (error.getSeverity() >= IDelayController.SEVERITY_MINOR) {
				long diff = error.getDelayEndTimeMillis() - System.currentTimeMillis();
				int delayTime = (int) error.getDelayTime();
				int maxCheckTime = delayTime - 10000;
				// Returns the remaining time only when it is between one minute and the delay
				// minus ten seconds, otherwise the full delay; for example, a critical 900000 ms
				// error recorded 300000 ms ago gives diff 600000, which is returned.
				if (diff > 0 && diff >= 60000L && diff <= maxCheckTime) {
					LogTimber.tag("Ping", accountId).i("Fatal error, but still remains a waiting time before.");
					return diff;
				} else {
					return error.getDelayTime();
				}
			} else {
				return error.getDelayTime();
			}
		}
	}
}
