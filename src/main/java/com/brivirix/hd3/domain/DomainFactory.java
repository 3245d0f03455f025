/*
 * Declares one accessor for each service the EAS layer needs from the app. There are no default
 * methods, so an implementation must provide all 29. Most are parameterless getters for
 * repositories and managers. getOrCreateClassificationRepository takes a flag, and the two create
 * methods take arguments or build a new object, which sets them apart from the plain getters.
 */
package com.brivirix.hd3.domain;

import com.brivirix.hd3.domain.manager.AppAlarmManager;
import com.brivirix.hd3.domain.manager.AppNotificationManager;
import com.brivirix.hd3.domain.manager.ComplianceManager;
import com.brivirix.hd3.domain.manager.CrashReportManager;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.manager.ICalendarMeetingManager;
import com.brivirix.hd3.domain.manager.IFullMessageUpdater;
import com.brivirix.hd3.domain.manager.IThreadTopicGenerator;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.manager.OnlineMeetingManager;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.manager.SMIMEManager;
import com.brivirix.hd3.domain.manager.StringManager;
import com.brivirix.hd3.domain.manager.SyncServiceManager;
import com.brivirix.hd3.domain.model.fulllupdater.UpdaterConfigure;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.CalendarRepository;
import com.brivirix.hd3.domain.repository.CategoryRepository;
import com.brivirix.hd3.domain.repository.ClassificationRepository;
import com.brivirix.hd3.domain.repository.EasCommandRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageMoveRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.OnlineSearchCalendarRepository;
import com.brivirix.hd3.domain.repository.PIMMoveRepository;
import com.brivirix.hd3.domain.repository.PolicyRepository;
import com.brivirix.hd3.domain.repository.SMIMERepository;

/**
 * Handed in by the app: gives the repositories and managers the EAS layer works with.
 */
public interface DomainFactory {

    AccountRepository getAccountRepository();

    AttachmentRepository getAttachmentRepository();

    CalendarRepository getCalendarRepository();

    CategoryRepository getCategoryRepository();

    EasCommandRepository getEasCommandRepository();

    MailboxRepository getMailboxRepository();

    MessageMoveRepository getMessageMoveRepository();

    MessageRepository getMessageRepository();

    PIMMoveRepository getPIMMoveRepository();

    PolicyRepository getPolicyRepository();

    SMIMERepository getSMIMERepository();

    /**
     * The method name does not match its return type: it returns the
     * OnlineSearchCalendarRepository, so look it up by that type.
     */
    OnlineSearchCalendarRepository getSearchEventResultRepository();

    /**
     * The only repository accessor with a parameter. This interface does not fix what an
     * implementation returns when create is false.
     */
    ClassificationRepository getOrCreateClassificationRepository(boolean create);

    AppAlarmManager getAlarmManager();

    AppNotificationManager getNotificationManager();

    ComplianceManager getComplianceManager();

    CrashReportManager getCrashReportManager();

    EmlManager getEmlManager();

    FileManager getFileManager();

    ICalendarMeetingManager getICalendarMeetingManager();

    NetworkManager getNetworkManager();

    OnlineMeetingManager getOnlineMeetingManager();

    PIMManager getPIMManager();

    SMIMEManager getSMIMEManager();

    StringManager getStringManager();

    SyncServiceManager getSyncServiceManager();

    /**
     * Vendor supplies the build-flavour values: whether attachments may be downloaded, whether the
     * calendar colour is the primary colour, and the accent colour.
     */
    Vendor getVendor();

    /**
     * Takes an account id and an UpdaterConfigure, so an implementation can produce a separate
     * updater for each account and configuration.
     */
    IFullMessageUpdater createFullMessageUpdater(long accountId, UpdaterConfigure configure);

    /**
     * Takes no arguments, unlike createFullMessageUpdater, so any per-account setup has to happen
     * on the returned generator.
     */
    IThreadTopicGenerator createGenerateThreadTopic();
}
