/*
 * Builds request element trees with the commands' factories and constructors, renders each through
 * xml(), and compares whole strings. This pins down element order, namespace declarations,
 * escaping and empty-tag forms. The version argument drives the output: one Sync tree renders
 * differently at 14.0 and 2.5, and a SendMail tree loses its TemplateID at 14.0 and renders as an
 * empty string at 12.1. The tests share only SYNC_NS and each builds its own trees.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.CollectionsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ConversationModeElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.DeletesAsMovesElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.GetChangesElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.OptionsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.SyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.SyncKeyElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.WindowSizeElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyPreferenceElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.ClientIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.LongIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.MIMEElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.ReplaceMimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SaveInSentItemsElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SendMailElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SmartForwardElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SmartReplyElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SourceElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.DstFldIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveItemsElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.SrcFldIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.SrcMsgIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.TemplateIDElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.junit.Test;

// request element trees written by makeupRequestXML, as a job's makeElement() result is written
public class RequestXmlTest {

    /**
     * Declarations expected on the Sync root in exactly this order at both 14.0 and 2.5, so
     * changing the set or the order in the writer breaks both Sync assertions; children from these
     * namespaces then carry only the prefix, as AirSyncBase:BodyPreference does.
     */
    static final String SYNC_NS = " xmlns=\"AirSync:\" xmlns:AirSyncBase=\"AirSyncBase:\" xmlns:Email=\"Email:\""
            + " xmlns:Email2=\"Email2:\" xmlns:Calendar=\"Calendar:\" xmlns:Contacts=\"Contacts:\""
            + " xmlns:Contacts2=\"Contacts2:\" xmlns:Tasks=\"Tasks:\" xmlns:Notes=\"Notes:\""
            + " xmlns:RightsManagement=\"RightsManagement:\"";

    /**
     * Renders into a fresh builder and returns its text; only the version varies between calls,
     * and the other three arguments stay null in every test here.
     */
    static String xml(TopLevelElement request, EASVersion version) {
        return request.makeupRequestXML(new StringBuilder(), null, null, version, null).toString();
    }

    /**
     * At 14.0 the Class argument writes nothing and true booleans become 1. ConversationMode, the
     * last argument, is written before Options, so output order follows the writer rather than the
     * argument order. The final check renders an Options element on its own: its child carries the
     * AirSync: prefix and the requested 9 is written as 8.
     */
    @Test
    public void syncRequestWithOptionsFollowsVersion() {
        // Type 2, TruncationSize 5120 and Preview 255 appear in the 14.0 output; the null third
        // argument adds no element, and at 2.5 the whole BodyPreference is dropped.
        BodyPreferenceElement[] preference = {BodyPreferenceElement.createInstance(2, 5120, null, 255)};
        // The null fourth and ninth arguments add nothing at either version; the OptionsElement's
        // 3 becomes FilterType, and its 4 is written only at 2.5, as Truncation.
        CollectionElement collection = CollectionElement.createInstance(ClassElement.EMAIL,
                SyncKeyElement.createInstance("5"), CollectionIdElement.createInstance("7"), null,
                DeletesAsMovesElement.createInstance(true), GetChangesElement.createInstance(true),
                WindowSizeElement.createInstance(25),
                new OptionsElement[]{OptionsElement.createInstance(3, 4, preference)}, null,
                ConversationModeElement.createInstance(true));
        // This WindowSize of 100 is written after Collections at 14.0 and left out at 2.5, while
        // the collection's own WindowSize of 25 appears at both versions.
        SyncElement request = SyncElement.createInstance(
                CollectionsElement.createInstance(new CollectionElement[]{collection}), null, null,
                WindowSizeElement.createInstance(100), null);

        assertEquals("<Sync" + SYNC_NS + "><Collections><Collection><SyncKey>5</SyncKey>"
                + "<CollectionId>7</CollectionId><DeletesAsMoves>1</DeletesAsMoves><GetChanges>1</GetChanges>"
                + "<WindowSize>25</WindowSize><ConversationMode>1</ConversationMode><Options><FilterType>3</FilterType>"
                + "<AirSyncBase:BodyPreference><AirSyncBase:Type>2</AirSyncBase:Type>"
                + "<AirSyncBase:TruncationSize>5120</AirSyncBase:TruncationSize><AirSyncBase:Preview>255</AirSyncBase:Preview>"
                + "</AirSyncBase:BodyPreference></Options></Collection></Collections><WindowSize>100</WindowSize></Sync>",
                xml(request, EASVersion.EAS_14_0));
        // 2.5: Class and Truncation instead of BodyPreference, empty-tag booleans, no Sync-level WindowSize
        assertEquals("<Sync" + SYNC_NS + "><Collections><Collection><Class>Email</Class><SyncKey>5</SyncKey>"
                + "<CollectionId>7</CollectionId><DeletesAsMoves/><GetChanges/><WindowSize>25</WindowSize>"
                + "<Options><FilterType>3</FilterType><Truncation>4</Truncation></Options></Collection>"
                + "</Collections></Sync>",
                xml(request, EASVersion.EAS_2_5));
        // MIME options: body truncation 9 asks for the whole message
        assertTrue(OptionsElement.createMimeInstance(null, 9, null, null).makeupRequestXML(new StringBuilder(),
                null, null, EASVersion.EAS_14_0, null).toString().contains(">8</AirSync:MIMETruncation>"));
    }

    /**
     * At 12.1 the MoveItems root declares only its own default namespace, Move:, and a Move writes
     * source message, source folder and destination folder in that order; the null fourth argument
     * adds no element.
     */
    @Test
    public void moveItemsRequest() {
        MoveItemsElement request = new MoveItemsElement(new MoveElement[]{new MoveElement(
                new SrcMsgIdElement("5:1"), new SrcFldIdElement("5"), new DstFldIdElement("7"), null)});

        assertEquals("<MoveItems xmlns=\"Move:\"><Move><SrcMsgId>5:1</SrcMsgId><SrcFldId>5</SrcFldId>"
                + "<DstFldId>7</DstFldId></Move></MoveItems>", xml(request, EASVersion.EAS_12_1));
    }

    @Test
    public void sendMailRequestDeclaresForeignNamespaceAndEscapesMime() {
        String mime = "Subject: a<b & c>\r\n\r\nx \"y\" ]]> z\r\n";
        // SaveInSentItems takes no value and renders as an empty tag; the null fourth argument
        // adds nothing.
        SendMailElement request = new SendMailElement(ClientIdElement.createInstance("c1"),
                SaveInSentItemsElement.createInstance(), MIMEElement.createInstance(mime), null,
                TemplateIDElement.createInstance("t-1"));

        String xml = xml(request, EASVersion.EAS_14_1);
        // In the MIME text, less-than, greater-than and ampersand become entities, each CR becomes
        // &#13; while LF stays literal, and quotes are left alone, so ]]> comes out as ]]&gt;. The
        // RightsManagement TemplateID declares its own prefix rather than relying on the SendMail
        // root.
        assertEquals("<SendMail xmlns=\"ComposeMail:\"><ClientId>c1</ClientId><SaveInSentItems/><MIME>"
                + "Subject: a&lt;b &amp; c&gt;&#13;\n&#13;\nx \"y\" ]]&gt; z&#13;\n</MIME>"
                + "<RightsManagement:TemplateID xmlns:RightsManagement=\"RightsManagement:\">t-1"
                + "</RightsManagement:TemplateID></SendMail>", xml);
        // TemplateID is 14.1+, SendMail itself 14.0+
        assertEquals(xml.replaceAll("<RightsManagement:.*</RightsManagement:TemplateID>", ""),
                xml(request, EASVersion.EAS_14_0));
        // Here the whole request yields the empty string, not an empty SendMail element.
        assertEquals("", xml(request, EASVersion.EAS_12_1));
        // the 5-argument SmartReply and SmartForward keep ReplaceMime
        String smart = "<ClientId>c1</ClientId><Source><LongId>L1</LongId></Source><SaveInSentItems/><ReplaceMime/>"
                + "<MIME>m</MIME>";
        // One SourceElement is rendered into both requests below, and both expect the same Source
        // markup.
        SourceElement source = new SourceElement(LongIdElement.createInstance("L1"));
        // SmartReply and SmartForward write the same children in the same order, so one expected
        // body serves both; ReplaceMime is an empty tag placed after SaveInSentItems.
        assertEquals("<SmartReply xmlns=\"ComposeMail:\">" + smart + "</SmartReply>",
                xml(new SmartReplyElement(ClientIdElement.createInstance("c1"), source,
                        SaveInSentItemsElement.createInstance(), ReplaceMimeElement.createInstance(),
                        MIMEElement.createInstance("m")), EASVersion.EAS_14_1));
        assertEquals("<SmartForward xmlns=\"ComposeMail:\">" + smart + "</SmartForward>",
                xml(new SmartForwardElement(ClientIdElement.createInstance("c1"), source,
                        SaveInSentItemsElement.createInstance(), ReplaceMimeElement.createInstance(),
                        MIMEElement.createInstance("m")), EASVersion.EAS_14_1));
    }
}
