/*
 * Starts the app the way the launcher does and checks that each of the three menu buttons starts
 * the right screen. The launcher intent is resolved through the package manager to prove the
 * manifest names the main menu, and that activity is then built with the resolved class. After
 * each click, the started intent is read from the shadow activity.
 */
package de.po.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start der App wie vom Launcher: Hauptmenu und seine drei Buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void launcherStartetHauptmenuUndButtonsOeffnenSpielRegelnCredits() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("de.po.mobile.game");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0);
		// The class is loaded by the name the manifest resolves to, so a wrong launcher entry
		// fails here and not later.
		Class<? extends Activity> klasse = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		assertEquals(MainMenuActivity.class, klasse);
		Activity menu = Robolectric.buildActivity(klasse, start.setClassName(info.activityInfo.packageName,
				info.activityInfo.name)).setup().get();

		menu.findViewById(R.id.start_button).performClick();
		Intent spiel = shadowOf(menu).getNextStartedActivity();
		assertEquals(FrauHorstActivity.class.getName(), spiel.getComponent().getClassName());

		menu.findViewById(R.id.anleitung_button).performClick();
		Intent regeln = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), regeln.getComponent().getClassName());
		// The default 0 differs from both expected pages, so a missing extra fails the check.
		assertEquals(1, regeln.getIntExtra("page", 0));

		menu.findViewById(R.id.credits_button).performClick();
		Intent credits = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), credits.getComponent().getClassName());
		assertEquals(2, credits.getIntExtra("page", 0));
	}
}
