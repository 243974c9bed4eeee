/*
 * A one-shot layout listener. After the first layout it removes itself, then restores scroll
 * position and zoom from the map view's saved state. Missing scroll values default to 0 and a
 * missing zoom defaults to 5.
 */
package com.weldazo;

import android.os.Build;
import android.view.ViewTreeObserver;

class MapStateRestorer implements ViewTreeObserver.OnGlobalLayoutListener {

	final MapView mapView;

	MapStateRestorer(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onGlobalLayout() {
		//noinspection deprecation
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Removing itself before restoring keeps later layout passes from reapplying the saved
			// state.
			mapView.getViewTreeObserver().removeGlobalOnLayoutListener(
					this);
		} else {
			mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		// Set the scroll and zoom state when the view is ready.
		mapView.scrollTo(mapView.savedState.getInt(
				"scrollX", 0), mapView.savedState
				.getInt("scrollY", 0));
		mapView.setZoom(mapView.savedState.getInt(
				"zoomLevel", 5));
	}
}
