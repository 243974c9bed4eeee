package com.weldazo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Labels, marker icons and density the map draws with.
 */
public interface MapResources {

    /**
     * Label types; AndroidMapResources picks each text by this declaration order.
     */
    enum MapLabelType {
        /**
         * Append new types at the end; inserting or moving one shifts the text picked for those
         * after it.
         */
        mapvendor, mapvendor_2x, mapvendor_indic, mapvendor_2x_256,
        format_distance_meters, format_distance_kilometers, format_distance_miles,
        format_distance_nautical_miles, format_distance_feet
    }

    enum MarkerType {
        /**
         * getIcon gives a Bitmap and getIconDrawable a Drawable for the same type.
         */
        marker_default, current_location, direction_arrow
    }

    String getLabel(MapLabelType labelType);

    String formatLabel(MapLabelType labelType, Object... args);

    Bitmap getIcon(MarkerType markerType);

    Drawable getIconDrawable(MarkerType markerType);

    float getDensity();
}
