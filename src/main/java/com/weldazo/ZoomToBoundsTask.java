/*
 * Runnable that calls zoomToBoundingBox on the given map view with the box captured at
 * construction.
 */
package com.weldazo;

import com.weldazo.util.BoundingBoxE6;

class ZoomToBoundsTask implements Runnable {
	final MapView mapView;
	final BoundingBoxE6 boundingBox;


	ZoomToBoundsTask(MapView mapView, BoundingBoxE6 boundingBox) {
		this.mapView = mapView;
		this.boundingBox = boundingBox;
	}

	@Override
	public void run() {
		mapView.zoomToBoundingBox(boundingBox);
	}
}
