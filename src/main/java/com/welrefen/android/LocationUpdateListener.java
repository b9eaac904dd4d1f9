/*
 * Passes every location fix the platform reports to the app's setLocation; status changes and
 * providers being turned on or off are accepted and ignored.
 */
package com.welrefen.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the app's last known location up to date.
 */
class LocationUpdateListener implements LocationListener {

	private Tonight app;

	LocationUpdateListener(Tonight app) {
		this.app = app;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each fix is passed on unfiltered, whatever its accuracy or age.
		app.setLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
