package com.brivirix.hd3.domain.utils;

public final class FileExtUtils {

    private FileExtUtils() {
    }

    // the extension without the dot, "" when the name has none, null for a null name
    public static String getFilenameExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        final int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
