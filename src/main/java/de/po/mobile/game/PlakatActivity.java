package de.po.mobile.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * PlakatActivity
 * 
 * Plakat fuer Horst und Brille
 * 
 */
public class PlakatActivity extends Activity {

	// Startzeit der Aktivitaet in Millis
	long time;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plakat);
		showPlakat();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Reset on every start, so the 500 ms click guard counts from the moment the poster
		// becomes visible again.
		time = System.currentTimeMillis();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come before showPlakat, which reads the poster choice from getIntent().
		setIntent(intent);
		showPlakat();
		super.onNewIntent(intent);
	}

	/**
	 * Plakat anzeigen
	 */
	private void showPlakat() {
		Intent i = getIntent();
		ImageView iv = (ImageView) findViewById(R.id.plakat);
		// A null intent or a missing extra shows poster 0. Values other than 0 and 1 keep whatever
		// image the layout sets.
		int plakat = 0;
		if (i != null) {
			plakat = i.getIntExtra("plakat", 0);
		}

		if (plakat == 0) {
			iv.setBackgroundResource(R.drawable.du_back);
			iv.setImageResource(R.drawable.du_front);
		} else if (plakat == 1) {
			iv.setBackgroundResource(R.drawable.brille_back);
			iv.setImageResource(R.drawable.brille_front);
		}
		iv.setOnClickListener(new PlakatOnClickListener(this));
	}

	/**
	 * PlakatOnClickListener
	 * 
	 * Schliesst Aktivitaet bei Klick, wenn seit dem Start mehr als eine
	 * halbe Sekunde vergangen ist
	 * 
	 */
	public class PlakatOnClickListener implements View.OnClickListener {

		Activity act;

		public PlakatOnClickListener(Activity act) {
			this.act = act;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View v) {
			Log.d("PlakatTime", "time:" + System.currentTimeMillis()
					+ " savedTime:" + time);
			// Taps within 500 ms of onStart are ignored, so a tap arriving right after the poster
			// opens does not close it.
			if (System.currentTimeMillis() - time > 500l) {
				act.finish();
			}
		}
	}
}
