/*
 * Checks which asset page the web screen loads for the "page" extra and that the file exists.
 * geladeneSeite starts the screen, reads the last URL loaded into the web view, and opens that
 * path in the assets.
 */
package de.po.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Regeln und Credits aus den Assets.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * URL prefix under which a WebView reads files from the app's assets.
	 */
	private static final String ASSETS = "file:///android_asset/";

	/** Startet die Seite und prueft, dass die geladene Datei in den Assets liegt und sich oeffnen laesst. */
	private static String geladeneSeite(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		String url = shadowOf((WebView) activity.findViewById(R.id.regeln)).getLastLoadedUrl();
		// Removing the prefix gives the path that AssetManager.open expects.
		try (InputStream in = activity.getAssets().open(url.substring(ASSETS.length()))) {
			// Reading one byte shows the file can be opened and is not empty.
			assertTrue(in.read() >= 0);
		}
		return url;
	}

	@Test
	public void seiteEinsLaedtRegelnMitPostfix() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		assertEquals(ASSETS + "rules-de.html", geladeneSeite(intent.putExtra("page", 1)));
	}

	@Test
	public void seiteZweiUndOhneAngabeLadenCredits() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		// The same intent is reused, and putExtra changes it, so the call without a page has to
		// come first.
		assertEquals(ASSETS + "credits.html", geladeneSeite(intent));
		assertEquals(ASSETS + "credits.html", geladeneSeite(intent.putExtra("page", 2)));
	}
}
