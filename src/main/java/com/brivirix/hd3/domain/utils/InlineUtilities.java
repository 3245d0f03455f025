package com.brivirix.hd3.domain.utils;

import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches the html body of a message with its attachments: an attachment keeps a content id only
 * when the html shows it inline ("cid:" reference). All best effort.
 */
public final class InlineUtilities {
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern CID_REFERENCE =
            Pattern.compile("cid:([^\"'\\s>)]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern ALT_ATTRIBUTE =
            Pattern.compile("\\balt\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern GOOMOJI_ATTRIBUTE =
            Pattern.compile("\\bgoomoji\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private InlineUtilities() {
    }

    // clears the content id of every attachment the html does not reference
    public static void processDefaultInline(MessageEntity msg) {
        final String html = msg.getHtml();
        final List<AttachmentEntity> attachments = msg.getAttachments();
        if (isEmpty(html) || attachments == null) {
            return;
        }
        final List<String> references = getCidReferences(html);
        for (AttachmentEntity att : attachments) {
            final String cid = att.getContentId();
            if (!isEmpty(cid) && !containsIgnoreCase(references, cid)) {
                att.setContentId(null);
            }
        }
    }

    // Gmail: an inline image without content id is found by the file name Gmail writes in the alt text
    public static void processGoogleInline(MessageEntity msg) {
        assignByImgAttribute(msg, ALT_ATTRIBUTE, false);
    }

    // Gmail emoticons: <img goomoji="CODE" src="cid:CODE@goomoji"> shows the attachment named CODE.*
    public static void processGoogleEmoticonInline(MessageEntity msg) {
        assignByImgAttribute(msg, GOOMOJI_ATTRIBUTE, true);
    }

    // gives the cid of an <img> that no attachment holds to the attachment without content id named by
    // the img's attribute (byBaseName: the name without its extension)
    private static void assignByImgAttribute(MessageEntity msg, Pattern attribute, boolean byBaseName) {
        final String html = msg.getHtml();
        final List<AttachmentEntity> attachments = msg.getAttachments();
        if (isEmpty(html) || attachments == null) {
            return;
        }
        final Matcher img = IMG_TAG.matcher(html);
        while (img.find()) {
            final String cid = getCid(img.group());
            final Matcher value = attribute.matcher(img.group());
            if (cid == null || !value.find() || findByContentId(attachments, cid) != null) {
                continue;
            }
            final AttachmentEntity att = findByFileName(attachments, value.group(1), byBaseName);
            if (att != null) {
                att.setContentId(cid);
            }
        }
    }

    // rich text bodies: an inline attachment whose id was kept aside (rich attachment) becomes inline
    // when the html references that id
    public static void processRichTextInline(MessageEntity msg) {
        final String html = msg.getHtml();
        final List<AttachmentEntity> attachments = msg.getAttachments();
        if (isEmpty(html) || attachments == null) {
            return;
        }
        final List<String> references = getCidReferences(html);
        for (AttachmentEntity att : attachments) {
            final String richId = att.getRichAttachment();
            if (isEmpty(att.getContentId()) && !isEmpty(richId) && containsIgnoreCase(references, richId)) {
                att.setContentId(richId);
            }
        }
    }

    // gives a cid referenced by the html but held by no attachment to the attachment without content id
    // whose file name it names ("image001.png@01D4..." or "image001.png"); true when an id was set
    public static boolean processReplaceValidAttachment(MessageEntity msg) {
        final String html = msg.getHtml();
        final List<AttachmentEntity> attachments = msg.getAttachments();
        if (isEmpty(html) || attachments == null) {
            return false;
        }
        boolean changed = false;
        for (String cid : getCidReferences(html)) {
            if (findByContentId(attachments, cid) != null) {
                continue;
            }
            final int at = cid.indexOf('@');
            final AttachmentEntity att = findByFileName(attachments, at > 0 ? cid.substring(0, at) : cid, false);
            if (att != null) {
                att.setContentId(cid);
                changed = true;
            }
        }
        return changed;
    }

    private static List<String> getCidReferences(String html) {
        final List<String> references = new ArrayList<>();
        final Matcher m = CID_REFERENCE.matcher(html);
        while (m.find()) {
            references.add(m.group(1));
        }
        return references;
    }

    private static String getCid(String imgTag) {
        final Matcher m = CID_REFERENCE.matcher(imgTag);
        return m.find() ? m.group(1) : null;
    }

    private static AttachmentEntity findByContentId(List<AttachmentEntity> attachments, String cid) {
        for (AttachmentEntity att : attachments) {
            if (cid.equalsIgnoreCase(att.getContentId())) {
                return att;
            }
        }
        return null;
    }

    private static AttachmentEntity findByFileName(List<AttachmentEntity> attachments, String name,
                                                   boolean byBaseName) {
        for (AttachmentEntity att : attachments) {
            final String fileName = byBaseName ? baseName(att.getFileName()) : att.getFileName();
            if (isEmpty(att.getContentId()) && name.equalsIgnoreCase(fileName)) {
                return att;
            }
        }
        return null;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static String baseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        final int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
