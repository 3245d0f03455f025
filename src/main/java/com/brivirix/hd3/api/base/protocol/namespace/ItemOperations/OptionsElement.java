/*
 * Collects the options of an ItemOperations operation. These are either retrieval settings
 * (schema, range, MIME support, body and body-part preferences, rights-management support, user
 * name and password), the DeleteSubFolders flag alone, or the MoveAlways flag alone. Each public
 * constructor fills only its own group and passes null for the rest. All of them delegate to a
 * private constructor that keeps every part in a public final field and registers it as a child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.MIMESupportElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPartPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementSupportElement;

public final class OptionsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Options";

    public final DeleteSubFoldersElement mDeleteSubFolders;
    public final MoveAlwaysElement mMoveAlways;
    public final MIMESupportElement mMIMESupport;
    public final BodyPreferenceElement[] mBodyPreferences;
    public final BodyPartPreferenceElement mBodyPartPreference;
    public final RightsManagementSupportElement mRMSupport;
    public final SchemaElement mSchema;
    public final RangeElement mRange;
    public final UserNameElement mUserName;
    public final PasswordElement mPassword;

    /**
     * Children are registered in the same order as these parameters, so moving a parameter also
     * moves where its child is added.
     */
    private OptionsElement(
            SchemaElement schema,
            RangeElement range,
            MIMESupportElement mimeSupport,
            BodyPreferenceElement[] bodyPreferences,
            DeleteSubFoldersElement deleteSubfoldersElement,
            MoveAlwaysElement moveAlwaysElement,
            UserNameElement userName,
            PasswordElement password,
            BodyPartPreferenceElement bodyPartPreference,
            RightsManagementSupportElement rmSupport
    ) {
        mSchema = schema;
        addChild(mSchema);
        mRange = range;
        addChild(mRange);
        mMIMESupport = mimeSupport;
        addChild(mMIMESupport);
        mBodyPreferences = bodyPreferences;
        addChild(mBodyPreferences);
        mDeleteSubFolders = deleteSubfoldersElement;
        addChild(mDeleteSubFolders);
        mMoveAlways = moveAlwaysElement;
        addChild(mMoveAlways);
        mUserName = userName;
        addChild(mUserName);
        mPassword = password;
        addChild(mPassword);
        mBodyPartPreference = bodyPartPreference;
        addChild(mBodyPartPreference);
        mRMSupport = rmSupport;
        addChild(mRMSupport);
    }

    /**
     * Basic retrieval form: credentials, body-part preference and rights-management support all
     * stay null.
     */
    public OptionsElement(
            SchemaElement schema,
            RangeElement range,
            MIMESupportElement mimeSupport,
            BodyPreferenceElement[] bodyPreferences
    ) {
        this(schema, range, mimeSupport, bodyPreferences, null, null, null, null, null, null);
    }

    /**
     * Full retrieval form. Its parameter order (user name and password before MIME support)
     * differs from the private constructor's, so the arguments are reordered when delegating.
     */
    public OptionsElement(
            SchemaElement schema,
            RangeElement range,
            UserNameElement userName,
            PasswordElement password,
            MIMESupportElement mimeSupport,
            BodyPreferenceElement[] bodyPreferences,
            BodyPartPreferenceElement bodyPartPreference,
            RightsManagementSupportElement rmSupport
    ) {
        this(schema, range, mimeSupport, bodyPreferences, null, null, userName, password,
                bodyPartPreference, rmSupport);
    }

    /**
     * Only the DeleteSubFolders flag is set; every retrieval option and the MoveAlways flag stay
     * null.
     */
    public OptionsElement(
            DeleteSubFoldersElement deleteSubFolders
    ) {
        this(null, null, null, null, deleteSubFolders, null, null, null, null, null);
    }

    /**
     * Only the MoveAlways flag is set; every retrieval option and the DeleteSubFolders flag stay
     * null.
     */
    public OptionsElement(
            MoveAlwaysElement moveAlways
    ) {
        this(null, null, null, null, null, moveAlways, null, null, null, null);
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
