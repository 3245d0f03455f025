/*
 * Schedules a delayed send alarm for an account at a given time.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.entity.AccountEntity;

public interface AppAlarmManager {

    void delaySendAlarm(AccountEntity account, long triggerAtMillis);
}
