/*
 * Robolectric tests that drive the game screen through its views, its saved state, the sensor
 * manager and its started intents, and check the die images, rule line, sound, posters and
 * rotation. Most tests build the activity with setup(), act on it, and read the public fields
 * wert1, wert2 and wurfSound together with the shown images and text. mitWurf skips rolling by
 * handing over a saved state with fixed dice. Every test relies on setUp giving the media player a
 * source it can play.
 */
package de.po.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Spielbildschirm: Wuerfeln per Tipp und Schuetteln, Regeltext, Plakate und
 * Drehen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrauHorstActivityTest {

	@Before
	public void setUp() {
		// Gives every media source 300 ms of duration and no preparation delay, so the shadow
		// player can prepare and report the roll sound as playing.
		ShadowMediaPlayer.setMediaInfoProvider(quelle -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private static int bild(FrauHorstActivity activity, int id) {
		// getCreatedFromResId yields the resource id the drawable was loaded from, so it can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String zeile(FrauHorstActivity activity) {
		return ((TextView) activity.findViewById(R.id.aktion)).getText().toString();
	}

	/** Startet das Spiel aus einem gespeicherten Zustand, wie nach einer Drehung. */
	private static FrauHorstActivity mitWurf(int w1, int w2) {
		Bundle zustand = new Bundle();
		zustand.putInt("w1", w1);
		zustand.putInt("w2", w2);
		// setup(Bundle) passes the bundle as the saved instance state, so the keys "w1" and "w2"
		// have to match what the activity saves; values are die indexes 0 to 5.
		return Robolectric.buildActivity(FrauHorstActivity.class).setup(zustand).get();
	}

	@Test
	public void tippAufJedenWuerfelWuerfeltZeigtAugenUndSpieltKlang() {
		FrauHorstActivity activity = Robolectric.buildActivity(FrauHorstActivity.class).setup().get();
		// Index i of this array is the image for die value i, e.g. wert1 = 0 must show
		// R.drawable.eins.
		int[] augen = { R.drawable.eins, R.drawable.zwei, R.drawable.drei, R.drawable.vier, R.drawable.fuenf,
				R.drawable.sechs };
		for (int id : new int[] { R.id.wuerfel1, R.id.wuerfel2 }) {
			// -1 is a marker that no roll sets, so a value of at least 0 afterwards proves the
			// click rolled.
			activity.wert1 = -1;
			activity.findViewById(id).performClick();
			assertTrue(activity.wert1 >= 0);
			// Whichever die is tapped, both images have to follow the new values.
			assertEquals(augen[activity.wert1], bild(activity, R.id.wuerfel1));
			assertEquals(augen[activity.wert2], bild(activity, R.id.wuerfel2));
			assertTrue(activity.wurfSound.isPlaying());
		}
	}

	@Test
	public void regelzeileJeWurf() {
		FrauHorstActivity rechts = mitWurf(2, 3);
		assertEquals("Rechts trinkt.", zeile(rechts));
		// A rule line gets a partly opaque white background, and an empty line gets a fully
		// transparent one.
		assertEquals(0xccffffff, ((ColorDrawable) rechts.findViewById(R.id.aktion).getBackground()).getColor());
		assertEquals("Frau Horst muss 2x trinken.", zeile(mitWurf(1, 1)));
		assertEquals("Du bist jetzt Horst.", zeile(mitWurf(0, 2)));
		assertEquals("Du trinkst und Frau Horst muss 4x trinken.", zeile(mitWurf(3, 3)));
		FrauHorstActivity ohneRegel = mitWurf(0, 1);
		assertEquals("", zeile(ohneRegel));
		assertEquals(0x00ffffff, ((ColorDrawable) ohneRegel.findViewById(R.id.aktion).getBackground()).getColor());
	}

	/** Schickt ein Beschleunigungsereignis und sagt, ob es gewuerfelt hat. */
	private static boolean schuettelt(ShadowSensorManager sensoren, Sensor sensor, FrauHorstActivity activity,
			float x, long zeitstempel) {
		// z stays at one gravity and only x changes, so x alone decides whether the event is
		// strong.
		SensorEvent ereignis = SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, 0f, SensorManager.GRAVITY_EARTH }).setTimestamp(zeitstempel).build();
		activity.wert1 = -1;
		sensoren.sendSensorEventToListeners(ereignis);
		return activity.wert1 >= 0;
	}

	@Test
	public void schuettelnWuerfeltEinmalJeSekundeUndEndetMitOnStop() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensoren = shadowOf(manager);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer has to be registered before setup so the activity finds it when it
		// subscribes.
		sensoren.addSensor(sensor);
		ActivityController<FrauHorstActivity> controller = Robolectric.buildActivity(FrauHorstActivity.class)
				.setup();
		FrauHorstActivity activity = controller.get();

		// The magnitudes are about 9.8 for x = 0 and about 31.6 for x = 30, and the strong events
		// come 0.9 s and 1.1 s after the last roll. That puts each event on one side of a 2g
		// threshold and a one-second pause, as in ShakeListener.
		assertFalse(schuettelt(sensoren, sensor, activity, 0f, 1000000000L));
		assertTrue(schuettelt(sensoren, sensor, activity, 30f, 2000000000L));
		assertFalse(schuettelt(sensoren, sensor, activity, 30f, 2900000000L));
		assertTrue(schuettelt(sensoren, sensor, activity, 30f, 3100000000L));

		controller.pause().stop();
		// After stop no listener may remain registered, so shaking in the background cannot roll.
		assertTrue(sensoren.getListeners().isEmpty());
	}

	@Test
	public void plakatNurFuerHorstUndBrille() {
		// With activity checking on, starting an activity missing from the manifest fails instead
		// of passing silently.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		FrauHorstActivity activity = Robolectric.buildActivity(FrauHorstActivity.class).setup().get();
		boolean horst = false, brille = false;
		// Each of the two wanted pairs comes up with probability 2/36 per roll, so 2000 rolls
		// almost surely show both and the loop stops early.
		for (int i = 0; i < 2000 && !(horst && brille); i++) {
			activity.findViewById(R.id.wuerfel1).performClick();
			// getNextStartedActivity takes the intent off the queue, so each check only sees what
			// this click started, or null.
			Intent plakat = shadowOf(activity).getNextStartedActivity();
			// Order-free key for the pair, e.g. values 5 and 4 give 4 * 10 + 5 = 45.
			int wurf = Math.min(activity.wert1, activity.wert2) * 10 + Math.max(activity.wert1, activity.wert2);
			if (wurf == 2) {
				assertEquals(PlakatActivity.class.getName(), plakat.getComponent().getClassName());
				assertEquals(0, plakat.getIntExtra("plakat", -1));
				horst = true;
			} else if (wurf == 45) {
				assertEquals(PlakatActivity.class.getName(), plakat.getComponent().getClassName());
				assertEquals(1, plakat.getIntExtra("plakat", -1));
				brille = true;
			} else {
				assertNull(plakat);
			}
		}
		assertTrue(horst && brille);
	}

	@Test
	public void drehenBehaeltWurf() {
		ActivityController<FrauHorstActivity> vorher = Robolectric.buildActivity(FrauHorstActivity.class).setup();
		// Recreating before any roll must keep the placeholder images and the empty line.
		vorher.recreate();
		assertEquals(R.drawable.wuerfeln1, bild(vorher.get(), R.id.wuerfel1));
		assertEquals(R.drawable.wuerfeln2, bild(vorher.get(), R.id.wuerfel2));
		assertEquals("", zeile(vorher.get()));

		ActivityController<FrauHorstActivity> controller = Robolectric.buildActivity(FrauHorstActivity.class).setup();
		controller.get().findViewById(R.id.wuerfel1).performClick();
		int augen1 = bild(controller.get(), R.id.wuerfel1), augen2 = bild(controller.get(), R.id.wuerfel2);
		String text = zeile(controller.get());
		MediaPlayer alterKlang = controller.get().wurfSound;
		controller.recreate();
		// The player from before the recreation has to be released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(alterKlang).getState());
		assertEquals(augen1, bild(controller.get(), R.id.wuerfel1));
		assertEquals(augen2, bild(controller.get(), R.id.wuerfel2));
		assertEquals(text, zeile(controller.get()));
	}
}
