/*
 * Each instance targets one store. setInitialSyncKey, addFolder, updateFolder and deleteFolder
 * collect changes that take effect only when execute runs, so execute must come last.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.model.NxFolderPermission;

/**
 * Folder changes of one PIM store, collected and then applied by {@link #execute()}.
 */
public interface PIMOperations {

    void setInitialSyncKey();

    void addFolder(int type, String serverId, String parentServerId, String displayName,
                   NxFolderPermission permission, int color, int extraFlags, int sharedFlag);

    void updateFolder(long mailboxId, int type, String serverId, String parentServerId, String displayName,
                      NxFolderPermission permission, int color, int sharedFlag);

    void deleteFolder(long mailboxId, int type, String serverId);

    /**
     * Tests a folder type code, the same int that addFolder and updateFolder receive.
     */
    boolean isValidateFolder(int type);

    void execute();
}
