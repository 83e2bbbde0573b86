package de.po.mobile.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * MainMenuActivity
 * 
 * Hauptmenu der App mit den Buttons:
 * Spiel spielen! -> Weiterleitung auf das eigentliche Wuerfelsimulations Spiel Frau-Horst
 * Regeln -> Anzeige der Regeln im Webview
 * Credits -> Anzeige der Credits im Webview
 * 
 */
public class MainMenuActivity extends Activity {

	/**
	 * Codes passed to MainMenuOnClickListener to choose the activity to start.
	 */
	private final int START_BUTTON = 1, ANLEITUNG_BUTTON = 2, CREDITS_BUTTON = 3;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);

        ImageView startButton = (ImageView) findViewById(R.id.start_button);
        ImageView anleitungButton = (ImageView) findViewById(R.id.anleitung_button);
        ImageView creditsButton = (ImageView) findViewById(R.id.credits_button);

        startButton.setOnClickListener(new MainMenuOnClickListener(this,START_BUTTON));
        anleitungButton.setOnClickListener(new MainMenuOnClickListener(this,ANLEITUNG_BUTTON));
        creditsButton.setOnClickListener(new MainMenuOnClickListener(this,CREDITS_BUTTON));
    }
    
    /**
     * MainMenuOnClickListener
     * 
     * Clicklistener fuer die Buttonwahl, 
     * startet ueber Intent verschiedene Activities.
     * 
     */
    public class MainMenuOnClickListener implements View.OnClickListener{
    	
    	Activity act;
    	/**
    	 * Holds one of the button codes; it is fixed at construction.
    	 */
    	int button;
    	
    	public MainMenuOnClickListener(Activity act, int button){
    		this.act = act;
    		this.button = button;
    	}

		public void onClick(View v) {
			Intent intent = null;
			// The page extra selects the document: 1 is the rules page and 2 the credits. An
			// unknown code leaves intent null, so nothing is started.
			switch(button){
				case START_BUTTON:
					intent = new Intent(act, FrauHorstActivity.class);
					break;
				case ANLEITUNG_BUTTON:
					intent = new Intent(act, WebViewActivity.class);
					intent.putExtra("page", 1);
					break;
				case CREDITS_BUTTON:
					intent = new Intent(act, WebViewActivity.class);
					intent.putExtra("page", 2);
					break;
			}
			if(intent != null)
				startActivity(intent);
		}
    }
}
