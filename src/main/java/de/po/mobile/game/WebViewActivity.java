package de.po.mobile.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * WebViewActivity
 * 
 * Anzeige von Webseiten, welche auf dem Gerät im Assets Verzeichnis liegen.
 * Rules (=Regeln) und Credits
 * 
 */
public class WebViewActivity extends Activity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		showPage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Stored first so showPage reads the new page extra.
		setIntent(intent);
		showPage();
		super.onNewIntent(intent);
	}

	/**
	 * Seite laden
	 */
	private void showPage() {
		Intent i = getIntent();

		if (i != null) {
			WebView wv = (WebView) findViewById(R.id.regeln);

			// Any value other than 1, including a missing extra, loads the credits.
			int page = i.getIntExtra("page", 0);
			if (page == 1) {
				// Postfix der Regeldatei aus den Ressourcen
				String regelPostfix = getString(R.string.assets_postfix);
				wv.loadUrl("file:///android_asset/rules-" + regelPostfix
						+ ".html");

			} else {
				wv.loadUrl("file:///android_asset/credits.html");
			}
		}
	}
}
