/*
 * Stand-in for the map renderer (not rebuilt here): a plain View that keeps the zoom level (between
 * a min and a max), the centre, the overlays and the saved state, and starts the SDK's helper tasks.
 * It draws no tiles.
 */
package com.weldazo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.weldazo.layers.MapOverlay;
import com.weldazo.services.account.MapmyIndiaAccountManager;
import com.weldazo.util.BoundingBoxE6;
import com.weldazo.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MapView extends View {

    static final int MIN_ZOOM = 4, MAX_ZOOM = 18, TILE_SIZE = 256;
    /** Zoom steps closer together than this count as one gesture in zoomResetCount. */
    static final long ZOOM_RESET_DELAY_MILLIS = 1000;

    Bundle savedState;
    volatile int zoomResetCount;

    private int zoomLevel = MIN_ZOOM;
    private GeoPoint center = BoundingBoxE6.SERVICE_AREA.getCenter();
    private final List<MapOverlay> overlays = new ArrayList<>();
    private final Timer zoomResetTimer = new Timer("zoom-reset", true);

    public MapView(Context context) {
        super(context);
        // The SDK check sends the account's map SDK key, so it runs only when a key was set before
        // this view is made.
        if (MapmyIndiaAccountManager.getInstance().getMapSDKKey() != null) {
            new Thread(new SdkAuthTask(this), "sdk-auth").start();
        }
    }

    /** Clamps to the zoom range and returns the zoom level now in use. */
    public int setZoom(int zoom) {
        zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        invalidate();
        return zoomLevel;
    }

    public boolean zoomIn() {
        return zoomBy(1);
    }

    public boolean zoomOut() {
        return zoomBy(-1);
    }

    private boolean zoomBy(int step) {
        int before = zoomLevel;
        if (setZoom(zoomLevel + step) == before) {
            return false;
        }
        zoomResetCount++;
        zoomResetTimer.schedule(new ResetZoomTask(this), ZOOM_RESET_DELAY_MILLIS);
        return true;
    }

    public boolean canZoomIn() {
        return zoomLevel < MAX_ZOOM;
    }

    public boolean canZoomOut() {
        return zoomLevel > MIN_ZOOM;
    }

    public List<MapOverlay> getOverlays() {
        return overlays;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
        invalidate();
    }

    public GeoPoint getCenter() {
        return center;
    }

    /**
     * Centres on the box at the highest zoom that shows all of it (a linear fit, not Mercator); deferred until the view has a size.
     */
    public void zoomToBoundingBox(BoundingBoxE6 boundingBox) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new ZoomToBoundsTask(this, boundingBox));
            return;
        }
        double zoomX = log2(getWidth() * 360E6 / (TILE_SIZE * Math.max(1, boundingBox.getLongitudeSpanE6())));
        double zoomY = log2(getHeight() * 180E6 / (TILE_SIZE * Math.max(1, boundingBox.getLatitudeSpanE6())));
        setZoom((int) Math.floor(Math.min(zoomX, zoomY)));
        setCenter(boundingBox.getCenter());
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public void onDetach() {
        zoomResetTimer.cancel();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("scrollX", getScrollX());
        state.putInt("scrollY", getScrollY());
        state.putInt("zoomLevel", zoomLevel);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        savedState = (Bundle) state;
        super.onRestoreInstanceState(savedState.getParcelable("superState"));
        getViewTreeObserver().addOnGlobalLayoutListener(new MapStateRestorer(this));
    }
}
