/*
 * Maps a file name to a MIME type by its extension. The lower-cased extension is looked up first
 * in a static table that is filled once when the class loads, then passed to the JDK's
 * URLConnection guess, and application/octet-stream is returned when neither knows it or the name
 * has no extension.
 */
package com.brivirix.hd3.domain.utils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MimeTable {
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";
    /**
     * Keyed by the extension without the dot, always in lower case, which is why getMimeType
     * lower-cases before the lookup; only the static block writes to it.
     */
    private static final Map<String, String> sTypes = new HashMap<>();

    static {
        add("image/jpeg", "jpg", "jpeg", "jpe");
        add("image/png", "png");
        add("image/gif", "gif");
        add("image/bmp", "bmp");
        add("image/tiff", "tif", "tiff");
        add("image/webp", "webp");
        add("image/heic", "heic");
        add("image/svg+xml", "svg");
        add("image/x-icon", "ico");
        add("text/plain", "txt", "log");
        add("text/html", "htm", "html");
        add("text/css", "css");
        add("text/csv", "csv");
        add("text/xml", "xml");
        add("text/calendar", "ics", "vcs");
        add("text/x-vcard", "vcf");
        add("message/rfc822", "eml", "msg");
        add("application/pdf", "pdf");
        add("application/rtf", "rtf");
        add("application/zip", "zip");
        add("application/x-7z-compressed", "7z");
        add("application/x-rar-compressed", "rar");
        add("application/gzip", "gz");
        add("application/x-tar", "tar");
        add("application/json", "json");
        add("application/msword", "doc", "dot");
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        add("application/vnd.ms-excel", "xls", "xlt");
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        add("application/vnd.ms-powerpoint", "ppt", "pps", "pot");
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        add("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        add("application/vnd.ms-outlook", "oft");
        add("application/vnd.oasis.opendocument.text", "odt");
        add("application/vnd.oasis.opendocument.spreadsheet", "ods");
        add("application/vnd.oasis.opendocument.presentation", "odp");
        add("application/x-hwp", "hwp");
        add("application/vnd.android.package-archive", "apk");
        add("application/pkcs7-mime", "p7m");
        add("application/pkcs7-signature", "p7s");
        add("application/x-pkcs12", "p12", "pfx");
        add("application/x-x509-ca-cert", "cer", "crt", "der");
        add("audio/mpeg", "mp3");
        add("audio/mp4", "m4a");
        add("audio/wav", "wav");
        add("audio/amr", "amr");
        add("audio/ogg", "ogg");
        add("video/mp4", "mp4", "m4v");
        add("video/3gpp", "3gp");
        add("video/quicktime", "mov");
        add("video/x-msvideo", "avi");
        add("video/x-ms-wmv", "wmv");
    }

    private MimeTable() {
    }

    /**
     * Several extensions may share one type; put replaces an earlier mapping, so an extension
     * repeated in a later add would take the later type.
     */
    private static void add(String mimeType, String... extensions) {
        for (String extension : extensions) {
            sTypes.put(extension, mimeType);
        }
    }

    // MIME type of a file name from its extension, application/octet-stream when unknown
    public static String getMimeType(String fileName) {
        final String extension = FileExtUtils.getFilenameExtension(fileName);
        // A null name gives null and a name without a dot or ending in one gives "", so "report."
        // gets octet-stream without any table lookup.
        if (extension == null || extension.isEmpty()) {
            return DEFAULT_MIME_TYPE;
        }
        // Locale.US keeps the lower-casing independent of the default locale, where for example
        // Turkish would turn "I" into a dotless i; "Photo.JPG" becomes "jpg", which gives
        // image/jpeg.
        String mimeType = sTypes.get(extension.toLowerCase(Locale.US));
        if (mimeType == null) {
            // Reached only for extensions missing from the table; the JDK guess can also return
            // null, which falls through to the default below.
            mimeType = URLConnection.guessContentTypeFromName(fileName.toLowerCase(Locale.US));
        }
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }
}
