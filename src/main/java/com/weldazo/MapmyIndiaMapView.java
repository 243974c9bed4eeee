/*
 * Wraps a MapView in a RelativeLayout and lays a fixed image button, a vertical zoom-in/zoom-out
 * pair and a current-location button over it. All of these are created in code and found again
 * later by small integer ids. Every constructor calls init, which builds these children only
 * outside edit mode and hides both control groups until showZoomButtons or
 * showCurrentLocationButton is called. Clicks on the controls go through onClick to the wrapped
 * MapView. Detaching tears the MapView down and nulls it, which is why every click path checks for
 * null. Child removal calls are swallowed.
 */
package com.weldazo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldazo.layers.MapOverlay;
import com.weldazo.layers.UserLocationOverlay;
import com.weldazo.util.BitmapCache;
import com.weldazo.util.BoundingBoxE6;

public class MapmyIndiaMapView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "MapmyIndiaMapView";
    /**
     * Null in edit mode and after onDetachedFromWindow; only init assigns it.
     */
    MapView mapView;
    OnMapReadyCallback onMapReadyCallback;

    /**
     * View ids assigned with setId and looked up again with findViewById; each must differ from
     * the others for the lookups to reach the right child.
     */
    private static final int ZOOM_IN_ID = 0, ZOOM_OUT_ID = 1, CURRENT_LOCATION_ID = 3, ZOOM_CONTROLS_ID = 4;
    private static final int MAX_ZOOM_RANGE = 100;
    private static final int BUTTON_SIZE_DP = 24;

    public MapmyIndiaMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MapmyIndiaMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapmyIndiaMapView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    void init() {
        if (!isInEditMode()) {
            mapView = new MapView(getContext());
            // Added first, so it is the bottom child; the image button and controls added after it
            // are drawn above it.
            super.addView(mapView);
            mapView.setZoom(6);

            ImageButton button = new ImageButton(getContext());
            button.setImageBitmap(BitmapCache.getInstance(getContext()).getBitmap());
            // The image is display-only: it takes no clicks and no focus.
            button.setClickable(false);
            button.setBackgroundResource(android.R.color.transparent);
            button.setFocusable(false);
            // Height is BUTTON_SIZE_DP scaled to pixels; at density 2.0 that is 24 * 2 = 48 px,
            // giving a bottom margin of 48 * 2 / 3 = 32 px and a right margin of 48 / 2 = 24 px.
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (BUTTON_SIZE_DP * getResources().getDisplayMetrics().density));
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.bottomMargin = params.height * 2 / 3;
            params.rightMargin = params.height / 2;
            super.addView(button, params);
            // The controls must exist before the two show calls below, because those look them up
            // by id to hide them.
            addControls();
            showCurrentLocationButton(false);
            showZoomButtons(false);

            // Registered only after every child is in place, with this view passed to
            // MapReadyNotifier.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MapReadyNotifier(this));
        }

    }

    void addControls() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This one LinearLayout.LayoutParams instance is shared by both zoom buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        params.addRule(CENTER_VERTICAL, TRUE);

        Button zoomInButton = new Button(getContext());
        zoomInButton.setText("zoomIn");
        zoomInButton.setId(ZOOM_IN_ID);
        zoomInButton.setLayoutParams(layoutParams);

        Button zoomOutButton = new Button(getContext());
        zoomOutButton.setText("zoomOut");
        zoomOutButton.setId(ZOOM_OUT_ID);
        zoomOutButton.setLayoutParams(layoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(ZOOM_CONTROLS_ID);
        linearLayout.addView(zoomInButton);
        linearLayout.addView(zoomOutButton);

        super.addView(linearLayout, params);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_RIGHT, TRUE);
        // A raw pixel margin, not scaled by display density, separating the location button from
        // the zoom column it sits below.
        params2.topMargin = 40;
        params2.addRule(BELOW, linearLayout.getId());
        Button currentLocationButton = new Button(getContext());
        currentLocationButton.setText("CL");
        currentLocationButton.setId(CURRENT_LOCATION_ID);
        super.addView(currentLocationButton, params2);

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each zoom branch changes the zoom and then refreshes both buttons, so reaching a limit
        // disables the button that was pressed and re-enables the opposite one.
        switch (v.getId()) {
            case ZOOM_IN_ID:
                if (mapView != null) {
                    mapView.zoomIn();
                    v.setEnabled(mapView.canZoomIn());
                    findViewById(ZOOM_OUT_ID).setEnabled(mapView.canZoomOut());
                }
                break;
            case ZOOM_OUT_ID:
                if (mapView != null) {
                    mapView.zoomOut();
                    v.setEnabled(mapView.canZoomOut());
                    findViewById(ZOOM_IN_ID).setEnabled(mapView.canZoomIn());
                }
                break;
            case CURRENT_LOCATION_ID:
                if (mapView != null) {
                    // Every UserLocationOverlay in the list is checked, so with several enabled
                    // ones the map ends up centered on the last qualifying location.
                    for (MapOverlay mapOverlay : mapView.getOverlays()) {
                        if (mapOverlay instanceof UserLocationOverlay) {
                            UserLocationOverlay userLocationOverlay = (UserLocationOverlay) mapOverlay;
                            if (userLocationOverlay.isMyLocationEnabled()) {
                                // only center on the user when the location lies inside the supported area
                                if (userLocationOverlay.getMyLocation() != null && BoundingBoxE6.SERVICE_AREA.contains(userLocationOverlay.getMyLocation()))
                                    mapView.setCenter(userLocationOverlay.getMyLocation());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the MapView and drops the reference, after which onClick skips every action and
        // getMapView returns null.
        if (mapView != null) {
            mapView.onDetach();
            mapView = null;
        }
        // Requests a garbage collection run before the superclass detach.
        Runtime.getRuntime().gc();
        super.onDetachedFromWindow();
    }

    /**
     * These lookups return null in edit mode, where init creates no controls.
     */
    public Button getCurrentLocationButton() {
        return (Button) findViewById(CURRENT_LOCATION_ID);
    }

    public Button getZoomInButton() {
        return (Button) findViewById(ZOOM_IN_ID);
    }

    public Button getZoomOutButton() {
        return (Button) findViewById(ZOOM_OUT_ID);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void showCurrentLocationButton(boolean show) {
        findViewById(CURRENT_LOCATION_ID).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Toggles the whole LinearLayout, so both zoom buttons appear or disappear together.
     */
    public void showZoomButtons(boolean show) {
        findViewById(ZOOM_CONTROLS_ID).setVisibility(show ? VISIBLE : GONE);
    }

    // Child views are managed internally, so removal requests are ignored.
    @Override
    public void removeView(View view) {

    }

    /**
     * Also a no-op, so the children built in init stay attached.
     */
    @Override
    public void removeViewAt(int index) {

    }

    @Override
    public void removeViews(int start, int count) {

    }

    /**
     * Does nothing either, so no caller can clear out the MapView or the controls this way.
     */
    @Override
    public void removeAllViews() {

    }

    /**
     * Returns null in edit mode or once the view has been detached.
     */
    public MapView getMapView() {
        return mapView;
    }

    public interface OnMapReadyCallback {
        void onMapReady();
    }

    public OnMapReadyCallback getOnMapReadyCallback() {
        return onMapReadyCallback;
    }

    /**
     * Only stores the callback; this class never calls onMapReady itself.
     */
    public void setOnMapReadyCallback(OnMapReadyCallback onMapReadyCallback) {
        this.onMapReadyCallback = onMapReadyCallback;
    }
}
