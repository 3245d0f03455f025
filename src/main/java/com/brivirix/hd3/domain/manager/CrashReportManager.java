/*
 * Single entry point for handing a caught exception to crash reporting.
 */
package com.brivirix.hd3.domain.manager;

public interface CrashReportManager {

    void sendException(Exception e);
}
