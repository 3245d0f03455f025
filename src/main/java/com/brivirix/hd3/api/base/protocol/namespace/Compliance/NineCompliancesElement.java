/*
 * Parses a kxml2 DOM element into a typed tree of compliance elements rooted at the
 * ReWorkCompliances tag, and reports that tag and the compliance namespace to the TopLevelElement
 * base. createInstance walks the direct children once and hands each recognised child to the
 * matching class's createInstance. It then passes the results to the constructor, which stores
 * them in public fields and registers them with addChild. Parsing continues downward through
 * SecurityProfilesElement to the policy elements.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public class NineCompliancesElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ReWorkCompliances";

    /**
     * These fields are public and not final, so reassigning one later does not change the child
     * already registered with addChild.
     */
    public CompanyElement mCompany;
    public MobileDeviceIdPrefixElement mMobileDeviceIdPrefix;
    public VersionElement mVersion;
    public IssuedElement mIssued;
    public SecurityProfilesElement mSecurityProfiles;
    public NineCompliancesElement(CompanyElement company,
                                  MobileDeviceIdPrefixElement mobileDeviceIdPrefix,
                                  VersionElement version, IssuedElement issued,
                                  SecurityProfilesElement securityProfiles) {
        // Any argument may be null, because createInstance passes null for each child missing from
        // the source; addChild runs in this fixed order whatever order the source used.
        mCompany = company;
        addChild(company);
        mMobileDeviceIdPrefix = mobileDeviceIdPrefix;
        addChild(mobileDeviceIdPrefix);
        mVersion = version;
        addChild(version);
        mIssued = issued;
        addChild(issued);
        mSecurityProfiles = securityProfiles;
        addChild(securityProfiles);
    }

    public static NineCompliancesElement createInstance(Element element) {
        CompanyElement company = null;
        MobileDeviceIdPrefixElement mobileDeviceIdPrefix = null;
        VersionElement version = null;
        IssuedElement issued = null;
        SecurityProfilesElement securityProfiles = null;
        final int count = element.getChildCount();
        // Nodes whose type is not Element.ELEMENT, such as whitespace text between tags, are
        // skipped. Tags match case-insensitively, a repeated tag overwrites the earlier result so
        // the last one wins, and unknown tags are ignored.
        for (int i = 0; i < count; ++i) {
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element) element.getChild(i);
                final String child_tag = child.getName();
                if (child_tag.equalsIgnoreCase("Company")) {
                    company = CompanyElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase("MobileDeviceIdPrefix")) {
                    mobileDeviceIdPrefix = MobileDeviceIdPrefixElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase(VersionElement.ELEMENT_TAG)) {
                    version = VersionElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase("Issued")) {
                    issued = IssuedElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase(SecurityProfilesElement.ELEMENT_TAG)) {
                    securityProfiles = SecurityProfilesElement.createInstance(child);
                }
            }
        }
        return new NineCompliancesElement(company, mobileDeviceIdPrefix, version, issued, securityProfiles);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        // Returns null, not an empty array.
        return null;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
