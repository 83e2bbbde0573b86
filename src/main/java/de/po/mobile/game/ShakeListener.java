package de.po.mobile.game;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * ShakeListener
 * 
 * Erkennt Schuetteln am Beschleunigungssensor und meldet es dem
 * OnShakeListener.
 * 
 */
public class ShakeListener implements SensorEventListener {

	// Ab dieser Gesamtbeschleunigung gilt ein Ereignis als Schuetteln
	private static final float SCHWELLE = 2 * SensorManager.GRAVITY_EARTH;

	// Starke Ereignisse innerhalb einer Sekunde (in Nanosekunden) gehoeren zum
	// selben Schuetteln
	private static final long PAUSE = 1000000000L;

	private OnShakeListener mShakeListener;

	// Zeitstempel des letzten Schuettelns; so gesetzt, dass schon das erste
	// starke Ereignis zaehlt
	private long letztesSchuetteln = -PAUSE;

	/**
	 * OnShakeListener
	 * 
	 * Wird einmal je Schuetteln aufgerufen.
	 * 
	 */
	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (Math.sqrt(x * x + y * y + z * z) > SCHWELLE
				&& event.timestamp - letztesSchuetteln >= PAUSE) {
			letztesSchuetteln = event.timestamp;
			mShakeListener.onShake();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
