package com.brivirix.hd3.api.base.err;

/**
 * Warning errors : the delay grows with the retry count, in seconds.
 * Once the last step is reached, its delay is used for every further retry.
 */
public class DelayControllerWarningImpl implements IDelayController {

	private final long[] delayNormalInSec = {15, 30, 60, 60 * 2, 60 * 4, 60 * 8, 60 * 15};    // 7 steps.  1845 seconds in total.
	private final long[] delayShortInSec = {15, 20};                   							   // 2 steps.  35 seconds in total.
	
	private final boolean enableShortDelay;
	
	public DelayControllerWarningImpl(boolean enableShortDelay) {
		this.enableShortDelay = enableShortDelay;
	}
	
	@Override
	public int getSeverity() {
		return SEVERITY_WARNING;
	}

	@Override
	public long getDelayInterval(int retryCount) {
		long[] delayInSec = enableShortDelay ? delayShortInSec : delayNormalInSec;
		
		// Same clamping as the fatal controller: retry 1 is the first step, and any count past the
		// end reuses the last step.
		int index = retryCount - 1;
		if (index < 0) {
			index = 0;
		} else if (index > delayInSec.length - 1) {
			index = delayInSec.length - 1;
		}
				
		// Example: in short mode, retry 5 clamps to index 1, which gives 20000 ms.
		long delayInMillis = delayInSec[index] * SECONDS_IN_MILLIS;
		
		return delayInMillis;
	}
	
}
