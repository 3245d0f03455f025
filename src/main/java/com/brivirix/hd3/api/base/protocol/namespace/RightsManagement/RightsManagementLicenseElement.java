/*
 * Models a rights-management license as a container of fifteen child elements. It can be built
 * from explicit children, or parsed from a kXML DOM element. Parsing walks the DOM children once
 * and hands each recognised tag to that child type's own createInstance. The results go to the
 * constructor, which keeps each one in a public final field and registers it with the container
 * through addChild. Serialisation depends on the protocol version: the superclass writer runs only
 * at EAS 14.1 or later, and below that nothing is appended.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 *
 <xs:element name="RightsManagementLicense" type="quedEmptyType" minOccurs="0" maxOccurs="1" nillable="true">
 <xs:complexType>
 <xs:sequence>
 <xs:element name="TemplateID" type="xs:string"/>
 <xs:element name="TemplateName" type="xs:string"/>
 <xs:element name="TemplateDescription" type="xs:string"/>
 <xs:element name="EditAllowed" type="xs:boolean"/>
 <xs:element name="ReplyAllowed" type="xs:boolean"/>
 <xs:element name="ReplyAllAllowed" type="xs:boolean"/>
 <xs:element name="ForwardAllowed" type="xs:boolean"/>
 <xs:element name="ModifyRecipientsAllowed" type="xs:boolean"/>
 <xs:element name="ExtractAllowed" type="xs:boolean"/>
 <xs:element name="PrintAllowed" type="xs:boolean"/>
 <xs:element name="ExportAllowed" type="xs:boolean"/>
 <xs:element name="ProgrammaticAccessAllowed" type="xs:boolean"/>
 <xs:element name="Owner" type="xs:boolean"/>
 <xs:element name="ContentExpiryDate" type="xs:dateTime"/>
 <xs:element name="ContentOwner" type="xs:string"/>
 </xs:sequence>
 </xs:complexType>
 </xs:element>
 */
public final class RightsManagementLicenseElement extends ContainerElement implements TargetNamespace {
    /**
     * Returned by tagName() and used as the name under which this container is identified.
     */
    public static final String ELEMENT_TAG = "RightsManagementLicense";

    /**
     * Any of these fields may be null after createInstance when the matching child tag was absent
     * from the parsed input, so readers must check before dereferencing.
     */
    public final TemplateIDElement mTemplateID;
    public final TemplateNameElement mTemplateName;
    public final TemplateDescriptionElement mTemplateDescription;
    public final EditAllowedElement mEditAllowed;
    public final ReplyAllowedElement mReplyAllowed;
    public final ReplyAllAllowedElement mReplyAllAllowed;
    public final ForwardAllowedElement mForwardAllowed;
    public final ModifyRecipientsAllowedElement mModifyRecipientsAllowed;
    public final ExtractAllowedElement mExtractAllowed;
    public final PrintAllowedElement mPrintAllowed;
    public final ExportAllowedElement mExportAllowed;
    public final ProgrammaticAccessAllowedElement mProgrammaticAccessAllowed;
    public final OwnerElement mOwner;
    public final ContentExpiryDateElement mContentExpiryDate;
    public final ContentOwnerElement mContentOwner;

    /**
     * Each argument is stored and then registered as a child, in the same order as the schema
     * sequence above: template fields first and content owner last. Arguments are not checked, so
     * a null is stored and handed to addChild as is.
     */
    public RightsManagementLicenseElement(TemplateIDElement templateIDElement, TemplateNameElement templateNameElement,
                                           TemplateDescriptionElement templateDescriptionElement, EditAllowedElement editAllowedElement,
                                           ReplyAllowedElement replyAllowedElement, ReplyAllAllowedElement replyAllAllowedElement,
                                           ForwardAllowedElement forwardAllowedElement, ModifyRecipientsAllowedElement modifyRecipientsAllowedElement,
                                           ExtractAllowedElement extractAllowedElement, PrintAllowedElement printAllowedElement,
                                           ExportAllowedElement exportAllowedElement, ProgrammaticAccessAllowedElement programmaticAccessAllowedElement,
                                           OwnerElement ownerElement, ContentExpiryDateElement contentExpiryDateElement,
                                           ContentOwnerElement contentOwnerElement) {
        super();
        mTemplateID = templateIDElement;
        addChild(templateIDElement);
        mTemplateName = templateNameElement;
        addChild(templateNameElement);
        mTemplateDescription = templateDescriptionElement;
        addChild(templateDescriptionElement);
        mEditAllowed = editAllowedElement;
        addChild(editAllowedElement);
        mReplyAllowed = replyAllowedElement;
        addChild(replyAllowedElement);
        mReplyAllAllowed = replyAllAllowedElement;
        addChild(replyAllAllowedElement);
        mForwardAllowed = forwardAllowedElement;
        addChild(forwardAllowedElement);
        mModifyRecipientsAllowed = modifyRecipientsAllowedElement;
        addChild(modifyRecipientsAllowedElement);
        mExtractAllowed = extractAllowedElement;
        addChild(extractAllowedElement);
        mPrintAllowed = printAllowedElement;
        addChild(printAllowedElement);
        mExportAllowed = exportAllowedElement;
        addChild(exportAllowedElement);
        mProgrammaticAccessAllowed = programmaticAccessAllowedElement;
        addChild(programmaticAccessAllowedElement);
        mOwner = ownerElement;
        addChild(ownerElement);
        mContentExpiryDate = contentExpiryDateElement;
        // This passes the field rather than the parameter, but both refer to the same object
        // because it was assigned on the line above.
        addChild(mContentExpiryDate);
        mContentOwner = contentOwnerElement;
        addChild(contentOwnerElement);
    }

    /**
     * Every local starts as null, so a child tag missing from the input leaves the matching field
     * null instead of causing a failure.
     */
    public static RightsManagementLicenseElement createInstance(Element element) {
        TemplateIDElement templateIDElement = null;
        TemplateNameElement templateNameElement = null;
        TemplateDescriptionElement templateDescriptionElement = null;
        EditAllowedElement editAllowedElement = null;
        ReplyAllowedElement replyAllowedElement = null;
        ReplyAllAllowedElement replyAllAllowedElement = null;
        ForwardAllowedElement forwardAllowedElement = null;
        ModifyRecipientsAllowedElement modifyRecipientsAllowedElement = null;
        ExtractAllowedElement extractAllowedElement = null;
        PrintAllowedElement printAllowedElement = null;
        ExportAllowedElement exportAllowedElement = null;
        ProgrammaticAccessAllowedElement programmaticAccessAllowedElement = null;
        OwnerElement ownerElement = null;
        ContentExpiryDateElement contentExpiryDateElement = null;
        ContentOwnerElement contentOwnerElement = null;

        // The child count is read once, and the loop visits children in document order. For
        // example, a license with TemplateID, Owner and one unrecognised tag yields two non-null
        // fields, and the third child is ignored.
        final int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // Each child is cast to Element, and its name is compared against the ELEMENT_TAG
            // constants of the child classes.
            Element child_element = (Element) element.getChild(i);
            String child_tag = child_element.getName();
            // If a tag appears twice, the later occurrence overwrites the earlier one, so the last
            // one wins. A tag that matches none of the branches falls through and is dropped.
            if (child_tag.equals(TemplateIDElement.ELEMENT_TAG)) {
                templateIDElement = TemplateIDElement.createInstance(child_element);
            } else if (child_tag.equals(TemplateNameElement.ELEMENT_TAG)) {
                templateNameElement = TemplateNameElement.createInstance(child_element);
            } else if (child_tag.equals(TemplateDescriptionElement.ELEMENT_TAG)) {
                templateDescriptionElement = TemplateDescriptionElement.createInstance(child_element);
            } else if (child_tag.equals(EditAllowedElement.ELEMENT_TAG)) {
                editAllowedElement = EditAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ReplyAllowedElement.ELEMENT_TAG)) {
                replyAllowedElement = ReplyAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ReplyAllAllowedElement.ELEMENT_TAG)) {
                replyAllAllowedElement = ReplyAllAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ForwardAllowedElement.ELEMENT_TAG)) {
                forwardAllowedElement = ForwardAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ModifyRecipientsAllowedElement.ELEMENT_TAG)) {
                modifyRecipientsAllowedElement = ModifyRecipientsAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ExtractAllowedElement.ELEMENT_TAG)) {
                extractAllowedElement = ExtractAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(PrintAllowedElement.ELEMENT_TAG)) {
                printAllowedElement = PrintAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ExportAllowedElement.ELEMENT_TAG)) {
                exportAllowedElement = ExportAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(ProgrammaticAccessAllowedElement.ELEMENT_TAG)) {
                programmaticAccessAllowedElement = ProgrammaticAccessAllowedElement.createInstance(child_element);
            } else if (child_tag.equals(OwnerElement.ELEMENT_TAG)) {
                ownerElement = OwnerElement.createInstance(child_element);
            } else if (child_tag.equals(ContentExpiryDateElement.ELEMENT_TAG)) {
                contentExpiryDateElement = ContentExpiryDateElement.createInstance(child_element);
            } else if (child_tag.equals(ContentOwnerElement.ELEMENT_TAG)) {
                contentOwnerElement = ContentOwnerElement.createInstance(child_element);
            }
        }

        // All fifteen results, including nulls, are handed to the public constructor in schema
        // order. Every parameter has a distinct type, so passing them in the wrong order would not
        // compile.
        return new RightsManagementLicenseElement(templateIDElement, templateNameElement, templateDescriptionElement,
                editAllowedElement, replyAllowedElement, replyAllAllowedElement, forwardAllowedElement,
                modifyRecipientsAllowedElement, extractAllowedElement, printAllowedElement, exportAllowedElement,
                programmaticAccessAllowedElement, ownerElement, contentExpiryDateElement, contentOwnerElement);
    }

    @Override
    public Namespace targetNamespace() {
        // The namespace comes from the TargetNamespace constant shared by every element in this
        // package.
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }


    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder, Namespace currentNamespace, Namespace[] declaredNamespace, EASVersion mProtocolVersion, BaseElement parent) {
        // A compareTo result of zero or more means the version is EAS 14.1 or newer, and only then
        // does the superclass writer run. With EAS_14_1 the element is written; with any version
        // that orders before it, the builder is returned unchanged and the element is silently
        // omitted.
        if (mProtocolVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentNamespace, declaredNamespace, mProtocolVersion, parent);
        }

        // The same builder is returned even when nothing was appended, so a caller that chains on
        // the result keeps working.
        return stringBuilder;
    }

}
