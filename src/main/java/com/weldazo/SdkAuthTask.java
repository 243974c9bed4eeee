/*
 * Runnable that requests the SDK auth endpoint built from the account manager's map SDK key and
 * discards the returned status code. Any failure is only printed.
 */
package com.weldazo;

import com.weldazo.http.HttpHelper;
import com.weldazo.services.account.MapmyIndiaAccountManager;

class SdkAuthTask implements Runnable {
	final MapView mapView;

	SdkAuthTask(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		try {

			String urlPath = "https://apis.mapvendor.example/advancedmaps/v1/" + MapmyIndiaAccountManager.getInstance().getMapSDKKey() + "/sdk_auth/";


			HttpHelper.fetchStatusCode(urlPath);
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}
}
