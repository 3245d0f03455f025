package com.brivirix.hd3.api.base.err;

public class SyncError {
	
	private final static int MAXIMUM_FIXED_DELAY_SEC = 15 * 60;  // 15 minutes.
	
	private final IDelayController delayController;
	
	
	/**
	 * This stays 0 until the first retry(), and the delay controllers treat 0 like 1.
	 */
	private int retryCount;    // RetryCount increases by retry().   
	private long updatedTime;  // when the retry count increases, update the update time.
	private long fixedDelayTimeInMillis;  // in millisecond.  0 if there is no fixed delay time.
	
	
	public SyncError(IDelayController delayController) {
		this.delayController = delayController;
		this.updatedTime = System.currentTimeMillis();
		this.retryCount = 0;
		
		fixedDelayTimeInMillis = 0;
	}
	
	
	
	/**
	 * increased the retry count but does not include changing fixed delay time.
	 */
	public int retry() {
		updatedTime = System.currentTimeMillis();
		retryCount++;
		
		return retryCount;
	}
	
	public int getSeverity() {
		return delayController.getSeverity();
	}
	
	/**
	 * set the fixed delay time.  if this value is 0, just use delayController delay.
	 */
	public void setDelayTime(int delayInSec) {
		if (delayInSec > 0) {
			// Maximum fixed delay is 15 minutes.  Just use 15 minutes.  
			if (delayInSec > MAXIMUM_FIXED_DELAY_SEC) {
				// Over the cap, the delay becomes the 900-second cap plus the same 10-second
				// margin, which is 910000 ms.
				fixedDelayTimeInMillis = (900 + 10) * 1000;
			} else {
				// Example: 60 seconds gives 70000 ms. The int product cannot overflow because
				// delayInSec is at most 900 here.
				fixedDelayTimeInMillis = (delayInSec + 10) * 1000;  // + 10 sec.
			}
		} else {
			fixedDelayTimeInMillis = 0;
		}
	}
	
	public long getDelayTime() {
		long delayTime = 0;
		if (fixedDelayTimeInMillis > 0) {
			delayTime = fixedDelayTimeInMillis;
		} else {
			delayTime = delayController.getDelayInterval(retryCount);
		}
		
		return delayTime;
	}
	
	public long getDelayEndTimeMillis() {
		long endTime = 0;
		if (fixedDelayTimeInMillis > 0) {
			// The end time counts from the last retry(), or from construction if retry() was never
			// called.
			endTime = updatedTime + fixedDelayTimeInMillis;
		} else {
			endTime = updatedTime + delayController.getDelayInterval(retryCount);
		}
		
		return endTime;
	}
}
