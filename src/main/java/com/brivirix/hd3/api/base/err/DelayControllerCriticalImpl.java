/*
 * Supplies the critical-severity delay: getDelayInterval ignores retryCount and returns 15 * 60000
 * = 900000 ms in both modes.
 */
package com.brivirix.hd3.api.base.err;

/**
 * Critical errors : 15 minutes delay, in both normal and short mode.
 */
public class DelayControllerCriticalImpl implements IDelayController {

	private final int delayNormalInMillis = 15 * MINUTES_IN_MILLIS;
	private final int delayShortInMillis = 15 * MINUTES_IN_MILLIS;
	
	private final boolean enableShortDelay;
	
	public DelayControllerCriticalImpl(boolean enableShortDelay) {
		this.enableShortDelay = enableShortDelay;
	}
	
	@Override
	public int getSeverity() {
		return SEVERITY_CRITICAL;
	}

	@Override
	public long getDelayInterval(int retryCount) {
		// Both fields hold 900000, so enableShortDelay never changes the result.
		int delayInMillis = enableShortDelay ? delayShortInMillis : delayNormalInMillis;
		
		return delayInMillis;
	}

}
