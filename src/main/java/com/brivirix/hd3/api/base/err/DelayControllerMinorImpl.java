/*
 * Supplies the minor-severity delay, fixed regardless of retryCount: 4 * 60000 = 240000 ms
 * normally, 3 * 60000 = 180000 ms when short delays are enabled.
 */
package com.brivirix.hd3.api.base.err;

/**
 * Minor errors : 4 minutes delay, 3 minutes in short mode.
*/
public class DelayControllerMinorImpl implements IDelayController {
	
	private final int delayNormalInMillis = 4 * MINUTES_IN_MILLIS;
	private final int delayShortInMillis = 3 * MINUTES_IN_MILLIS;
	
	private final boolean enableShortDelay;
	
	public DelayControllerMinorImpl(boolean enableShortDelay) {
		this.enableShortDelay = enableShortDelay;
	}
	
	@Override
	public int getSeverity() {
		return SEVERITY_MINOR;
	}

	@Override
	public long getDelayInterval(int retryCount) {
		// retryCount is not read, so every retry waits the same time.
		int delayInMillis = enableShortDelay ? delayShortInMillis : delayNormalInMillis;
		
		return delayInMillis;
	}

}
