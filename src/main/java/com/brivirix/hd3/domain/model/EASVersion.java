/*
 * Lists EAS protocol versions and parses a version string to a double. Null or unparsable input
 * gives 2.5, so "14.1" gives 14.1 and "abc" gives 2.5.
 */
package com.brivirix.hd3.domain.model;

public enum EASVersion {
    EAS_2_0,
    EAS_2_5,
    EAS_12_0,
    EAS_12_1,
    EAS_14_0,
    EAS_14_1,
    EAS_16_0,
    EAS_16_1;

    public static double getProtocolVersionDouble(String version) {
        if (version == null) {
            return 2.5;
        }
        try {
            return Double.parseDouble(version);
        } catch (NumberFormatException e) {
            return 2.5;
        }
    }
}
