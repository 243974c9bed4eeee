/*
 * A one-shot layout listener. On the first global layout it unregisters itself from the wrapped
 * map view's tree, using the older method name before Jelly Bean. It then invokes the ready
 * callback if one is set and swallows any exception.
 */
package com.weldazo;

import android.os.Build;
import android.view.ViewTreeObserver;

class MapReadyNotifier implements ViewTreeObserver.OnGlobalLayoutListener {

	final MapmyIndiaMapView mapView;

	MapReadyNotifier(MapmyIndiaMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onGlobalLayout() {


		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				mapView.mapView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			} else {
				mapView.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			if(mapView.onMapReadyCallback != null) {
				mapView.onMapReadyCallback.onMapReady();
			}
		}catch (Exception e){
			//skip
		}


	}
}
