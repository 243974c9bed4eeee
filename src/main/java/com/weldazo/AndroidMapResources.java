/*
 * Supplies the map engine with Android-backed label strings, marker icons and screen density.
 * Labels come from getLabel, keyed by the label type's ordinal, and formatLabel fills their
 * placeholders. getIcon turns one of three embedded SVG documents into a bitmap sized in physical
 * inches for the current screen, and getIconDrawable wraps that bitmap. The constructor caches the
 * context and display metrics only when the context is non-null, so the icon and density methods
 * rely on a non-null context having been passed.
 */
package com.weldazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.DisplayMetrics;

import com.weldazo.svg.SvgParser;
import com.weldazo.util.MapResources;

import java.lang.reflect.Field;

public class AndroidMapResources implements MapResources {

    /**
     * Used by getIcon and getIconDrawable to reach resources; stays null if the constructor
     * received null.
     */
    Context context;
    private DisplayMetrics displayMetrics;


    public AndroidMapResources(Context context) {

        if(context!=null) {
            displayMetrics = context.getResources().getDisplayMetrics();

            this.context = context;
        }

    }


    /**
     * Builds decode options that scale bitmaps from the platform default density to this screen's
     * densityDpi, setting inDensity and inTargetDensity through reflection. Returns null if any of
     * the four fields is missing or cannot be accessed.
     */
    private BitmapFactory.Options createDensityOptions() {
        try {

            Field defaultDensityField = DisplayMetrics.class.getDeclaredField(
                    "DENSITY_DEFAULT");
            Field inDensityField = BitmapFactory.Options.class
                    .getDeclaredField("inDensity");
            Field inTargetDensityField = BitmapFactory.Options.class
                    .getDeclaredField("inTargetDensity");
            Field densityDpiField = DisplayMetrics.class
                    .getDeclaredField("densityDpi");

            BitmapFactory.Options options = new BitmapFactory.Options();
            inDensityField.setInt(options,
                                       defaultDensityField.getInt(null));
            inTargetDensityField.setInt(
                    options, densityDpiField.getInt(displayMetrics));

            return options;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            return null;
        }
    }

    @Override
    public String getLabel(MapLabelType labelType) {
        // cases follow the declaration order of MapLabelType
        switch (labelType.ordinal()) {
            case 0:
                return "MapVendor";
            case 1:
                return "MapVendor 2x";
            case 2:
                return "MapVendor Indic";
            case 3:
                return "MapVendor 2x 256";
            // Ordinals 4 to 8 are format patterns with one %s for a distance value, filled in by
            // formatLabel.
            case 4:
                return "%s m";
            case 5:
                return "%s km";
            case 6:
                return "%s mi";
            case 7:
                return "%s nm";
            case 8:
                return "%s ft";
            // Any ordinal past 8 falls back to the enum constant's own name.
            default:
                return labelType.name();
        }
    }

    @Override
    public String formatLabel(MapLabelType labelType, Object... args) {
        // The label acts as the format pattern, so ordinal 5 with argument 2.5 gives "2.5 km".
        // Labels without a placeholder come back unchanged, and extra arguments are ignored.
        return String.format(getLabel(labelType), args);
    }

    /**
     * All three SVG documents declare a 512 by 512 canvas; getIcon renders them at a pixel size
     * computed from screen density.
     */
    public static final String currentLocationSvg = "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
            " <!-- Created with SVG-edit - http://svg-edit.googlecode.com/ -->\n" +
            " <g>\n" +
            "  <title>Layer 1</title>\n" +
            "  <circle fill=\"#ffffff\" stroke=\"#000000\" stroke-width=\"0.75\" cx=\"256\" cy=\"256\" id=\"svg_2\" r=\"250\"/>\n" +
            "  <circle fill=\"#33b5e5\" stroke=\"#000000\" stroke-width=\"0\" stroke-linejoin=\"null\" stroke-linecap=\"null\" cx=\"255\" cy=\"256\" id=\"svg_3\" r=\"175\"/>\n" +
            " </g>\n" +
            "</svg>";

    public static final String directionArrowSvg = "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
            " <g>\n" +
            "  <title>Layer 1</title>\n" +
            "  <path transform=\"rotate(-44.222373962402344 259.84085083007807,343.0645141601562) \" fill=\"#33b5e5\" d=\"m317.95355,549.23785c44.543,-109.67505 161.556,-427.52603 161.556,-427.52603s-404.941,151.811 -432.65001,163.08099c-12.045,4.89902 -13.01,23.47302 -4.914,31.56702c40.418,40.41699 153.333,9.59799 193.87201,50.13699c40.541,40.53998 8.217,151.953 48.63399,192.37c11.50101,11.5 28.13501,3.578 33.50201,-9.62897l0,0z\" id=\"svg_1\"/>\n" +
            " </g>\n" +
            "</svg>";

    public static final String markerDefaultSvg = "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
            " <g>\n" +
            "  <title>Layer 1</title>\n" +
            "  <g id=\"svg_1\">\n" +
            "   <path id=\"svg_2\" fill=\"#33b5e5\" d=\"m256,2.99998c-99.41176,0 -180,75.51354 -180,168.66667c0,29.95982 8.586,57.97917 23.202,82.3515c2.42776,4.048 4.9725,8.03275 7.7355,11.8699l149.0625,243.11197l149.0625,-243.11197c2.29498,-3.18359 4.27502,-6.55692 6.32251,-9.88806l1.41748,-1.98184c14.60251,-24.37233 23.19751,-52.39145 23.19751,-82.3513c0,-93.15312 -80.595,-168.66666 -180,-168.66666l0,-0.00021zm0,84.33334c49.70248,0 90,37.75793 90,84.33334c0,46.57307 -40.29752,84.33334 -90,84.33334c-49.70474,0 -90,-37.76027 -90,-84.33334c0,-46.57541 40.29526,-84.33334 90,-84.33334z\"/>\n" +
            "   <path id=\"svg_3\" fill=\"#2BA1CC\" d=\"m256,66.24998c-62.1315,0 -112.5,47.19695 -112.5,105.41667c0,58.21088 50.3685,105.41666 112.5,105.41666c62.1225,0 112.5,-47.20578 112.5,-105.41666c0,-58.21973 -50.3775,-105.41667 -112.5,-105.41667zm0,42.16667c37.28247,0 67.5,28.3166 67.5,63.25s-30.21753,63.25 -67.5,63.25s-67.5,-28.31659 -67.5,-63.25s30.21751,-63.25 67.5,-63.25z\"/>\n" +
            "  </g>\n" +
            " </g>\n" +
            "</svg>";

    @Override
    public android.graphics.Bitmap getIcon(MarkerType markerType) {
        try {

            String svg;
            float preferedSize;
            // Picks the markup by the enum constant's name, together with an intended on-screen
            // size in inches.
            switch (markerType.name()) {
                case "marker_default":
                    svg = markerDefaultSvg;
                    preferedSize = .3f;//in inch
                    break;
                case "current_location":
                    svg = currentLocationSvg;
                    preferedSize = .14f;//in inch
                    break;
                case "direction_arrow":
                    svg = directionArrowSvg;
                    preferedSize = .3f;//in inch
                    break;
                default:
                    svg = null;
                    preferedSize = .3f;//in inch
                    break;
            }


            // Reads densityDpi from the context each call rather than from the metrics cached in
            // the constructor.
            float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            // Pixels equal dots per inch times inches, truncated toward zero. At 480 dpi a 0.3
            // inch marker is 144 px and the 0.14 inch location dot is 67 px.
            final int size = (int) (densityDpi * preferedSize) * 15 / 15;
            final SvgParser svgParser = SvgParser.fromString(svg);
            final Picture icon = svgParser.renderToPicture(size, size);
            PictureDrawable pictureDrawable = new PictureDrawable(icon);
            // PictureDrawable reports the Picture's own width and height as its intrinsic size, so
            // the bitmap matches the rendered size.
            Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPicture(pictureDrawable.getPicture());


            return bitmap;
        } catch (OutOfMemoryError e) {
            // Requests a collection and then rethrows, so callers still see the out-of-memory
            // error.
            System.gc();
            throw e;
        }
    }

    @Override
    public Drawable getIconDrawable(MarkerType markerType) {
        // Renders a new bitmap on every call, with no caching, and attaches resources so the
        // drawable knows the screen density.
        return new BitmapDrawable(context.getResources(),getIcon(markerType));
    }

    @Override
    public float getDensity() {
        return displayMetrics.density;
    }
}
