package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * contains the information used by the server
 * to generate the appropriate <EmailNotification> or <MeetingNotification> push notification messages
 * for those folders with an ActiveSync collection ID for the mobile device.
 */
public final class EnableElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Enable";

    public final FolderElement[] mFolder;

    /**
     * The caller's array is stored as given in mFolder and handed to addChild. Later changes the
     * caller makes to it are visible through mFolder.
     */
    public EnableElement(FolderElement[] folder) {
        super ();

        mFolder = folder;
        addChild(mFolder);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
