/*
 * Assembles the Options block of a Search request from up to eleven optional parts: range, deep
 * traversal, rebuild results, schema, body and body-part preferences, MIME support,
 * rights-management support, user name, password and picture. Seven public constructors cover
 * common combinations, and each calls the single private constructor with null for the parts it
 * leaves out. Every part is kept in a public final field and also handed to addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.MIMESupportElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPartPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.RightsManagementSupportElement;

// optional & multiple & ordered.
public final class OptionsElement extends ContainerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "Options";
    public final RangeElement mRange;

    // the order of children is important.
    public final DeepTraversalElement mDeepTraversal;
    public final RebuildResultsElement mRebuildResults;
    public final SchemaElement mSchema;
    public final BodyPreferenceElement[] mBodyPreferences;
    public final MIMESupportElement mMIMESupport;
    public final BodyPartPreferenceElement mBodyPartPreference;
    public final RightsManagementSupportElement mRMSupport;
    public final UserNameElement mUserName;
    public final PasswordElement mPassword;
    public final PictureElement mPicture;

    /**
     * addChild runs as DeepTraversal, RebuildResults, Range, BodyPreferences, MIMESupport, Schema,
     * BodyPartPreference, RMSupport, Picture, UserName, Password. This differs from both the
     * parameter list and the field declarations. Because the existing note says child order
     * matters, check the expected sequence before moving any of these lines.
     */
    private OptionsElement(BodyPreferenceElement[] bodyPrefs, MIMESupportElement mimeSupport,
                           SchemaElement schema, RangeElement range, DeepTraversalElement deepTraversal,
                           RebuildResultsElement rebuildResults, BodyPartPreferenceElement bodyPartPref,
                           RightsManagementSupportElement rmSupport, UserNameElement userName, PasswordElement password,
                           PictureElement picture) {
        mDeepTraversal = deepTraversal;		addChild(deepTraversal);
        mRebuildResults = rebuildResults;		addChild(rebuildResults);
        mRange = range;		addChild(range);
        // The whole BodyPreference array is passed to addChild, not its elements one by one.
        mBodyPreferences = bodyPrefs;		addChild(bodyPrefs);    // array
        mMIMESupport = mimeSupport;		addChild(mimeSupport);
        mSchema = schema;     addChild(schema);
        mBodyPartPreference = bodyPartPref; addChild(bodyPartPref);
        mRMSupport = rmSupport; addChild(rmSupport);
        mPicture = picture; addChild(picture);
        mUserName = userName; addChild(userName);
        mPassword = password; addChild(password);
    }

    /**
     * This is the only public constructor that accepts a Schema; every other one passes null for
     * it.
     */
    public OptionsElement(BodyPreferenceElement[] bodyPrefs, MIMESupportElement mimeSupport,
                          SchemaElement schema, RangeElement range, DeepTraversalElement deepTraversal,
                          RebuildResultsElement rebuildResults) {
        this(bodyPrefs, mimeSupport, schema, range, deepTraversal, rebuildResults, null, null, null, null, null);
    }

    /**
     * Full form without Schema: every part except Schema can be set here.
     */
    public OptionsElement(BodyPreferenceElement[] bodyPrefs, MIMESupportElement mimeSupport, RangeElement range,
                          DeepTraversalElement deepTraversal, RebuildResultsElement rebuildResults,
                          BodyPartPreferenceElement bodyPartPref, RightsManagementSupportElement rmSupport,
                          UserNameElement userName, PasswordElement pw, PictureElement picture) {
        this(bodyPrefs, mimeSupport, null, range, deepTraversal, rebuildResults, bodyPartPref, rmSupport, userName, pw,
                picture);
    }

    /**
     * UserName, PW, Picture까지 추가한 Options를 만들 때 사용함.
     */
    public OptionsElement(RangeElement range, UserNameElement userName, PasswordElement pw, PictureElement picture) {
        this(null, null, null, range, null, null, null, null, userName, pw, picture);
    }

    /**
     * Same as the previous constructor but with Picture left null.
     */
    public OptionsElement(RangeElement range, UserNameElement userName, PasswordElement pw) {
        this(null, null, null, range, null, null, null, null, userName, pw, null);
    }

    /**
     * Argument order differs from the private constructor. MIMESupport comes last here but second
     * there, so the arguments are reordered in the call.
     */
    public OptionsElement(BodyPreferenceElement[] bodyPrefs, RangeElement range,
                          DeepTraversalElement deepTraversal, RebuildResultsElement rebuildResults, MIMESupportElement mimeSupport) {
        this(bodyPrefs, mimeSupport, null, range, deepTraversal, rebuildResults, null, null, null, null, null);
    }

    /**
     * Like the previous form, with BodyPartPreference and rights-management support added.
     * MIMESupport is again the last argument.
     */
    public OptionsElement(BodyPreferenceElement[] bodyPrefs, BodyPartPreferenceElement bodyPartPref,
                          RightsManagementSupportElement rmSupport, RangeElement range,
                          DeepTraversalElement deepTraversal, RebuildResultsElement rebuildResults,
                          MIMESupportElement mimeSupport) {
        this(bodyPrefs, mimeSupport, null, range, deepTraversal, rebuildResults, bodyPartPref, rmSupport, null, null, null);
    }

    /**
     * Options/Range만 명시하는 경우.
     */
    public OptionsElement(RangeElement range) {
        this(null, null, null, range, null, null, null, null, null, null, null);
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
