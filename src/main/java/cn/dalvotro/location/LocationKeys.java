/*
 * Holds string constants that name a location module and its action, and the keys under which a
 * position's coordinates, altitude and accuracy are stored.
 */
package cn.dalvotro.location;

/**
 * Key names for location data.
 */
public class LocationKeys {

    public static final String module = "location";

    public static final String action = "locationAction";

    public static final String latitudeKey = "Latitude";

    public static final String longitudeKey = "Longitude";

    public static final String altitudeKey = "Altitude";

    public static final String accuracyKey = "Accuracy";

}
