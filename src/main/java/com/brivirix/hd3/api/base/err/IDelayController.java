package com.brivirix.hd3.api.base.err;

public interface IDelayController {
	public final int SECONDS_IN_MILLIS = 1000;
	public final int MINUTES_IN_MILLIS = 60 * SECONDS_IN_MILLIS;
	
	/**
	 * Severities are ordered, and callers compare them with >=, so any new level must keep this
	 * order.
	 */
	public final int SEVERITY_HARMLESS = 0;
	public final int SEVERITY_WARNING = 1;
	public final int SEVERITY_MINOR = 2;
	public final int SEVERITY_CRITICAL = 3;
	public final int SEVERITY_FATAL = 4;
	
	
	/**
	 * Get error severity level.
	 */
	public int getSeverity();
	
	/**
	 * Get delay time interval by the retry count.
	 */
	public long getDelayInterval(int retryCount);
}
