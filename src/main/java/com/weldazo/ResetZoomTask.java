/*
 * TimerTask that, when run, sets the given MapView's zoomResetCount back to zero.
 */
package com.weldazo;

import java.util.TimerTask;

class ResetZoomTask  extends TimerTask {
    final MapView mapView;

    ResetZoomTask(MapView mapView){
        this.mapView = mapView;
    }
    @Override
    public void run() {
        mapView.zoomResetCount = 0;
    }
}
