/*
 * A four-digit minutes and seconds countdown with a ringing alarm at zero. While paused, eight
 * buttons step single digits up or down with wraparound, and the play button toggles between
 * running and paused. When running, a Timer fires every second on a background thread and posts
 * Timer_Tick to the UI thread; Timer_Tick decrements the digits, redraws them through MethAff, and
 * starts the alarm through JoueSon once they reach 00:00. The digit fields and the pause, fin and
 * start flags are shared by the click handler and the tick.
 */
package com.zalralia.minuterie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MinuterieActivity extends Activity implements View.OnClickListener {

	private AdView adView;
	private Timer mTimer;

	/**
	 * dSec stays in 0..5 and the other three digits in 0..9. The s-prefixed copies hold the digits
	 * captured when play is pressed, so they can be restored after the countdown ends.
	 */
	int dMin = 0, uMin = 0, dSec = 0, uSec = 0, sdMin = 0, suMin = 0, sdSec = 0, suSec = 0;
	boolean pause = true;
	/**
	 * True once the countdown has reached 00:00. A pause then restores the saved digits instead of
	 * keeping the current ones.
	 */
	boolean fin = false;
	boolean dp = false;
	/**
	 * Set by any digit edit and cleared by pause. For example, set 01:30, play, pause at 01:10,
	 * then play again: start is false, so the snapshot stays 01:30, and that is what returns after
	 * the alarm.
	 */
	boolean start = false;
	boolean compte = false;
	boolean testDevice;

	JoueSon ring = new JoueSon();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Verouille l'ecran en mode portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// AdView
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = findViewById(R.id.mainLayout);
		layout.addView(adView);
		// Annonce de test
		AdRequest rtest = new AdRequest();
		rtest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(rtest);
		
		// JoueSon must have its context before any tick can call pp.
		ring.setContext(getApplicationContext());

		// Every pause replaces this Timer, because a cancelled java.util.Timer throws if anything
		// new is scheduled on it.
		mTimer = new Timer();
		MethAff(0, uSec);
		MethAff(1, dSec);
		MethAff(2, uMin);
		MethAff(3, dMin);

		// The activity handles all nine buttons itself. onClick tells them apart by view id.
		int[] mesBoutons = { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton10 };
		for (int i = 0; i < mesBoutons.length; ++i) {
			View monBouton = findViewById(mesBoutons[i]);
			monBouton.setOnClickListener(this);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retour = true;
	    switch (item.getItemId()) {
	    case R.id.funA:
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalralia.minuterieB")));
	        break;
	    case R.id.funB:
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalralia.minuterieC")));
	        break;
	    default:
	        retour = super.onOptionsItemSelected(item);
	    }
	    return retour;
	}
	
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Cancelling the timer stops further ticks from posting to a destroyed activity. pp(false)
		// stops the alarm and puts back the saved ring volume and ringer mode.
		mTimer.cancel();
		ring.pp(false);
		super.onDestroy();
	}

	private void TimerMethod() {
		// The TimerTask runs on the Timer's own thread, and views may only be changed on the UI
		// thread.
		this.runOnUiThread(Timer_Tick);
	}

	/**
	 * Counts down by one second with borrow across digits, for example 10:00 gives 09:59. fin
	 * becomes true as soon as all four digits are zero.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			if (!pause) {

				if (!fin) {
					// fin is set and then cleared whenever a higher digit can lend. It stays true
					// only when all four digits are zero, and after that no tick decrements.
					if (uSec != 0) {
						uSec--;
					} else {
						fin = true;
						if (dSec != 0) {
							fin = false;
							dSec--;
							uSec = 9;
						} else {
							fin = true;
							if (uMin != 0) {
								fin = false;
								uMin--;
								dSec = 5;
								uSec = 9;
							} else {
								fin = true;
								if (dMin != 0) {
									fin = false;
									dMin--;
									uMin = 9;
									dSec = 5;
									uSec = 9;
								} else {
									fin = true;
								}
							}
						}
					}
				}
			}
			// This check runs on every tick, including the first one after play at 00:00. pp(true)
			// only plays when the ringtone is silent, so the alarm starts again each second once
			// it has stopped.
			if (uSec == 0 && dSec == 0 && uMin == 0 && dMin == 0) {
				fin = true;
				ring.pp(true);
			}
			MethAff(0,uSec);
			MethAff(1, dSec);
			MethAff(2, uMin);
			MethAff(3, dMin);

		}
	};

	@Override
	public void onBackPressed() {
		// Le retour n'est permis qu'en pause
		if (pause) {
			super.onBackPressed();
		}
		return;
	}

	public void onClick(View v) {

		// Looked up on each click so its icon can be swapped when the state toggles.
		ImageButton play = findViewById(R.id.imageButton10);

		switch (v.getId()) {

		// Buttons 1 to 4 raise a digit and buttons 5 to 8 lower it. Each wraps around its own
		// range, and none of them act while running.
		case R.id.imageButton1:
			// dizaine de minute
			if (pause) {
				start = true;
				if (dMin < 9) {
					dMin++;
				} else {
					dMin = 0;
				}
				MethAff(3, dMin);
			}
			break;

		case R.id.imageButton2:
			// unité de minute
			if (pause) {
				start = true;
				if (uMin < 9) {
					uMin++;
				} else {
					uMin = 0;
				}
				MethAff(2, uMin);
			}
			break;

		case R.id.imageButton3:
			// dizaine de seconde
			if (pause) {
				start = true;
				// Tens of seconds wrap at 5, so 5 goes to 0, and on the way down 0 goes to 5.
				if (dSec < 5) {
					dSec++;
				} else {
					dSec = 0;
				}
				MethAff(1, dSec);

			}
			break;

		case R.id.imageButton4:
			// unité de seconde
			if (pause) {
				start = true;
				if (uSec < 9) {
					uSec++;
				} else {
					uSec = 0;
				}
				MethAff(0, uSec);

			}
			break;

		case R.id.imageButton5:
			// dizaine de minute
			if (pause) {
				start = true;
				if (dMin == 0) {
					dMin = 9;
				} else {
					dMin--;
				}
				MethAff(3, dMin);

			}
			break;

		case R.id.imageButton6:
			// unité de minute

			if (pause) {
				start = true;
				if (uMin == 0) {
					uMin = 9;
				} else {
					uMin--;
				}
				MethAff(2, uMin);

			}
			break;

		case R.id.imageButton7:
			// dizaine de seconde

			if (pause) {
				start = true;
				if (dSec == 0) {
					dSec = 5;
				} else {
					dSec--;
				}
				MethAff(1, dSec);

			}
			break;

		case R.id.imageButton8:
			// unité de seconde

			if (pause) {
				start = true;
				if (uSec == 0) {
					uSec = 9;
				} else {
					uSec--;
				}
				MethAff(0, uSec);

			}
			break;

		case R.id.imageButton10:
			// bouton play

			if (pause) {

				if (start) {
					suSec = uSec;
					sdSec = dSec;
					suMin = uMin;
					sdMin = dMin;
				}
				pause = false;
				// v is the play button here, and the screen stays awake while it is shown and
				// counting.
				v.setKeepScreenOn(true);
				play.setImageDrawable(getResources().getDrawable(R.drawable.boutonplay));
				// The first second is taken off one second after play is pressed.
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						TimerMethod();
					}
				}, 1000, 1000);

			} else {
				pause = true;

				// Pausing in the middle of a count keeps the current digits so that play resumes
				// from them. Only a finished countdown is reset to the snapshot.
				if (fin) {
					uSec = suSec;
					dSec = sdSec;
					uMin = suMin;
					dMin = sdMin;
					MethAff(0, uSec);
					MethAff(1, dSec);
					MethAff(2, uMin);
					MethAff(3, dMin);
				}
				// fin must be cleared, or the next run would not decrement. Clearing start keeps a
				// later resume from overwriting the snapshot.
				fin = false;
				mTimer.cancel();
				v.setKeepScreenOn(false);
				play.setImageDrawable(getResources().getDrawable(R.drawable.boutonpause));
				ring.pp(false);
				mTimer = new Timer();
				start = false;

			}

			break;

		}

	}

	/**
	 * col 0 through 3 selects the units of seconds, tens of seconds, units of minutes and tens of
	 * minutes views. A val outside 0..9 leaves the image unchanged, and a col outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void MethAff(int col, int val) {
		ImageView affDmin = findViewById(R.id.imageViewDm);
		ImageView affUmin = findViewById(R.id.imageViewUm);
		ImageView affDsec = findViewById(R.id.imageViewDs);
		ImageView affUsec = findViewById(R.id.imageViewUs);

		Resources ressources = getResources();
		Drawable zero = ressources.getDrawable(R.drawable.zero);
		Drawable un = ressources.getDrawable(R.drawable.un);
		Drawable deux = ressources.getDrawable(R.drawable.deux);
		Drawable trois = ressources.getDrawable(R.drawable.trois);
		Drawable quatre = ressources.getDrawable(R.drawable.quatre);
		Drawable cinq = ressources.getDrawable(R.drawable.cinq);
		Drawable six = ressources.getDrawable(R.drawable.six);
		Drawable sept = ressources.getDrawable(R.drawable.sept);
		Drawable huit = ressources.getDrawable(R.drawable.huit);
		Drawable neuf = ressources.getDrawable(R.drawable.neuf);

		ImageView[] mTablAff = new ImageView[4];

		mTablAff[0] = affUsec;
		mTablAff[1] = affDsec;
		mTablAff[2] = affUmin;
		mTablAff[3] = affDmin;

		ImageView tAff = mTablAff[col];

		switch (val) {
		case 0:
			tAff.setBackgroundDrawable(zero);
			break;
		case 1:
			tAff.setBackgroundDrawable(un);
			break;
		case 2:
			tAff.setBackgroundDrawable(deux);
			break;
		case 3:
			tAff.setBackgroundDrawable(trois);
			break;
		case 4:
			tAff.setBackgroundDrawable(quatre);
			break;
		case 5:
			tAff.setBackgroundDrawable(cinq);
			break;
		case 6:
			tAff.setBackgroundDrawable(six);
			break;
		case 7:
			tAff.setBackgroundDrawable(sept);
			break;
		case 8:
			tAff.setBackgroundDrawable(huit);
			break;
		case 9:
			tAff.setBackgroundDrawable(neuf);
			break;
		}

	}

	/**
	 * When pSoun is true this toggles r, playing it if silent and stopping it if playing. When
	 * pSoun is false it does nothing.
	 */
	private void MonSon(boolean pSoun, Ringtone r) {

		if (pSoun) {
			if (r.isPlaying() == false) {
				r.play();

			} else {

				r.stop();
			}
		}
	}
}
