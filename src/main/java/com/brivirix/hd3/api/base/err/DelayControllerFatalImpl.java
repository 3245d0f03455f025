package com.brivirix.hd3.api.base.err;

/**
 * Fatal errors : the delay grows with the retry count, in minutes.
 * Once the last step is reached, its delay is used for every further retry.
 */
public class DelayControllerFatalImpl implements IDelayController {
	
	private final long[] delayNormalInMin = {2, 15, 30, 60 * 1, 60 * 2};
	private final long[] delayShortInMin = {2, 8, 15, 30};
	
	private final boolean enableShortDelay;
	
	public DelayControllerFatalImpl(boolean enableShortDelay) {
		this.enableShortDelay = enableShortDelay;
	}
	
	@Override
	public int getSeverity() {
		return SEVERITY_FATAL;
	}

	@Override
	public long getDelayInterval(int retryCount) {
		long[] delayInMin = enableShortDelay ? delayShortInMin : delayNormalInMin;
		// The retry count starts at 1, so retry 1 maps to index 0. Counts below 1 use the first
		// step, and counts past the end use the last step.
		int index = retryCount - 1;
		if (index < 0) {
			index = 0;
		} else if (index > delayInMin.length - 1) {
			index = delayInMin.length - 1;
		}
		
		// Example: in normal mode, retry 3 gives 30 minutes, which is 1800000 ms.
		long delayInMillis = delayInMin[index] * MINUTES_IN_MILLIS;
		
		return delayInMillis;
	}

}
