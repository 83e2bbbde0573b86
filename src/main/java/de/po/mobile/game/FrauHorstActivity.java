package de.po.mobile.game;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.Random;

/**
 * FrauHorstActivity
 * 
 * Hauptklasse des Androidteils der App. Benutzt ShakeListener zum Erkennen von
 * Schuetteln.
 * 
 */
public class FrauHorstActivity extends Activity {

	private SensorManager mSensorManager;
	private ShakeListener mRollListener;

	// Wuefel Werte
	int wert1;
	int wert2;

	// Regeln fuer Trinken
	String[] grundRegeln;

	// Imagereferenzen fuer die 6 Wuerfelbilder
	int[] dice;

	// SoundFile
	MediaPlayer wurfSound;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The last roll survives a configuration change; onCreate reads it back with -1 as the
		// fallback.
		super.onSaveInstanceState(outState);
		outState.putInt("w1", wert1);
		outState.putInt("w2", wert2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Rolllistener verbinden
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mRollListener = new ShakeListener();
		mRollListener.setOnShakeListener(new RollDiceListener());

		// A value of -1 means nothing has been rolled, so werteSetzen leaves the layout's initial
		// dice images and text untouched.
		if (savedInstanceState != null) {
			// Configuationaenderungen beachten
			wert1 = savedInstanceState.getInt("w1", -1);
			wert2 = savedInstanceState.getInt("w2", -1);
		} else {
			wert1 = -1;
			wert2 = -1;
		}

		// Grundregeln (Index = Augensumme)
		grundRegeln = new String[36];
		// The index is the sum of the zero-based values, two below the pip total. For example,
		// faces 3 and 4 give 2 + 3 = 5, which is the rechts rule. Indexes without a rule stay null
		// and add no text.
		grundRegeln[5] = getString(R.string.rechts);
		grundRegeln[6] = getString(R.string.du);
		grundRegeln[7] = getString(R.string.links);
		grundRegeln[9] = getString(R.string.brille);

		// Imagereferenzen
		dice = new int[6];
		dice[0] = R.drawable.eins;
		dice[1] = R.drawable.zwei;
		dice[2] = R.drawable.drei;
		dice[3] = R.drawable.vier;
		dice[4] = R.drawable.fuenf;
		dice[5] = R.drawable.sechs;

		wurfSound = MediaPlayer.create(this, R.raw.wurf);

		// Hintergrundbild je nach Datum (Weihnachten / Advent)
		ImageView hintergrund = (ImageView) findViewById(R.id.mainGameBackground);
		Date now = new Date(System.currentTimeMillis());
		
		// Advent1
		if (now.after(new Date(1354406400000L)) && now.before(new Date(1354924800000L))) {
			hintergrund.setImageResource(R.drawable.game_background_advent1);
		} 
		// Advent2
		else if (now.after(new Date(1354924800000L)) && now.before(new Date(1355616000000L))) {
			hintergrund.setImageResource(R.drawable.game_background_advent2);
		}
		// Advent3
		else if (now.after(new Date(1355616000000L)) && now.before(new Date(1356220800000L))) {
			hintergrund.setImageResource(R.drawable.game_background_advent3);	
		}
		// Advent4
		else if (now.after(new Date(1356220800000L)) && now.before(new Date(1356368400000L))) {
			hintergrund.setImageResource(R.drawable.game_background_advent4);
		}
		// Weihnachten
		else if (now.after(new Date(1356368400000L)) && now.before(new Date(1357430400000L))) {
			hintergrund.setImageResource(R.drawable.game_background_weihnachten);
		}

		ImageView imGuter = (ImageView) findViewById(R.id.wuerfel1);
		ImageView imBoeser = (ImageView) findViewById(R.id.wuerfel2);

		// Tapping either die rolls both, the same as shaking.
		imGuter.setOnClickListener(new WerfenOnClickListener());
		imBoeser.setOnClickListener(new WerfenOnClickListener());

		// Falls es ein Update gab, die Werte mittels neuer Resourcen
		// versorgen, sonst nach "Wurf" die Wuerfelwerte setzen
		werteSetzen();
	}

	/**
	 * wuerfeln
	 * 
	 * Alle arbeiten, die mit dem Wuerfeln und der Ergebnispraesentation
	 * zusammenhaengen. 
	 * Sound, Grafiken, Plakat
	 *  
	 */
	public void wuerfeln() {
		Random rand = new Random();
		// Both values are zero-based (0..5), matching the dice array and the grundRegeln index.
		wert1 = rand.nextInt(6);
		wert2 = rand.nextInt(6);
		// A roll during playback lets the running sound finish instead of restarting it.
		if (!wurfSound.isPlaying()) {
			wurfSound.start();
		}

		
		werteSetzen();
		// The images and text are updated before a poster activity is started on top.
		plakatAnzeigen();

	}

	
	/**
	 * Setzt die Wuerfelbilder und den Aktionstext zum Wurfergebnis
	 */
	private void werteSetzen() {
		// Skipped while either value is still -1, which would index outside dice.
		if (wert1 >= 0 && wert2 >= 0) {
			// Images holen und auf passende Bilder setzen
			ImageView imGuter = (ImageView) findViewById(R.id.wuerfel1);
			ImageView imBoeser = (ImageView) findViewById(R.id.wuerfel2);

			TextView aktion = (TextView) findViewById(R.id.aktion);

			// Wuerfelbilder setzen
			imGuter.setImageResource(dice[wert1]);
			imBoeser.setImageResource(dice[wert2]);

			// Regeln zusammenschneiden
			int summe = wert1 + wert2;
			String aktionText = "";
			if (grundRegeln[summe] != null) {
				aktionText = grundRegeln[summe];
			}

			// A double takes precedence over the Horst rule, so sum 2 from two equal values (pips
			// 2 and 2) gives only the double text. The count shown is the pip value: wert1 = 2
			// shows 3.
			if (wert1 == wert2) {
				// Falls Pasch, Regel anhaengen
				if (aktionText != "")
					aktionText += " und ";
				aktionText += getString(R.string.frau_horst_muss) + " "
						+ (wert1 + 1) + getString(R.string.n_trinken);
			} else if (summe == 2) {
				// Falls Horst, Regel anhaengen
				if (aktionText != "")
					aktionText += " und ";
				aktionText += getString(R.string.horst);

			}

			if (aktionText != "")
				aktionText += ".";

			// Empty text gets a fully transparent background; any rule text gets a translucent
			// white one (alpha 0xcc).
			if (aktionText.length() < 1) {
				aktion.setBackgroundColor(0x00ffffff);

			} else {
				aktion.setBackgroundColor(0xccffffff);
			}

			aktion.setText(aktionText);

		}

	}

	/**
	 * plakatAnzeigen
	 * 
	 * Plakate zu den Sonderregeln Horst und Brille anzeigen (Activity).
	 * 
	 */
	private void plakatAnzeigen() {
		int summe = wert1 + wert2;
		// Sum 2 with unequal values can only be pips 1 and 3. Sum 9 can only be pips 5 and 6, the
		// same case as grundRegeln[9].
		if (summe == 2 && wert1 != wert2) {
			Intent i = new Intent(this, PlakatActivity.class);
			i.putExtra("plakat", 0);
			startActivity(i);
		} else if (summe == 9) {
			Intent i = new Intent(this, PlakatActivity.class);
			i.putExtra("plakat", 1);
			startActivity(i);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// The shake listener is registered on every resume and removed again in onStop.
		super.onResume();
		// Registrierung des ShakeListeners
		mSensorManager.registerListener(mRollListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		// Deregistrieren des ShakeListeners
		mSensorManager.unregisterListener(mRollListener);
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Soundplayer freigeben, onCreate erzeugt beim naechsten Mal einen neuen
		wurfSound.release();
		super.onDestroy();
	}

	/**
	 * WerfenOnClickListener
	 * 
	 * ClickHandler fuer die Wuerfel
	 * 
	 */
	private class WerfenOnClickListener implements View.OnClickListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View v) {
			wuerfeln();
		}

	};

	/**
	 * RollDiceListener
	 * 
	 * Handler fuer das Schuetteln.
	 * 
	 */
	private class RollDiceListener implements ShakeListener.OnShakeListener {
		public void onShake() {
			wuerfeln();
		}
	}
}
