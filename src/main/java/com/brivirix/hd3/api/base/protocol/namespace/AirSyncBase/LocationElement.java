/*
 * Models a Location container in this package's target namespace with thirteen optional child
 * elements, such as city, latitude and street. Instances come only from the static factories. One
 * factory builds no children, two build children from plain strings, and one builds them from a
 * parsed kXML element by matching child tag names. The private constructor stores each child in a
 * public final field and registers it with addChild in a fixed order. Output is delegated to
 * ContainerElement only for protocol version 16.0 or later, and outline hides the content outside
 * debug builds.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

import so.rework.app.desktop.BuildConfig;

public class LocationElement extends ContainerElement implements TargetNamespace {



    /**
     * Any argument may be null, and it is still handed to addChild, so a null child is left for
     * ContainerElement to handle. The sequence of addChild calls sets the order in which the
     * children are registered, which stays the same whatever order the factories take their
     * arguments in.
     */
    private LocationElement(
            AccuracyElement accuracy,
            AltitudeElement altitude,
            AltitudeAccuracyElement altitudeAccuracy,
            AnnotationElement annotation,
            CityElement city,
            CountryElement country,
            DisplayNameElement displayName,
            LatitudeElement latitude,
            LocationUriElement locationUri,
            LongitudeElement longitude,
            PostalCodeElement postalCode,
            StateElement state,
            StreetElement street) {
        mAccuracy = accuracy;
        addChild(mAccuracy);
        mAltitude = altitude;
        addChild(mAltitude);
        mAltitudeAccuracy = altitudeAccuracy;
        addChild(mAltitudeAccuracy);
        mAnnotation = annotation;
        addChild(mAnnotation);
        mCity = city;
        addChild(mCity);
        mCountry = country;
        addChild(mCountry);
        mDisplayName = displayName;
        addChild(mDisplayName);
        mLatitude = latitude;
        addChild(mLatitude);
        mLocationUri = locationUri;
        addChild(mLocationUri);
        mLongitude = longitude;
        addChild(mLongitude);
        mPostalCode = postalCode;
        addChild(mPostalCode);
        mState = state;
        addChild(mState);
        mStreet = street;
        addChild(mStreet);
    }

    /**
     * Produces a Location whose thirteen children are all null.
     */
    public static LocationElement createInstance() {

        return new LocationElement(
             null, // accuracy
             null, // altitude
             null, // altitude accuracy
             null, // annotation
             null, // city
             null, // country
             null, // display name
             null, // latitude
             null, // location
             null, // longitude
             null, // postal code
             null, // state
            null   // street
        );
    }


    /**
     * Fills seven address-style children and leaves accuracy, altitude, altitude accuracy,
     * annotation, latitude and longitude null. The LocationUri, PostalCode and State factories
     * return null for a null string, so a null argument leaves that child absent, while an empty
     * string still yields a child. The parameters are in a different order from the constructor's
     * arguments, so the constructor call maps each one by position.
     */
    public static LocationElement createInstance(String locationUri_, String displayName_, String country_,
                                                    String state_, String city_, String street_, String postalCode_){
        LocationUriElement locationUri = LocationUriElement.createInstance(locationUri_);
        DisplayNameElement displayName = DisplayNameElement.createInstance(displayName_);
        CountryElement country = CountryElement.createInstance(country_);
        StateElement state = StateElement.createInstance(state_);
        CityElement city = CityElement.createInstance(city_);
        StreetElement street = StreetElement.createInstance(street_);
        PostalCodeElement postalCode = PostalCodeElement.createInstance(postalCode_);

        return new LocationElement(
                null, // accuracy
                null, // altitude
                null, // altitude accuracy
                null, // annotation
                city, // city
                country, // country
                displayName, // display name
                null, // latitude
                locationUri, // location
                null, // longitude
                postalCode, // postal code
                state, // state
                street  // street
        );
    }

    /**
     * Takes one string per child, but in its own order: displayName comes first and locationUri
     * last. This order differs from both the seven-argument factory and the constructor, so a
     * caller must match arguments by name, not by position.
     */
    public static LocationElement createInstance(String displayName_, String country_,
                                                    String state_, String city_, String street_,
                                                    String postalCode_, String altitude_,
                                                    String altitudeAccuracy_, String longitude_,
                                                    String latitude_, String latitudeAccuracy_,
                                                    String annotation_, String locationUri_) {
        DisplayNameElement displayName = DisplayNameElement.createInstance(displayName_);
        CountryElement country = CountryElement.createInstance(country_);
        StateElement state = StateElement.createInstance(state_);
        CityElement city = CityElement.createInstance(city_);
        StreetElement street = StreetElement.createInstance(street_);
        PostalCodeElement postalCode = PostalCodeElement.createInstance(postalCode_);
        AltitudeElement altitude = AltitudeElement.createInstance(altitude_);
        AltitudeAccuracyElement altitudeAccuracy = AltitudeAccuracyElement.createInstance(altitudeAccuracy_);
        LongitudeElement longitude = LongitudeElement.createInstance(longitude_);
        LatitudeElement latitude = LatitudeElement.createInstance(latitude_);
        // The value passed as latitudeAccuracy_ becomes the Accuracy child, because no separate
        // latitude-accuracy child exists.
        AccuracyElement accuracy = AccuracyElement.createInstance(latitudeAccuracy_);
        AnnotationElement annotation = AnnotationElement.createInstance(annotation_);
        LocationUriElement locationUri = LocationUriElement.createInstance(locationUri_);

        return new LocationElement(
                accuracy, // accuracy
                altitude, // altitude
                altitudeAccuracy, // altitude accuracy
                annotation, // annotation
                city, // city
                country, // country
                displayName, // display name
                latitude, // latitude
                locationUri, // location
                longitude, // longitude
                postalCode, // postal code
                state, // state
                street  // street
        );
    }

    /**
     * Rebuilds a Location from a parsed element by scanning its direct children once. Each
     * recognised tag sets the matching local variable, and unknown tags are skipped. If a tag
     * appears twice, only its last occurrence is kept, because a later match overwrites the
     * earlier one. Children that never occur stay null.
     */
    public static LocationElement createInstance(Element element) {
        AccuracyElement accuracy = null;
        AltitudeElement altitude = null;
        AltitudeAccuracyElement altitudeAccuracy = null;
        AnnotationElement annotation = null;
        CityElement city = null;
        CountryElement country = null;
        DisplayNameElement displayName = null;
        LatitudeElement latitude = null;
        LocationUriElement locationUri = null;
        LongitudeElement longitude = null;
        PostalCodeElement postalCode = null;
        StateElement state = null;
        StreetElement street = null;

        final int j = element.getChildCount();
        for (int i = 0; i < j; ++i) {
            // Every child node is cast to Element, so the Location element is expected to contain
            // only element children here, not text nodes.
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();

            // Tags are compared exactly and case-sensitively against the name from getName, and
            // the child's namespace is not checked at this point.
            if (child_tag.equals("Accuracy")) {
                accuracy = AccuracyElement.createInstance(child);
            } else if (child_tag.equals("Altitude")) {
                altitude = AltitudeElement.createInstance(child);
            } else if (child_tag.equals("AltitudeAccuracy")) {
                altitudeAccuracy = AltitudeAccuracyElement.createInstance(child);
            } else if (child_tag.equals("Annotation")) {
                annotation = AnnotationElement.createInstance(child);
            } else if (child_tag.equals("City")) {
                city = CityElement.createInstance(child);
            } else if (child_tag.equals("Country")) {
                country = CountryElement.createInstance(child);
            } else if (child_tag.equals("DisplayName")) {
                displayName = DisplayNameElement.createInstance(child);
            } else if (child_tag.equals("Latitude")) {
                latitude = LatitudeElement.createInstance(child);
            } else if (child_tag.equals(LocationUriElement.ELEMENT_TAG)) {
                locationUri = LocationUriElement.createInstance(child);
            } else if (child_tag.equals(LongitudeElement.ELEMENT_TAG)) {
                longitude = LongitudeElement.createInstance(child);
            } else if (child_tag.equals(PostalCodeElement.ELEMENT_TAG)) {
                postalCode = PostalCodeElement.createInstance(child);
            } else if (child_tag.equals(StateElement.ELEMENT_TAG)) {
                state = StateElement.createInstance(child);
            } else if (child_tag.equals("Street")) {
                street = StreetElement.createInstance(child);
            }
        }

        return new LocationElement(
                accuracy, // accuracy
                altitude, // altitude
                altitudeAccuracy, // altitude accuracy
                annotation, // annotation
                city, // city
                country, // country
                displayName, // display name
                latitude, // latitude
                locationUri, // location
                longitude, // longitude
                postalCode, // postal code
                state, // state
                street  // street
        );
    }

    //region Children
    //region [Optional] Accuracy Element
    public final AccuracyElement mAccuracy;
    //endregion

    //region [Optional] Altitude Element
    public final AltitudeElement mAltitude;
    //endregion

    //region [Optional] Altitude Accuracy Element
    public final AltitudeAccuracyElement mAltitudeAccuracy;
    //endregion

    //region [Optional] Annotation Element
    public final AnnotationElement mAnnotation;
    //endregion

    //region [Optional] City Element
    public final CityElement mCity;
    //endregion

    //region [Optional] Country Element
    public final CountryElement mCountry;
    //endregion

    //region [Optional] Display Name Element
    public final DisplayNameElement mDisplayName;
    //endregion

    //region [Optional] Latitude Element
    public final LatitudeElement mLatitude;
    //endregion

    //region [Optional] Location URI Element
    public final LocationUriElement mLocationUri;
    //endregion

    //region [Optional] Longitude Element
    public final LongitudeElement mLongitude;
    //endregion

    //region [Optional] Postal Code Element
    public final PostalCodeElement mPostalCode;
    //endregion

    //region [Optional] State Element
    public final StateElement mState;
    //endregion

    //region [Optional] Street Element
    public final StreetElement mStreet;
    //endregion
    //endregion

    @Override
    public StringBuilder makeupRequestXML(
            final StringBuilder request_xml,
            final Namespace default_ns,
            final Namespace[] declared_ns,
                              EASVersion version, BaseElement parent) {
        // This element is available since version 16.0
        if (0 <= version.compareTo(EASVersion.EAS_16_0)) {
            // compareTo returns zero or more for version 16.0 or later, for example 16.1. In that
            // case ContainerElement appends this element and its children to request_xml.
            return super.makeupRequestXML(request_xml, default_ns, declared_ns, version, parent);
        }

        // For an earlier version such as 14.1, nothing is appended. The whole Location subtree,
        // including any children, is left out of the request, and the caller's builder comes back
        // unchanged.
        return request_xml;
    }

    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    //region Stuff for implementing ContainerElement
    public static final String ELEMENT_TAG = "Location";

    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * The local name must equal Location, and the namespace must equal TARGET_NAMESPACE.value()
     * followed by a colon. So getNamespace has to report the namespace with that trailing colon
     * for a match.
     */
    public static boolean matches(Element element) {
        return element.getName().equals(ELEMENT_TAG) &&
                element.getNamespace().equals(TARGET_NAMESPACE.value() + ":");
    }

    @Override
    public String outline() {
        // In release builds a fixed placeholder replaces the children's content, so outlines never
        // show location details.
        if (BuildConfig.DEBUG) {
            return super.outline();
        } else {
            return " ... (omitted) ... ";
        }
    }
    //endregion
}
