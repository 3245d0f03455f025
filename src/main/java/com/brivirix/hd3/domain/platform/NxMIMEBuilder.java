/*
 * Writes a complete RFC 822 message for a stored outgoing message into a temp file, as ASCII lines
 * ending in CRLF. Calls must follow a set order: prepare() creates the file, build() fills it,
 * getMIMEFile() and getMimeSize() read it, and onCleared() deletes it. build() writes headers,
 * then either the bare body or a multipart/mixed with the body first and one part per attachment.
 * Body text and attachments are base64, and non-ASCII header text becomes RFC 2047 encoded words.
 */
package com.brivirix.hd3.domain.platform;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.MessagingException;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.utils.mime.mail.Address;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CloseShieldOutputStream;
import org.apache.james.mime4j.decoder.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Writes the RFC 822 MIME of a stored outgoing message into a temporary file for SendMail,
 * SmartReply and SmartForward.
 */
public class NxMIMEBuilder {
    private static final String TAG = "NxMIMEBuilder";
    private static final String CRLF = "\r\n";
    // attachment flags: the iCalendar alternative of a meeting mail, an attachment the server adds
    // to a SmartForward from the original message
    private static final int FLAG_ICS_ALTERNATIVE_PART = 1;
    private static final int FLAG_SMART_FORWARD = 0x100;
    /**
     * Bits of the message's tracking flags: 1 writes Return-Receipt-To, 2 writes
     * Disposition-Notification-To, and 3 writes both.
     */
    private static final int FLAG_TRACKING_DELIVERY = 1;
    private static final int FLAG_TRACKING_READ = 2;
    // UTF-8 bytes of one encoded word, so that it stays within 75 characters
    private static final int ENCODED_WORD_BYTES = 45;
    /**
     * Plain ASCII subjects up to 900 characters are written as they are; a 901-character one is
     * turned into folded encoded words instead.
     */
    private static final int MAX_PLAIN_HEADER_LENGTH = 900;
    /**
     * Locale.US keeps English day and month names whatever the device locale, and Z writes a
     * numeric offset such as +0900.
     */
    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
    /**
     * MULTILINE lets ^ match at every line start, so a METHOD line anywhere in the calendar is
     * found; group 1 is its first non-space token.
     */
    private static final Pattern ICS_METHOD = Pattern.compile("^METHOD:\\s*(\\S+)", Pattern.MULTILINE);
    /**
     * Indexed by the message sensitivity: 1 Personal, 2 Private, 3 Company-Confidential. Index 0
     * is null and is never read, because of the range check in writeHeaders.
     */
    private static final String[] SENSITIVITY = {null, "Personal", "Private", "Company-Confidential"};

    private final DomainFactory mDomainFactory;
    private final File mCacheDir;
    /**
     * Null until prepare() runs and again after onCleared().
     */
    private IFile mMimeFile;

    public NxMIMEBuilder(DomainFactory domainFactory, double protocolVersion, File cacheDir) {
        mDomainFactory = domainFactory;
        mCacheDir = cacheDir;
    }

    // creates the empty file the MIME is written to (by build() or by the S/MIME writer)
    public void prepare() throws IOException {
        // A second call points the builder at a new file; onCleared() deletes only the current
        // one.
        mMimeFile = mDomainFactory.getFileManager().createTempFile("mime", ".eml", mCacheDir);
    }

    public IFile getMIMEFile() {
        return mMimeFile;
    }

    public long getMimeSize() {
        // Gives 0 before prepare() and after onCleared().
        return mMimeFile == null ? 0 : mMimeFile.length();
    }

    // deletes the file
    public void onCleared() {
        if (mMimeFile != null) {
            mMimeFile.delete();
            // Clearing the field makes a second onCleared() do nothing and getMimeSize() return 0.
            mMimeFile = null;
        }
    }

    /**
     * @param smartSend              the server adds the original: attachments it forwards are left out
     * @param sendBcc                write the Bcc field
     * @param useAttachmentMimeType  attachments keep their type, else application/octet-stream
     * @param referencedMsgMissing   the original message could not be found: its forwarded
     *                               attachments are written even when smart sending
     */
    public void build(AccountEntity account, long messageId, boolean smartSend, boolean sendBcc,
                      boolean useAttachmentMimeType, boolean referencedMsgMissing)
            throws IOException, MessagingException {
        final MessageRepository messageRepo = mDomainFactory.getMessageRepository();
        final MessageEntity msg = messageRepo.getMessage(messageId);
        // A missing message throws before anything is written to the file.
        if (msg == null) {
            throw new MessagingException("message not found: " + messageId);
        }

        String text = msg.getText();
        String html = msg.getHtml();
        final Pair<String, String> body = messageRepo.getBodyByMessageId(messageId);
        // A non-null stored body replaces both text and html, even where one side of the pair is
        // null.
        if (body != null) {
            text = body.getFirst();
            html = body.getSecond();
        }

        final List<AttachmentEntity> icsParts = new ArrayList<>();
        final List<AttachmentEntity> attachments = new ArrayList<>();
        final AttachmentEntity[] all = mDomainFactory.getAttachmentRepository().getAttachmentWithMessageId(messageId);
        if (all != null) {
            for (AttachmentEntity att : all) {
                // Sorting: flag 1 with bytes becomes a calendar alternative of the body. Flag
                // 0x100 is left out only when smart sending with the original found. Everything
                // else is attached. For example 0x100 with referencedMsgMissing true is attached,
                // and flag 1 without bytes also ends up attached.
                if ((att.getFlags() & FLAG_ICS_ALTERNATIVE_PART) != 0 && att.getContentBytes() != null) {
                    icsParts.add(att);
                } else if (smartSend && !referencedMsgMissing && (att.getFlags() & FLAG_SMART_FORWARD) != 0) {
                    LogTimber.tag(TAG).v("attachment [%d] is forwarded by the server", att.getId());
                } else {
                    attachments.add(att);
                }
            }
        }

        // The stream is closed even when writing fails, which can leave a partly written file
        // behind.
        try (OutputStream out = mMimeFile.newBufferedOutputStream()) {
            writeHeaders(out, account, msg, sendBcc);
            // With no attachments the body part's Content-Type line follows the message headers
            // directly, with no multipart/mixed wrapper.
            if (attachments.isEmpty()) {
                writeBody(out, text, html, icsParts);
            } else {
                final String boundary = newBoundary();
                writeLine(out, "Content-Type: multipart/mixed; boundary=\"" + boundary + "\"");
                // The blank line ends the message headers; the boundary lines come after it.
                writeLine(out, "");
                writeLine(out, "--" + boundary);
                writeBody(out, text, html, icsParts);
                for (AttachmentEntity att : attachments) {
                    writeLine(out, "");
                    writeLine(out, "--" + boundary);
                    writeAttachment(out, att, useAttachmentMimeType);
                }
                // The closing delimiter is the boundary with "--" on both sides.
                writeLine(out, "");
                writeLine(out, "--" + boundary + "--");
            }
        }
        LogTimber.tag(TAG).i("mime [%d] built: %d bytes, %d attachments, smart %b", messageId,
                mMimeFile.length(), attachments.size(), smartSend);
    }

    private void writeHeaders(OutputStream out, AccountEntity account, MessageEntity msg, boolean sendBcc)
            throws IOException {
        Address[] from = Address.unpack(msg.getFrom());
        // Falls back to the account address with no display name; from[0] also feeds the
        // Message-ID domain and both receipt headers.
        if (from.length == 0) {
            from = new Address[]{new Address(account.getEmailAddress(), null)};
        }
        // A timestamp of 0 or less means now; it is formatted in the device's default time zone.
        final long time = msg.getTimeStamp() > 0 ? msg.getTimeStamp() : System.currentTimeMillis();
        writeLine(out, "Date: " + DATE_FORMAT.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())));
        writeLine(out, "Message-ID: " + getMessageId(msg, from[0].getAddress()));
        writeAddresses(out, "From", from);
        writeAddresses(out, "To", Address.unpack(msg.getTo()));
        writeAddresses(out, "Cc", Address.unpack(msg.getCc()));
        if (sendBcc) {
            writeAddresses(out, "Bcc", Address.unpack(msg.getBcc()));
        }
        writeAddresses(out, "Reply-To", Address.unpack(msg.getReplyTo()));
        // A null subject still writes an empty Subject header.
        writeLine(out, "Subject: " + encodeIfNeeded(msg.getSubject() == null ? "" : msg.getSubject()));
        if (!isEmpty(msg.getServerInReplyTo())) {
            writeLine(out, "In-Reply-To: " + msg.getServerInReplyTo());
        }
        if (!isEmpty(msg.getMessageReferences())) {
            // Each whitespace run becomes a fold, so "<a> <b>" is written as "<a>", CRLF, " <b>".
            // Trimming first avoids an empty first line.
            writeLine(out, "References: " + msg.getMessageReferences().trim().replaceAll("\\s+", CRLF + " "));
        }
        // Priority "1" gives High and "3" gives Low; any other value, null included, writes no
        // Importance header.
        if ("1".equals(msg.getPriority())) {
            writeLine(out, "Importance: High");
        } else if ("3".equals(msg.getPriority())) {
            writeLine(out, "Importance: Low");
        }
        final int sensitivity = msg.getSensitivity();
        if (sensitivity > 0 && sensitivity < SENSITIVITY.length) {
            writeLine(out, "Sensitivity: " + SENSITIVITY[sensitivity]);
        }
        if ((msg.getFlagsTracking() & FLAG_TRACKING_READ) != 0) {
            writeLine(out, "Disposition-Notification-To: " + formatAddress(from[0]));
        }
        if ((msg.getFlagsTracking() & FLAG_TRACKING_DELIVERY) != 0) {
            writeLine(out, "Return-Receipt-To: " + formatAddress(from[0]));
        }
        // MIME-Version comes last, because the caller's Content-Type line must follow the headers
        // directly.
        writeLine(out, "MIME-Version: 1.0");
    }

    private static String getMessageId(MessageEntity msg, String fromAddress) {
        // A stored id is trimmed and wrapped in angle brackets unless it already starts with "<".
        final String messageId = msg.getMessageId();
        if (!isEmpty(messageId)) {
            final String id = messageId.trim();
            return id.startsWith("<") ? id : "<" + id + ">";
        }
        final int at = fromAddress == null ? -1 : fromAddress.lastIndexOf('@');
        // Without a stored id, 32 hex digits of a random UUID go before the sender's domain, taken
        // after the last '@', or "localhost" if there is no '@'.
        final String domain = at < 0 ? "localhost" : fromAddress.substring(at + 1);
        return "<" + UUID.randomUUID().toString().replace("-", "") + "@" + domain + ">";
    }

    // the text and/or html body and the iCalendar parts: one part, or multipart/alternative
    private void writeBody(OutputStream out, String text, String html, List<AttachmentEntity> icsParts)
            throws IOException {
        // Each entry is {content type, content}; the order is text, then HTML, then calendars,
        // since later alternatives are the preferred ones in multipart/alternative.
        final List<String[]> parts = new ArrayList<>();
        if (!isEmpty(text)) {
            parts.add(new String[]{"text/plain; charset=utf-8", text});
        }
        if (!isEmpty(html)) {
            parts.add(new String[]{"text/html; charset=utf-8", html});
        }
        for (AttachmentEntity ics : icsParts) {
            final String calendar = new String(ics.getContentBytes(), StandardCharsets.UTF_8);
            final Matcher method = ICS_METHOD.matcher(calendar);
            // The calendar's METHOD value is upper-cased into the content type, and REQUEST is
            // used when there is none.
            parts.add(new String[]{"text/calendar; charset=utf-8; method="
                    + (method.find() ? method.group(1).toUpperCase(Locale.US) : "REQUEST"), calendar});
        }
        // With no text, HTML or calendar, an empty text/plain part is written so the message still
        // has a body.
        if (parts.isEmpty()) {
            parts.add(new String[]{"text/plain; charset=utf-8", ""});
        }
        // A single part is written on its own, with no alternative wrapper.
        if (parts.size() == 1) {
            writeTextPart(out, parts.get(0)[0], parts.get(0)[1]);
            return;
        }
        final String boundary = newBoundary();
        writeLine(out, "Content-Type: multipart/alternative; boundary=\"" + boundary + "\"");
        writeLine(out, "");
        for (String[] part : parts) {
            writeLine(out, "--" + boundary);
            writeTextPart(out, part[0], part[1]);
            // A blank line closes each part before the next delimiter.
            writeLine(out, "");
        }
        writeLine(out, "--" + boundary + "--");
    }

    private static void writeTextPart(OutputStream out, String contentType, String content) throws IOException {
        writeLine(out, "Content-Type: " + contentType);
        writeLine(out, "Content-Transfer-Encoding: base64");
        writeLine(out, "");
        writeBase64(out, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    private void writeAttachment(OutputStream out, AttachmentEntity att, boolean useAttachmentMimeType)
            throws IOException, MessagingException {
        // A null file name is written as "attachment".
        final String fileName = att.getFileName() == null ? "attachment" : att.getFileName();
        final String mimeType = useAttachmentMimeType && !isEmpty(att.getMimeType())
                ? att.getMimeType() : "application/octet-stream";
        // An ASCII name is quoted with backslash and quote escaped, so a"b becomes "a\"b"; any
        // other name becomes encoded words inside the quotes.
        final String quotedName = "\"" + (isPlainAscii(fileName)
                ? fileName.replace("\\", "\\\\").replace("\"", "\\\"") : encodeWords(fileName)) + "\"";
        // A content id makes the part inline and adds a Content-ID header in angle brackets.
        final boolean inline = !isEmpty(att.getContentId());

        // The name parameter is folded onto a continuation line that starts with a space.
        writeLine(out, "Content-Type: " + mimeType + ";" + CRLF + " name=" + quotedName);
        writeLine(out, "Content-Transfer-Encoding: base64");
        writeLine(out, "Content-Disposition: " + (inline ? "inline" : "attachment") + ";" + CRLF
                + " filename=" + quotedName);
        if (inline) {
            writeLine(out, "Content-ID: <" + att.getContentId() + ">");
        }
        writeLine(out, "");

        final InputStream in;
        // Stored bytes are used before the content URI; with neither, the exception comes after
        // this part's headers are already written.
        if (att.getContentBytes() != null) {
            in = new ByteArrayInputStream(att.getContentBytes());
        } else if (!isEmpty(att.getContentUri())) {
            in = mDomainFactory.getFileManager().getInputStream(att.getContentUri());
        } else {
            throw new MessagingException("attachment [" + att.getId() + "] has no content");
        }
        try {
            writeBase64(out, in);
        } finally {
            // Only the input is closed here; the output stream stays open for the remaining parts.
            IOUtils.closeQuietly(in);
        }
    }

    private static void writeBase64(OutputStream out, InputStream in) throws IOException {
        // CloseShieldOutputStream lets the base64 stream be closed, which writes its last group,
        // without closing the file stream under it.
        try (OutputStream base64 = new Base64OutputStream(CloseShieldOutputStream.wrap(out))) {
            IOUtils.copy(in, base64);
        }
    }

    private static void writeAddresses(OutputStream out, String name, Address[] addresses) throws IOException {
        // An empty list writes no header, so a message without Cc has no Cc line.
        if (addresses.length == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder(name).append(": ");
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                // Addresses after the first go on continuation lines after a comma.
                sb.append(",").append(CRLF).append(' ');
            }
            sb.append(formatAddress(addresses[i]));
        }
        writeLine(out, sb.toString());
    }

    private static String formatAddress(Address address) {
        final String personal = address.getPersonal();
        // With no display name the bare address is written, with no angle brackets.
        if (isEmpty(personal)) {
            return address.getAddress();
        }
        final String name = isPlainAscii(personal)
                ? "\"" + personal.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                : encodeWords(personal);
        return name + " <" + address.getAddress() + ">";
    }

    // RFC 2047 encoded words (UTF-8, base64) when the text is not short plain ASCII
    private static String encodeIfNeeded(String text) {
        // Tabs and other control characters, DEL and anything above 0x7e all count as non-ASCII
        // and force encoding.
        if (isPlainAscii(text) && text.length() <= MAX_PLAIN_HEADER_LENGTH) {
            return text;
        }
        return encodeWords(text);
    }

    // encoded words of at most ENCODED_WORD_BYTES bytes each (never splitting a character), folded
    private static String encodeWords(String text) {
        // Word size: 45 bytes make 60 base64 characters, plus 12 for "=?UTF-8?B?" and "?=", which
        // gives 72, within 75. For example, 20 three-byte characters (60 bytes) give words of 15
        // and 5 characters.
        final StringBuilder sb = new StringBuilder();
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int bytes = 0;
            while (end < text.length()) {
                final int codePoint = text.codePointAt(end);
                final int size = utf8Length(codePoint);
                // The end > start test makes every word take at least one code point, so the loop
                // always advances.
                if (bytes + size > ENCODED_WORD_BYTES && end > start) {
                    break;
                }
                bytes += size;
                // charCount gives 2 for a surrogate pair, so a pair is never split between words.
                end += Character.charCount(codePoint);
            }
            if (sb.length() > 0) {
                sb.append(CRLF).append(' ');
            }
            sb.append("=?UTF-8?B?")
                    .append(Base64.getEncoder().encodeToString(text.substring(start, end).getBytes(StandardCharsets.UTF_8)))
                    .append("?=");
            start = end;
        }
        return sb.toString();
    }

    /**
     * Byte counts follow the UTF-8 ranges, so a code point of 0xE9 takes 2 bytes and 0x4E2D takes
     * 3.
     */
    private static int utf8Length(int codePoint) {
        if (codePoint < 0x80) {
            return 1;
        } else if (codePoint < 0x800) {
            return 2;
        } else if (codePoint < 0x10000) {
            return 3;
        }
        return 4;
    }

    private static boolean isPlainAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    private static String newBoundary() {
        // The base64 alphabet has no '_' or '-', so base64 part content can never contain this
        // boundary.
        return "--_NxMIME_" + UUID.randomUUID().toString().replace("-", "");
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        // Every line goes through US-ASCII, so header text must already be ASCII or encoded;
        // getBytes turns unmappable characters into '?'.
        out.write(line.getBytes(StandardCharsets.US_ASCII));
        out.write('\r');
        out.write('\n');
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
