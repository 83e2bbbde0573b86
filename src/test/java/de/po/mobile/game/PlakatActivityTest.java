/*
 * Tests the poster screen for both poster numbers: the back and front images, a poster swap on a
 * new intent, and closing on tap after a delay. plakat builds the start intent and zeigt compares
 * the background and foreground resource ids of the poster view.
 */
package de.po.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plakate fuer Horst und Brille.
 */
@RunWith(RobolectricTestRunner.class)
public class PlakatActivityTest {

	private static Intent plakat(int nummer) {
		return new Intent(RuntimeEnvironment.getApplication(), PlakatActivity.class).putExtra("plakat", nummer);
	}

	private static void zeigt(PlakatActivity activity, int hinten, int vorn) {
		ImageView iv = (ImageView) activity.findViewById(R.id.plakat);
		assertEquals(hinten, shadowOf(iv.getBackground()).getCreatedFromResId());
		assertEquals(vorn, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void zeigtPlakatDesIntentsAuchBeiNeuemIntent() throws Exception {
		ActivityController<PlakatActivity> controller = Robolectric.buildActivity(PlakatActivity.class, plakat(0))
				.setup();
		zeigt(controller.get(), R.drawable.du_back, R.drawable.du_front);
		// The manifest must declare single top, so a second poster reaches the running screen
		// through onNewIntent.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, controller.get().getPackageManager()
				.getActivityInfo(controller.get().getComponentName(), 0).launchMode);
		// The second intent goes to the same instance, which has to swap both images to poster 1.
		controller.newIntent(plakat(1));
		zeigt(controller.get(), R.drawable.brille_back, R.drawable.brille_front);
	}

	@Test
	public void tippSchliesstErstNachEinerHalbenSekunde() throws Exception {
		PlakatActivity activity = Robolectric.buildActivity(PlakatActivity.class, plakat(1)).setup().get();
		// A tap right after the start is ignored.
		activity.findViewById(R.id.plakat).performClick();
		assertFalse(activity.isFinishing());
		// Waits 600 ms of real time, so this holds only if the activity measures the half second
		// with a clock that moves during Thread.sleep.
		Thread.sleep(600);
		activity.findViewById(R.id.plakat).performClick();
		assertTrue(activity.isFinishing());
	}
}
