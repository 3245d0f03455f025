/*
 * Builds one packed string from thirteen location parts in the constructor and keeps it in a final
 * field, so getString returns the same text for the object's lifetime. Each part goes to
 * PackedString.Builder under its own upper-case key, in a fixed order.
 */
package com.brivirix.hd3.domain.entity.schema;

import com.brivirix.hd3.utils.PackedString;

/**
 * An EAS 16 Location element packed into one string (PackedString format); null parts are left out.
 */
public class LocationPackedString {
    /**
     * These keys are the field names inside the packed string, so renaming one changes the text
     * produced and what a reader looking up the old name finds.
     */
    private static final String DISPLAY_NAME = "DISPLAYNAME";
    private static final String COUNTRY = "COUNTRY";
    private static final String STATE = "STATE";
    private static final String CITY = "CITY";
    private static final String STREET = "STREET";
    private static final String POSTAL_CODE = "POSTALCODE";
    private static final String ALTITUDE = "ALTITUDE";
    private static final String ALTITUDE_ACCURACY = "ALTITUDEACCURACY";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String LATITUDE = "LATITUDE";
    private static final String ACCURACY = "ACCURACY";
    private static final String ANNOTATION = "ANNOTATION";
    private static final String LOCATION_URI = "LOCATIONURI";

    private final String mString;

    /**
     * All thirteen parameters are Strings, so passing two parts in swapped order compiles and
     * silently stores each under the other's key; altitude, longitude and latitude stay text and
     * are not parsed.
     */
    public LocationPackedString(String displayName, String country, String state, String city, String street,
                                String postalCode, String altitude, String altitudeAccuracy, String longitude,
                                String latitude, String accuracy, String annotation, String locationUri) {
        final PackedString.Builder builder = new PackedString.Builder();
        builder.put(DISPLAY_NAME, displayName);
        builder.put(COUNTRY, country);
        builder.put(STATE, state);
        builder.put(CITY, city);
        builder.put(STREET, street);
        builder.put(POSTAL_CODE, postalCode);
        builder.put(ALTITUDE, altitude);
        builder.put(ALTITUDE_ACCURACY, altitudeAccuracy);
        builder.put(LONGITUDE, longitude);
        builder.put(LATITUDE, latitude);
        builder.put(ACCURACY, accuracy);
        builder.put(ANNOTATION, annotation);
        builder.put(LOCATION_URI, locationUri);
        mString = builder.toString();
    }

    public String getString() {
        return mString;
    }
}
